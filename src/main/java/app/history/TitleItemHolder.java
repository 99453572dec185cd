package app.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleItemHolder extends RecyclerView.ViewHolder {
    /**
     * Both stay null until StringListAdapter.onCreateViewHolder() fills them from the inflated row.
     */
    public TextView titleView = null;
    public LinearLayout rowLayout = null;

    public TitleItemHolder(@NonNull View itemView) {
        super(itemView);
    }
}
