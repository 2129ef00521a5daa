/*
 * Maps message type codes 1 through 5 to upper-case names. Any other code, including 0 or a
 * negative one, yields the four-letter string "null" rather than a null reference.
 */
package prinelin;

public final class MessageTypeNames {
    public static String typeName(int type) {
        String str = "null";
        if (type == 1) {
            str = "UNREGISTER";
        } else if (type == 2) {
            str = "REGISTER";
        } else if (type == 3) {
            str = "REQUESTBINDER";
        } else if (type == 4) {
            str = "REQUESTBINDERUSERLIST";
        } else if (type == 5) {
            str = "BINDER";
        }
        return str;
    }
}
