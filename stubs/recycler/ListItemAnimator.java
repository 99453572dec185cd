// Stand-in for androidx DefaultItemAnimator: fades rows in when a list rebuilds after a change.
package recycler;

import android.view.View;

public class ListItemAnimator {
    public void animateAdd(View row) {
        row.setAlpha(0f);
        row.animate().alpha(1f).setDuration(120);
    }
}
