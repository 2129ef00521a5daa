/*
 * Appends an exception's text to the caller's builder, mutating it, and logs the result as an
 * error under the tag.
 */
package prinelin;

import com.dortefen.wbpush.utils.PushUtils;

public final class LogUtil2 {
    public static void logError(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.toString());
        PushUtils.LogE(tag, builder.toString());
    }
}
