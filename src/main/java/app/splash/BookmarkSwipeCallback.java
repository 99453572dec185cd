/*
 * Adds swipe-to-reveal buttons to the bookmark list: dragging a row left draws Delete and Edit
 * buttons in the space it uncovers. A completed swipe keeps that row as the open one and queues
 * the previously open row for an adapter removal notification. The constructor wires a gesture
 * detector and a touch listener onto the list, and attaches a touch helper that drives the drawing
 * and swipe callbacks. underlayItems caches the buttons for each position, swipedPosition
 * remembers the open row, and drainPendingRemovals empties pendingRemovals into the adapter.
 */
package app.splash;

import compat.ColorResources;

import viewsupport.ViewElevation;

import events.SwipeAction;

import widgets.RemovalQueue;
import widgets.SwipeGestureListener;
import widgets.SwipeTouchListener;
import widgets.UnderlayButton;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatec.pdfreader.BookmarkListActivity;
import com.ralsatec.pdfreader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import recycler.GestureHandler;
import recycler.ItemTouchListener;
import recycler.RecoverAnimation;
import recycler.SwipeCallbackBase;
import recycler.TouchHelper;

public final class BookmarkSwipeCallback extends SwipeCallbackBase {
    public final BookmarkListActivity activity;
    public int swipeFlags = 4;
    /**
     * Starts at -1, which means no row has been swiped open yet.
     */
    public int swipedPosition = -1;
    public float swipeThreshold = 0.5f;
    public final GestureDetector gestureDetector;
    public List pendingItems;
    public final RemovalQueue pendingRemovals;
    public final RecyclerView recyclerView;
    /**
     * Maps an adapter position to its list of UnderlayButton; the list is built the first time
     * that row is dragged and reused after that.
     */
    public final HashMap underlayItems;

