// Stand-in for androidx ItemTouchHelper.Callback, for left swipes only.
package recycler;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatec.pdfreader.R;

import viewsupport.ViewElevation;

public abstract class SwipeCallbackBase {
    public int activePosition;

    // Puts a row back: its elevation from before the drag, no translation.
    public static void resetView(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        Object previous = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (previous instanceof Float) {
            ViewElevation.setElevation(view, (Float) previous);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    // Draws a moving or open row; active while the finger holds it.
    public abstract void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dx, float dy, int actionState, boolean active);

    // A row was swiped out; direction 4 = left.
    public abstract void onSwiped(RecyclerView.ViewHolder holder, int direction);

    // fraction of the row width a release must pass to swipe
    public float getSwipeThreshold() {
        return 0.5f;
    }
}
