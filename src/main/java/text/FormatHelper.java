/*
 * Appends an int to a prefix; "Page " and 3 give "Page 3".
 */
package text;

public final class FormatHelper {
    public static String format(int value, String prefix) {
        return prefix + value;
    }
}
