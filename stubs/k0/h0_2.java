// Stand-in for androidx RecyclerView.ViewHolder: a row view with its type, position and owners.
package k0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class h0_2 {
    public final View itemView;
    // view type
    public int f;
    // adapter position, -1 when not bound
    public int position = -1;
    public H_2 ownerAdapter;
    public RecyclerView ownerRecyclerView;

    public h0_2(View itemView) {
        this.itemView = itemView;
    }

    // position, -1 when not bound
    public int c() {
        return position;
    }
}
