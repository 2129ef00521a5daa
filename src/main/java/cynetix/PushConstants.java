/*
 * Holds three mutable static push URI strings, named per vendor, that start empty until something
 * assigns them.
 */
package cynetix;

public final class PushConstants {
    public static String hwPushUri = "";
    public static String vivoPushUri = "";
    public static String honorPushUri = "";
}
