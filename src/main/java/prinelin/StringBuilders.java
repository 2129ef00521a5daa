/*
 * Returns a new StringBuilder already holding the given text.
 */
package prinelin;

public final class StringBuilders {
    public static StringBuilder newBuilder(String text)
    {
        StringBuilder builder = new StringBuilder();
        return builder.append(text);
    }
}
