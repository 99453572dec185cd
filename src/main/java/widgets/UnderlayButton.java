package widgets;

import android.graphics.RectF;

import events.SwipeAction;

/**
 * A button drawn under a row swiped left. Bounds and position are written each time the row is drawn.
 */
public final class UnderlayButton {
    public final String text;
    public final int color;
    public final SwipeAction action;
    public RectF bounds;
    public int position;

    public UnderlayButton(String text, int color, SwipeAction action) {
        this.text = text;
        this.color = color;
        this.action = action;
    }
}
