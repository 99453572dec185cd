// Stand-in for androidx RecyclerView GapWorker.Task: a prefetch task sorted by ItemComparator case 1.
package support;

import androidx.recyclerview.widget.RecyclerView;

public class BookmarkInserter {
    public RecyclerView recyclerView;
    public boolean immediate;
    public int score;
    public int distance;
}
