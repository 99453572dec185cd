// Stand-in for androidx StaggeredGridLayoutManager with one vertical column.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public StaggeredGridLayoutManager() {
        super(1);
    }
}
