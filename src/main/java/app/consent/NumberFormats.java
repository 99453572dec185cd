/*
 * Holds only a log tag constant, prefixed CKH_ like the app's other tags.
 */
package app.consent;

public final class NumberFormats {
    public static final String TAG = "CKH_NumberFormats";
}
