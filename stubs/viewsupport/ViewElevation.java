// Stand-in for androidx ViewCompat's elevation helpers.
package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewElevation {
    // elevations set through this helper, by view
    public static final WeakHashMap<View, Float> cache = new WeakHashMap<>();

    public static float getElevation(View view) {
        Float cached = cache.get(view);
        return cached != null ? cached : view.getElevation();
    }

    public static void setElevation(View view, float elevation) {
        cache.put(view, elevation);
        view.setElevation(elevation);
    }

    public static float depthOf(View view) {
        return view.getZ();
    }
}
