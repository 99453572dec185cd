// Stand-in for androidx ViewCompat's elevation helpers.
package viewsupport;

import android.view.View;

/**
 * Calls View directly, without ViewCompat's API-level checks.
 */
public final class ViewElevation {
    public static float getElevation(View view) {
        return view.getElevation();
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static float depthOf(View view) {
        return view.getZ();
    }
}
