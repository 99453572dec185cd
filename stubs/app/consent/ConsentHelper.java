// Stand-in for the ad consent service (not rebuilt): it asks the user nothing and shows nothing.
package app.consent;

import android.app.Activity;

import actionbar.ActionBarHelper;

public final class ConsentHelper {
    public ConsentHelper(Activity activity, ActionBarHelper actionBarHelper) {
    }
}
