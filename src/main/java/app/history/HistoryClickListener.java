package app.history;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;

import com.ralsatec.pdfreader.R;

import adapters.AdapterHost;
import model.BookmarkEntity;
import model.HistoryEntity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Click handler for history item actions and bookmark items; {@code kind} selects the action.
 */
public final class HistoryClickListener implements View.OnClickListener {

    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public HistoryClickListener(RecyclerView.ViewHolder holder, Object item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0, 1 and 2 pass the history item to the controller with action codes 7, 8 and 4.
        // Kind 3 toggles the pin. Any other kind casts item to BookmarkEntity and holder to
        // BookmarkItemHolder, so a kind paired with the wrong item or holder throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ((HistoryViewHolder) holder).adapter.controller.onActionClick((HistoryEntity) item, 7);
                return;
            case 1:
                ((HistoryViewHolder) holder).adapter.controller.onActionClick((HistoryEntity) item, 8);
                return;
            case 2:
                ((HistoryViewHolder) holder).adapter.controller.onActionClick((HistoryEntity) item, 4);
                return;
            case 3: {
                // toggle the pin state and update its icon
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                ImageView pinImage = historyViewHolder.pinImage;
                HistoryAdapter adapter = historyViewHolder.adapter;
                HistoryEntity historyItem = (HistoryEntity) item;
                Log.d(HistoryAdapter.TAG, "ivPin onClick()  shoppingList.ispin : " + historyItem.isPin);
                // The flag flips before the icon and controller updates so both see the new state;
                // ic_pin_circle2 means pinned.
                historyItem.isPin = !historyItem.isPin;
                if (historyItem.isPin) {
                    pinImage.setImageDrawable(ContextCompat.getDrawable(adapter.activity, R.drawable.ic_pin_circle2));
                } else {
                    pinImage.setImageDrawable(ContextCompat.getDrawable(adapter.activity, R.drawable.ic_pin_circle1));
                }
                adapter.controller.onActionClick(historyItem, 6);
                return;
            }
            default: {
                BookmarkEntity bookmark = (BookmarkEntity) item;
                Log.d(BookmarkAdapter.logTag, "onItemClick(): pdfBookmarkItem:" + bookmark.bookmarkName + "  id : " + bookmark.id);
                ((AdapterHost) ((BookmarkItemHolder) holder).owner.host).onItemClick(bookmark);
                return;
            }
        }
    }

}
