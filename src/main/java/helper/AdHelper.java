package helper;

import android.app.Activity;
import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Day/night and screen decoration helper, one per process. The banner slot is a stand-in for the
 * ad service (not rebuilt): it shows nothing.
 */
public final class AdHelper {
    public static AdHelper instance;

    public static synchronized AdHelper getInstance() {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    // The banner slot at the root layout of a screen; the ad service is not rebuilt, so it stays empty.
    public void setupLayout(Activity activity, ConstraintLayout layout) {
    }

    // Menu rows get the row background in night mode.
    public boolean shouldUseBackground(Context context) {
        return context.getSharedPreferences("com.sample.preference_file_keyPDF Reader - PDF Viewer", Context.MODE_PRIVATE).getBoolean("IS_NIGHT_MODE", false);
    }

    // Rebuilds the screen so a new day/night mode shows.
    public static void refreshActivity(Activity activity) {
        activity.recreate();
    }
}
