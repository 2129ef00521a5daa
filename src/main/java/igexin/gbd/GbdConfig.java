/*
 * Compile-time constants for the igexin.gbd module: disabled debug and enabled switches, build and
 * version identifiers, an app key, a public key, primary and backup API endpoints, a proxy setting
 * and a library directory. As static final constants they are inlined into the code that reads
 * them, so changing one needs those readers rebuilt.
 */
package igexin.gbd;

public final class GbdConfig {

  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "igexin.gbd";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 2881;

  public static final String VERSION_NAME = "GBD-2.8.8.1";

  public static final boolean ENABLED = false;

  public static final String APP_KEY = "YOUR_APP_KEY";

  public static final String PUBLIC_KEY =
      "MHwwDQYJKoZIhvcNAQEBBQADawAwaAJhAJp1rROuvBF7sBSnvLaesj2iFhMcY8aXyLvpnNLKs2wjL3JmEnyr++SlVa35liUlzi83tnAFkn3A9GB7pHBNzawyUkBh8WUhq5bnFIkk2RaDa6+5MpG84DEv52p7RR+aWwIDAQAB";

  public static final String API_URL = "https://sdk-open-phone.getui.com/api.php";

  public static final String BACKUP_API_URL = "https://c-hzgt2.getui.com/api.php";

  public static final String PROXY = "none";

  public static final String LIB_DIR = "/sdcard/libs";
}
