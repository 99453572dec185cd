package tracking;

import android.app.Activity;
import android.widget.Toast;

import logging.AppLog;

/**
 * Remembers which screen opened the next one, and shows short messages.
 */
public final class ActivityTracker {
    public static String callingActivity;

    public static void setCallingActivity(String name) {
        AppLog.log("setCallingActivity: " + name);
        callingActivity = name;
    }

    public static void showMessage(Activity activity, int stringRes) {
        Toast.makeText(activity, stringRes, Toast.LENGTH_SHORT).show();
    }
}
