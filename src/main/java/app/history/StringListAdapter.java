/*
 * Lists strings in the bookmark-document dialog and makes each row select its own position. The
 * adapter's dialog must be assigned before any row is tapped, because BookmarkDialogClickListener
 * reads from it both the activity and the dialog to dismiss.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralsatec.pdfreader.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;
import ui.DialogHolder;

public final class StringListAdapter extends RecyclerView.Adapter {
    public DialogHolder dialog = null;
    /**
     * Must hold Strings, since onBindViewHolder() casts each entry.
     */
    public ArrayList items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TitleItemHolder itemHolder = (TitleItemHolder)holder;

        String itemValue = (String) items.get(position);
        itemHolder.titleView.setText(itemValue);

        // The listener keeps the position from this bind. A new one is made on every bind, so a
        // recycled row always reports its current position, which indexes the activity's pdfIds
        // and titles lists.
        itemHolder.rowLayout.setOnClickListener(new BookmarkDialogClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the custom layout
        View rowView = inflater.inflate(R.layout.dialog_list_bookmark, parent, false);

        // Create the view holder
        TitleItemHolder itemHolder = new TitleItemHolder(rowView);
        itemHolder.titleView =      rowView.findViewById(R.id.title_main);
        itemHolder.rowLayout =      rowView.findViewById(R.id.row_layout);

        return itemHolder;
    }

}
