/*
 * Compile-time constants for the igexin.guard module, laid out like GbdConfig's and sharing its
 * app key, public key, endpoints, proxy and library directory. Only the package name, version code
 * and version name differ, and SDK_VERSION repeats VERSION_NAME. As inlined constants, a change
 * reaches readers only when they are rebuilt.
 */
package igexin.guard;

public final class GuardConfig {

  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "igexin.guard";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 29131;

  public static final String VERSION_NAME = "GWS-2.9.13.1";

  public static final boolean ENABLED = false;

  public static final String SDK_VERSION = "GWS-2.9.13.1";

  public static final String APP_KEY = "YOUR_APP_KEY";

  public static final String PUBLIC_KEY =
      "MHwwDQYJKoZIhvcNAQEBBQADawAwaAJhAJp1rROuvBF7sBSnvLaesj2iFhMcY8aXyLvpnNLKs2wjL3JmEnyr++SlVa35liUlzi83tnAFkn3A9GB7pHBNzawyUkBh8WUhq5bnFIkk2RaDa6+5MpG84DEv52p7RR+aWwIDAQAB";

  public static final String API_URL = "https://sdk-open-phone.getui.com/api.php";

  public static final String BACKUP_API_URL = "https://c-hzgt2.getui.com/api.php";

  public static final String PROXY = "none";

  public static final String LIB_DIR = "/sdcard/libs";
}
