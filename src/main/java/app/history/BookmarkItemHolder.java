/*
 * Holds the views of one bookmark row. They are looked up once from the inflated layout when the
 * holder is created and then reused on every bind. The owning adapter is kept so that binding can
 * reach its activity's resources.
 */
package app.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralsatec.pdfreader.R;

import androidx.recyclerview.widget.RecyclerView;

public final class BookmarkItemHolder extends RecyclerView.ViewHolder {

    public LinearLayout detailsLayout = null;
    public TextView captionText = null;
    public final LinearLayout rowLayout;
    public final BookmarkAdapter owner;
    public final TextView titleText;
    public final TextView pageText;
    public final TextView dateText;

    /**
     * BookmarkAdapter.onBindViewHolder() replaces this on every bind, so it refers to the entity currently shown
     * in the row.
     */
    public HistoryClickListener clickListener;

    public BookmarkItemHolder(BookmarkAdapter owner, @NonNull View itemView) {
        super(itemView);
        this.owner = owner;

        rowLayout =         itemView.findViewById(R.id.history_row_layout);
        titleText =           itemView.findViewById(R.id.title_history);
        pageText =          itemView.findViewById(R.id.size_view);
        dateText =          itemView.findViewById(R.id.date_view);

        // The caption is written only for expanded items, but both views are looked up for every
        // holder, since any recycled row may later show an expanded item.
        detailsLayout =         itemView.findViewById(R.id.details_layout);
        captionText =         itemView.findViewById(R.id.caption_main);

    }
}
