/*
 * Shows an error message as a toast; the activity, text and length are fixed when the task is
 * built.
 */
package widgets;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows an error message as a toast; posted with runOnUiThread.
 */
public final class ErrorToast implements Runnable {
    public final Activity activity;
    public final String message;
    public final int duration;

    public ErrorToast(Activity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // duration goes straight to Toast, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(activity, message, duration).show();
    }
}
