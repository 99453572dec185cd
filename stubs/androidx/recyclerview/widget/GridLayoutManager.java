// Stand-in for androidx GridLayoutManager: rows placed spanCount to a line.
package androidx.recyclerview.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(int spanCount) {
        super(spanCount);
    }
}
