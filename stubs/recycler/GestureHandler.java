// Stand-in for androidx ItemTouchHelper's gesture listener: picks the row under a finger going down.
package recycler;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public boolean enabled = true;
    private final TouchHelper helper;

    public GestureHandler(TouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        if (enabled) {
            helper.pickRow(event.getY());
        }
        return true;
    }
}
