package logging;

import android.util.Log;

/**
 * The app's logger: debug, info, warning and error lines under one tag, and a recorder for caught
 * exceptions.
 */
public final class AppLog {
    public static final String TAG = "CKH_AppLog";
    public static final Reporter reporter = new Reporter();

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    // Records an exception that was caught and handled.
    public static final class Reporter {
        public void record(Throwable throwable) {
            Log.e(TAG, "recorded exception", throwable);
        }
    }
}
