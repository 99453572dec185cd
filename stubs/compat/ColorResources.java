// Stand-in for androidx ResourcesCompat.getColor.
package compat;

import android.content.res.Resources;

public final class ColorResources {
    public static int getColor(Resources resources, int id, Resources.Theme theme) {
        // Uses the themed overload on every API level, with no pre-23 fallback as in
        // ResourcesCompat.
        return resources.getColor(id, theme);
    }
}
