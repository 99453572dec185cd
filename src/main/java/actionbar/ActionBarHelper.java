package actionbar;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Puts a screen's title, and on secondary screens a back button, on the action bar.
 */
public final class ActionBarHelper {
    public final Activity activity;
    public final int titleRes;

    public ActionBarHelper(Activity activity, int titleRes) {
        this.activity = activity;
        this.titleRes = titleRes;
    }

    // title and back button
    public void setUp() {
        setupActionBar();
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // title only
    public void setupActionBar() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleRes);
        }
    }
}
