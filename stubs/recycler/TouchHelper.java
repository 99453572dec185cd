// Stand-in for androidx ItemTouchHelper: lets a row be swiped left and keeps it open past the threshold.
package recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TouchHelper {
    public final SwipeCallbackBase callback;
    public RecyclerView recyclerView;
    public final ItemTouchListener itemTouchListener = new ItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
            return intercept(event);
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent event) {
            drag(event);
        }
    };
    // released rows moving back, or swiped out and held open
    public final ArrayList<RecoverAnimation> recoverAnimations = new ArrayList<>();
    // view of the row being dragged
    public View hoverView;
    public VelocityTracker velocityTracker;
    public GestureHandler gestureHandler;
    public GestureDetector gestureDetector;
    // px per second
    public float swipeVelocity;
    public float maxSwipeVelocity;
    public int touchSlop;

    // row under the finger since DOWN, and the row being dragged
    private RecyclerView.ViewHolder candidate;
    private RecyclerView.ViewHolder selected;
    private float initialX;
    private float initialY;
    private float dx;

    public TouchHelper(SwipeCallbackBase callback) {
        this.callback = callback;
    }

    // Item decoration: draws open or moving rows, then the dragged one.
    public void onDraw(Canvas canvas, RecyclerView rv) {
        for (RecoverAnimation animation : new ArrayList<>(recoverAnimations)) {
            callback.onChildDraw(canvas, rv, animation.viewHolder, animation.x, 0f, 1, false);
        }
        if (selected != null) {
            callback.onChildDraw(canvas, rv, selected, dx, 0f, 1, true);
        }
    }

    // Child attach listener: a row leaving the list loses its drag and animation.
    public void onChildViewDetachedFromWindow(View view) {
        for (RecoverAnimation animation : new ArrayList<>(recoverAnimations)) {
            if (animation.viewHolder.itemView == view) {
                recoverAnimations.remove(animation);
                animation.animator.cancel();
            }
        }
        if (candidate != null && candidate.itemView == view) {
            candidate = null;
        }
        if (view == hoverView) {
            selected = null;
            hoverView = null;
        }
    }

    // The row whose vertical range holds y, unless it is open or moving back.
    void pickRow(float y) {
        candidate = null;
        for (int index = 0; index < recyclerView.getChildCount(); index++) {
            View row = recyclerView.getChildAt(index);
            if (y >= row.getTop() && y < row.getBottom()) {
                RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(row);
                if (holder != null && !isRecovering(holder)) {
                    candidate = holder;
                }
                return;
            }
        }
    }

    private boolean isRecovering(RecyclerView.ViewHolder holder) {
        for (RecoverAnimation animation : recoverAnimations) {
            if (animation.viewHolder == holder) {
                return true;
            }
        }
        return false;
    }

    // Watches the gesture; takes it once the finger moves left past the touch slop over a row.
    private boolean intercept(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                float moveX = event.getX() - initialX;
                float moveY = event.getY() - initialY;
                if (candidate != null && moveX < -touchSlop && Math.abs(moveX) > Math.abs(moveY)) {
                    selected = candidate;
                    candidate = null;
                    hoverView = selected.itemView;
                    dx = moveX;
                    recyclerView.invalidate();
                    return true;
                }
                return false;
            default:
                candidate = null;
                return false;
        }
    }

    // Moves the dragged row with the finger and releases it at the end.
    private void drag(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (selected == null) {
            return;
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dx = Math.min(0f, event.getX() - initialX);
                recyclerView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                release(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                release(false);
                break;
            default:
                break;
        }
    }

    // Past the threshold (or fast enough) the row goes out to -width and stays open; else back to 0.
    private void release(boolean mayEscape) {
        final RecyclerView.ViewHolder holder = selected;
        selected = null;
        hoverView = null;
        float width = holder.itemView.getWidth();
        velocityTracker.computeCurrentVelocity(1000, maxSwipeVelocity);
        float velocityX = velocityTracker.getXVelocity();
        velocityTracker.recycle();
        velocityTracker = null;
        final boolean swiped = mayEscape && dx < 0f
                && (-dx > callback.getSwipeThreshold() * width || velocityX < -swipeVelocity);
        final RecoverAnimation animation = new RecoverAnimation(holder, dx, swiped ? -width : 0f);
        animation.animator.addUpdateListener(a -> recyclerView.invalidate());
        animation.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // dropped with its row
                if (!recoverAnimations.contains(animation)) {
                    return;
                }
                if (swiped) {
                    // stays in recoverAnimations: the row is drawn open
                    callback.onSwiped(holder, 4);
                } else {
                    recoverAnimations.remove(animation);
                    SwipeCallbackBase.resetView(holder);
                }
                recyclerView.invalidate();
            }
        });
        recoverAnimations.add(animation);
        animation.animator.start();
        recyclerView.invalidate();
    }
}
