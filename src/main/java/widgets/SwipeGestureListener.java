/*
 * Turns a single tap into a click on the underlay button it lands in. It takes the button list the
 * callback keeps for the current swiped position, tests each button's bounds against the tap point
 * and runs the first button that matches with that button's position.
 */
package widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

import app.splash.BookmarkSwipeCallback;

/**
 * Runs the action of the underlay button under a tap on the open row.
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final BookmarkSwipeCallback callback;

    public SwipeGestureListener(BookmarkSwipeCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        List buttons = (List) callback.underlayItems.get(callback.swipedPosition);
        // No buttons are stored for that position, so the tap is left unhandled.
        if (buttons == null) {
            return false;
        }
        for (Object item : buttons) {
            UnderlayButton button = (UnderlayButton) item;
            if (button.bounds.contains(event.getX(), event.getY())) {
                button.action.onClick(button.position);
                return true;
            }
        }
        return false;
    }
}
