/*
 * Shows bookmark list items in a RecyclerView. getItemViewType() reads each item's entity
 * viewType, onCreateViewHolder() builds a BookmarkItemHolder for type 1, and onBindViewHolder()
 * fills the title, page and date, shows or hides the caption block, and attaches one
 * HistoryClickListener to the row and its three text views. The list passed in is kept by
 * reference, so later changes the caller makes to it are what the adapter shows once it is
 * notified.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralsatec.pdfreader.R;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import adapters.AdapterHost;
import model.BookmarkEntity;
import model.BookmarkListItem;
import dates.DateUtils;
import timber.log.Timber;

public final class BookmarkAdapter extends RecyclerView.Adapter {

    public static final String logTag = "CKH_"+BookmarkAdapter.class.getSimpleName();

    /**
     * Each entry must be a BookmarkListItem, since getItemViewType() and onBindViewHolder() cast
     * it.
     */
    public final List items;
    public final AppCompatActivity activity;
    public final AppCompatActivity host;

    public BookmarkAdapter(AppCompatActivity activity, ArrayList listItems, AdapterHost host) {

        this.items = listItems;
        this.activity = activity;
        // host must also be an AppCompatActivity, or this cast throws ClassCastException.
        this.host = (AppCompatActivity)host;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads viewType through item.entity, so an item whose entity is null throws
        // NullPointerException here.
        return ((BookmarkListItem)items.get(position)).entity.viewType;
    }

    // Only view type 1 has a layout.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final BookmarkListItem item = (BookmarkListItem) items.get(position);

        if(holder.getItemViewType() == 1) {
            final BookmarkItemHolder itemHolder = (BookmarkItemHolder)holder;
            final TextView dateView = itemHolder.dateText,
                        pageView = itemHolder.pageText,
                        titleView = itemHolder.titleText;
            LinearLayout viewDetailLayout = itemHolder.detailsLayout;

            // Both branches set visibility because holders are recycled; without the GONE branch,
            // a row that once showed an expanded item would keep its caption block visible.
            if(item.expanded) {
                viewDetailLayout.setVisibility(View.VISIBLE);
                itemHolder.captionText.setText(item.caption);
            } else {
                viewDetailLayout.setVisibility(View.GONE);
            }

            final BookmarkEntity bookmark = item.entity;

            titleView.setText(bookmark.bookmarkName);
            // Label, a space, the page and a trailing space. For example, page 3 yields
            // "Page 3 ".
            pageView.setText( itemHolder.owner.activity.getResources()
                            .getString(R.string.format_history_item_size) + " "
                            + bookmark.atPage
                            + " " );
            // The date shown is the bookmark's create value as formatted by DateUtils.
            dateView.setText(DateUtils.format(  bookmark.create));


            // Kind 4 is the only kind this adapter passes, and the same listener object serves all
            // four views set below.
            itemHolder.clickListener = new HistoryClickListener(itemHolder, bookmark, 4);

            itemHolder.rowLayout.setOnClickListener(itemHolder.clickListener);
            pageView.setOnClickListener(itemHolder.clickListener);
            titleView.setOnClickListener(itemHolder.clickListener);
            dateView.setOnClickListener(itemHolder.clickListener);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new BookmarkItemHolder(this, LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_history, parent, false));
        } else {
            Timber.e("onCreateViewHolder() viewType Not correct : %s", viewType);
            return null;
        }

    }

}
