// Stand-in for androidx RecyclerView, with its Adapter and ViewHolder: a vertical LinearLayout that builds one row per adapter item and scrolls them under a vertical drag.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import recycler.ItemTouchListener;
import recycler.ListItemAnimator;
import recycler.TouchHelper;

public class RecyclerView extends LinearLayout {
    // item touch listeners, and the one that took the current gesture
    public final ArrayList<ItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    public ItemTouchListener mInterceptingOnItemTouchListener;
    // told when rows leave the list; created on first use
    public ArrayList<TouchHelper> mOnChildAttachStateListeners;

    private final ArrayList<TouchHelper> decorations = new ArrayList<>();
    // bound holders, in row order
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final Runnable onDataChanged = () -> rebuild(true);
    private Adapter adapter;
    private LayoutManager layoutManager;
    private ListItemAnimator itemAnimator;
    private OnTouchListener touchListener;
    // how far the rows are moved up, and the height of them all
    private int scrollOffset;
    private int contentHeight;
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Holder of a row view, or null.
    public static ViewHolder getChildViewHolderInt(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof LayoutParams ? ((LayoutParams) params).holder : null;
    }

    // Adapter position of a holder shown here, or -1.
    public int getAdapterPositionInRecyclerView(ViewHolder holder) {
        return holders.contains(holder) ? holder.position : -1;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (ViewHolder holder : holders) {
            if (holder.position == position) {
                return holder;
            }
        }
        return null;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observable.unregisterObserver(onDataChanged);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observable.registerObserver(onDataChanged);
        }
        rebuild(false);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild(false);
    }

    public void setItemAnimator(ListItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
    }

    public void removeItemDecoration(TouchHelper decoration) {
        decorations.remove(decoration);
        invalidate();
    }

    public void addItemDecoration(TouchHelper decoration) {
        decorations.add(decoration);
        invalidate();
    }

    // Kept here rather than on the view, so the listener sees every event before the rows do.
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    private void rebuild(boolean animate) {
        // Old rows leave: the touch helper drops any open or moving row.
        if (mOnChildAttachStateListeners != null) {
            for (TouchHelper listener : new ArrayList<>(mOnChildAttachStateListeners)) {
                for (ViewHolder holder : holders) {
                    listener.onChildViewDetachedFromWindow(holder.itemView);
                }
            }
        }
        for (ViewHolder holder : holders) {
            holder.position = -1;
        }
        holders.clear();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int spanCount = layoutManager != null ? layoutManager.spanCount : 1;
        LinearLayout line = null;
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
            if (holder == null) {
                continue;
            }
            holder.mItemViewType = viewType;
            holder.position = position;
            holder.ownerAdapter = adapter;
            holder.ownerRecyclerView = this;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            View row = holder.itemView;
            LayoutParams params = LayoutParams.from(row.getLayoutParams());
            params.holder = holder;
            if (spanCount == 1) {
                addView(row, params);
            } else {
                // spanCount cells of equal width per line
                if (line == null || line.getChildCount() == spanCount) {
                    line = new LinearLayout(getContext());
                    line.setOrientation(HORIZONTAL);
                    line.setWeightSum(spanCount);
                    addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                params.width = 0;
                params.weight = 1f;
                line.addView(row, params);
            }
            if (animate && itemAnimator != null) {
                itemAnimator.animateAdd(row);
            }
        }
        // Lay the new rows out at once when the list already has a size, so a gesture that
        // rebuilt the list in its DOWN can still find them.
        if (isLaidOut()) {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    // The real list makes its rows at its first layout, after the screen's onCreate has finished
    // setting up the adapter (e.g. its click listener): rows made before then are made again.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        rebuild(false);
    }

    // Rows keep their own height: measured without a bound, the list shows what fits of them.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        contentHeight = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(contentHeight, heightMeasureSpec));
    }

    // As the real list does, scrolling moves the rows themselves, so their tops stay in the list's coordinates.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int offset = scrollOffset;
        scrollOffset = 0;
        scrollRows(offset);
    }

    // Moves the rows up by dy, kept within their content.
    private void scrollRows(int dy) {
        int to = Math.max(0, Math.min(contentHeight - getHeight(), scrollOffset + dy));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(scrollOffset - to);
        }
        scrollOffset = to;
        invalidate();
    }

    // Scrolls with a vertical drag once it passes the touch slop; true while it does.
    private boolean followDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - event.getY());
                if (dragging || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    scrollRows(dy);
                    lastY -= dy;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Decorations draw under the rows, so a swiped row's underlay shows beside it.
        for (TouchHelper decoration : new ArrayList<>(decorations)) {
            decoration.onDraw(canvas, this);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null && touchListener.onTouch(this, event)) {
            return true;
        }
        int action = event.getActionMasked();
        if (mInterceptingOnItemTouchListener != null) {
            mInterceptingOnItemTouchListener.onTouchEvent(this, event);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mInterceptingOnItemTouchListener = null;
            }
            return true;
        }
        for (ItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
            // a scrolling list offers no row to the swipe helper
            if (!dragging && listener.onInterceptTouchEvent(this, event)
                    && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
                mInterceptingOnItemTouchListener = listener;
                // the rows lose the gesture
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    // The list takes a drag from the rows under it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return followDrag(event);
    }

    // The list keeps a gesture no row takes, and scrolls with it.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        followDrag(event);
        return true;
    }

    // The adapter: counts, types, creates and binds rows; tells its lists to rebuild.
    public abstract static class Adapter {
        public final Observable observable = new Observable();

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        // null skips the row
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        // The lists showing this adapter register a rebuild here.
        public static final class Observable extends android.database.Observable<Runnable> {
            // An item changed at position: every list rebinds all its rows.
            public void notifyRemoved(int position) {
                ArrayList<Runnable> observers;
                synchronized (mObservers) {
                    observers = new ArrayList<>(mObservers);
                }
                for (Runnable observer : observers) {
                    observer.run();
                }
            }
        }
    }

    // The view holder: a row view with its type, position and owners.
    public static class ViewHolder {
        public final View itemView;
        int mItemViewType;
        // adapter position, -1 when not bound
        public int position = -1;
        public Adapter ownerAdapter;
        public RecyclerView ownerRecyclerView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        // -1 when not bound
        public final int getLayoutPosition() {
            return position;
        }
    }

    // Row layout params; they keep the row's holder for getChildViewHolderInt(View).
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public ViewHolder holder;

        LayoutParams(int width, int height) {
            super(width, height);
        }

        LayoutParams(LinearLayout.LayoutParams source) {
            super(source);
        }

        LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        // a copy of the row's own params, or match_parent x wrap_content
        static LayoutParams from(ViewGroup.LayoutParams source) {
            if (source instanceof LinearLayout.LayoutParams) {
                return new LayoutParams((LinearLayout.LayoutParams) source);
            }
            if (source instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) source);
            }
            if (source != null) {
                return new LayoutParams(source);
            }
            return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    // Base of the layout managers: how many rows share a line.
    public abstract static class LayoutManager {
        final int spanCount;

        protected LayoutManager(int spanCount) {
            this.spanCount = spanCount;
        }
    }
}
