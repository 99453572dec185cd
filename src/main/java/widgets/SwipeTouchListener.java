package widgets;

import android.view.MotionEvent;
import android.view.View;

import app.splash.BookmarkSwipeCallback;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch listener of the bookmark list (kind 0). While a row is open, touches on it go to the
 * button gesture detector and a touch anywhere else closes it.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    public final int kind;
    private final BookmarkSwipeCallback callback;

    public SwipeTouchListener(int kind, BookmarkSwipeCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int position = callback.swipedPosition;
        if (position < 0) {
            return false;
        }
        RecyclerView.ViewHolder holder = callback.recyclerView.findViewHolderForAdapterPosition(position);
        // The open row is gone, or its position now shows a new, unshifted row (the list was
        // rebuilt, e.g. after a delete).
        if (holder == null || holder.itemView.getTranslationX() == 0f) {
            callback.swipedPosition = -1;
            return false;
        }
        View row = holder.itemView;
        float y = event.getY();
        if (y >= row.getTop() && y < row.getBottom()) {
            callback.gestureDetector.onTouchEvent(event);
        } else {
            callback.pendingRemovals.add(position);
            callback.swipedPosition = -1;
            callback.drainPendingRemovals();
        }
        return false;
    }
}
