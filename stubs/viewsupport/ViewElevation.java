// Stand-in for androidx ViewCompat's elevation helpers.
package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewElevation {
    // ViewCompat's per-view map; the platform keeps each view's elevation itself
    public static final WeakHashMap<View, Float> cache = new WeakHashMap<>();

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