    /**
     * Two activity parameters are taken: the first is kept for strings and colours, and the second
     * only serves as the gesture detector's context.
     */
    public BookmarkSwipeCallback(BookmarkListActivity bookmarkListActivity, BookmarkListActivity context, RecyclerView recyclerView) {
        this.activity = bookmarkListActivity;
        this.activePosition = -1;
        SwipeGestureListener gestureListener = new SwipeGestureListener(this);
        SwipeTouchListener touchListener = new SwipeTouchListener(0, this);
        this.recyclerView = recyclerView;
        this.pendingItems = new ArrayList();
        this.gestureDetector = new GestureDetector(context, gestureListener);
        // This replaces the list's plain touch listener, so any listener set on it before is
        // dropped.
        recyclerView.setOnTouchListener(touchListener);
        this.underlayItems = new HashMap();
        this.pendingRemovals = new RemovalQueue();
        // attach a touch helper to the list, detaching it from any list it was on before
        TouchHelper touchHelper = new TouchHelper(this);
        RecyclerView attached = touchHelper.recyclerView;
        // If the helper is already on this list, nothing more is done; otherwise any previous list
        // is fully detached first.
        if (attached == recyclerView) {
            return;
        }
        ItemTouchListener itemTouchListener = touchHelper.itemTouchListener;
        if (attached != null) {
            attached.removeItemDecoration(touchHelper);
            RecyclerView previous = touchHelper.recyclerView;
            // The item touch listener is also cleared as the intercepting listener, so the old
            // list stops routing gestures to it.
            previous.mOnItemTouchListeners.remove(itemTouchListener);
            if (previous.mInterceptingOnItemTouchListener == itemTouchListener) {
                previous.mInterceptingOnItemTouchListener = null;
            }
            ArrayList attachListeners = touchHelper.recyclerView.mOnChildAttachStateListeners;
            if (attachListeners != null) {
                attachListeners.remove(touchHelper);
            }
            ArrayList recoverAnimations = touchHelper.recoverAnimations;
            // Running recover animations are cancelled and their views reset before the list is
            // cleared, so no view is left offset.
            for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                RecoverAnimation recoverAnimation = (RecoverAnimation) recoverAnimations.get(0);
                recoverAnimation.animator.cancel();
                RecyclerView.ViewHolder holder = recoverAnimation.viewHolder;
                SwipeCallbackBase.resetView(holder);
            }
            recoverAnimations.clear();
            touchHelper.hoverView = null;
            VelocityTracker velocityTracker = touchHelper.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                touchHelper.velocityTracker = null;
            }
            GestureHandler gestureHandler = touchHelper.gestureHandler;
            if (gestureHandler != null) {
                gestureHandler.enabled = false;
                touchHelper.gestureHandler = null;
            }
            if (touchHelper.gestureDetector != null) {
                touchHelper.gestureDetector = null;
            }
        }
        // Swipe velocities come from dimension resources and the touch slop from the list's
        // ViewConfiguration, so all three scale with screen density.
        touchHelper.recyclerView = recyclerView;
        Resources resources = recyclerView.getResources();
        touchHelper.swipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
        touchHelper.maxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
        touchHelper.touchSlop = ViewConfiguration.get(touchHelper.recyclerView.getContext()).getScaledTouchSlop();
        touchHelper.recyclerView.addItemDecoration(touchHelper);
        touchHelper.recyclerView.mOnItemTouchListeners.add(itemTouchListener);
        RecyclerView current = touchHelper.recyclerView;
        // The child attach listener list can be null, so it is created on demand before the helper
        // is added.
        if (current.mOnChildAttachStateListeners == null) {
            current.mOnChildAttachStateListeners = new ArrayList<>();
        }
        current.mOnChildAttachStateListeners.add(touchHelper);
        // A fresh gesture handler and detector are built for the new list.
        touchHelper.gestureHandler = new GestureHandler(touchHelper);
        touchHelper.gestureDetector = new GestureDetector(touchHelper.recyclerView.getContext(), touchHelper.gestureHandler);
    }

    /**
     * Draws one row during a drag. The adapter position is worked out first; if the holder is not
     * bound to this list's current adapter, the position becomes -1, nothing is drawn and
     * swipedPosition is reset to -1.
     */
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder itemViewHolder, float dx, float dy, int actionState, boolean active) {
        int adapterPosition;
        RecyclerView ownerView;
        RecyclerView.Adapter adapter;
        if (itemViewHolder.ownerAdapter == null || (ownerView = itemViewHolder.ownerRecyclerView) == null || (adapter = ownerView.getAdapter()) == null || (adapterPosition = itemViewHolder.ownerRecyclerView.getAdapterPositionInRecyclerView(itemViewHolder)) == -1 || itemViewHolder.ownerAdapter != adapter) {
            adapterPosition = -1;
        }
        View view = itemViewHolder.itemView;
        if (adapterPosition >= 0) {
            if (actionState == 1 && dx < 0.0f) {
                List buttons = new ArrayList();
                // Buttons for a position are created only once; Delete is added first, so it is
                // drawn at the right edge with Edit to its left.
                if (!this.underlayItems.containsKey(adapterPosition)) {
                    BookmarkListActivity bookmarkListActivity = this.activity;
                    buttons.add(new UnderlayButton(bookmarkListActivity.self.getResources().getString(R.string.delete), ColorResources.getColor(bookmarkListActivity.self.getResources(), R.color.md_red_400, null), new SwipeAction(17, this)));
                    buttons.add(new UnderlayButton(bookmarkListActivity.self.getResources().getString(R.string.edit), ColorResources.getColor(bookmarkListActivity.self.getResources(), R.color.md_green_400, null), new SwipeAction(16, this)));
                    this.underlayItems.put(adapterPosition, buttons);
                } else {
                    buttons = (List) this.underlayItems.get(adapterPosition);
                }
                // The drag is rescaled by button count and row width: two buttons, dx -300 and a
                // 1080-pixel row give 2 * -300 * 150 / 1080 = -83.3, so 83.3 pixels are uncovered
                // and each button gets 41.7.
                dx = buttons.size() * dx * 150.0f / view.getWidth();
                float right = view.getRight();
                float revealedWidth = (-1.0f) * dx;
                float buttonWidth = revealedWidth / buttons.size();
                Iterator it = buttons.iterator();
                // Each button takes a slice that ends at the previous button's left edge, moving
                // right to left across the uncovered area.
                while (it.hasNext()) {
                    UnderlayButton button = (UnderlayButton) it.next();
                    float left = right - buttonWidth;
                    float top = view.getTop();
                    float bottom = view.getBottom();
                    RectF rectF = new RectF(left, top, right, bottom);
                    Paint paint = new Paint();
                    paint.setColor(button.color);
                    canvas.drawRect(rectF, paint);
                    // The text size is in raw pixels, not scaled.
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(16.0f);
                    Rect rect = new Rect();
                    float height = rectF.height();
                    float width = rectF.width();
                    paint.setTextAlign(Paint.Align.LEFT);
                    String str = button.text;
                    paint.getTextBounds(str, 0, str.length(), rect);
                    // Centres the label: the x offset subtracts half the text width and the
                    // bounds' left inset, and the baseline adds half of both heights and subtracts
                    // the bounds' bottom.
                    float width2 = (width / 2.0f) - (rect.width() / 2.0f);
                    int textLeft = rect.left;
                    canvas.drawText(str, rectF.left + (width2 - textLeft), rectF.top + ((rect.height() / 2.0f) + (height / 2.0f)) - rect.bottom, paint);
                    // The saved bounds and position are overwritten on every frame, so they follow
                    // the current drag.
                    button.bounds = rectF;
                    button.position = adapterPosition;
                    right = left;
                }
            }
            // While active, the row is lifted to one above the highest elevation among the other
            // children; the tag holding its earlier elevation means this happens only once while
            // the tag is set.
            if (active && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                Float previousElevation = Float.valueOf(ViewElevation.getElevation(view));
                float maxElevation = 0.0f;
                for (int index = 0; index < recyclerView.getChildCount(); index++) {
                    View childAt = recyclerView.getChildAt(index);
                    if (childAt != view) {
                        float elevation = ViewElevation.getElevation(childAt);
                        if (elevation > maxElevation) {
                            maxElevation = elevation;
                        }
                    }
                }
                ViewElevation.setElevation(view, 1.0f + maxElevation);
                view.setTag(R.id.item_touch_helper_previous_elevation, previousElevation);
            }
            // For a left swipe the row moves by the scaled dx rather than the raw drag, so it
            // slides only as far as the buttons reach.
            view.setTranslationX(dx);
            view.setTranslationY(dy);
            return;
        }
        this.swipedPosition = adapterPosition;
    }

    /**
     * A row swiped open keeps its buttons shown; the row open before it is queued to close.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        // Layout position is used here, while onChildDraw keys buttons by adapter position.
        int position = holder.getLayoutPosition();
        // The first swipe queues -1, which drainPendingRemovals skips; swiping the same row again
        // queues nothing.
        if (this.swipedPosition != position) {
            this.pendingRemovals.add(this.swipedPosition);
        }
        this.swipedPosition = position;
        drainPendingRemovals();
    }

    /**
     * Synchronized so that two drains cannot poll the queue at once; each queued position above -1
     * is reported to the adapter as removed, and the loop ends when the queue is empty.
     */
    public final synchronized void drainPendingRemovals() {
        while (true) {
            RemovalQueue queue = this.pendingRemovals;
            if (!queue.isEmpty()) {
                int position = queue.poll();
                if (position > -1) {
                    RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
                    adapter.observable.notifyRemoved(position);
                }
            } else {
                return;
            }
        }
    }
}
