/*
 * Works out once, when the class loads, the PendingIntent flag that marks an intent as mutable, so
 * callers can OR flagMutable into their flags on any API level.
 */
package app.ipc;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags
{
    // FLAG_MUTABLE where the platform knows it, else 0.
    public static final int flagMutable;
    static {
        int flags = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isDevPreviewS()) {
            // Set on R devices running an S preview.
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        flagMutable = flags;
    }

    /**
     * True only on R builds whose codename is a single letter from S to Z. A release build, whose
     * codename is "REL", fails the length check.
     */
    private static boolean isDevPreviewS() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                Build.VERSION.CODENAME.length() == 1 &&
                Build.VERSION.CODENAME.charAt(0) >= 'S' &&
                Build.VERSION.CODENAME.charAt(0) <= 'Z';
    }
}
