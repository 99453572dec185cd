/*
 * Looks up an item's child views once by id when the holder is built, so later binding and click
 * code reuse these references instead of searching the view tree. The holder also carries the
 * owning adapter and a per-holder expand flag.
 */
package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.pdfreader.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for a single PDF history item, managing its view components.
 */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout layoutBottom;
    public final ImageView imgSetting;
    public final ImageView imgExpand;
    public final TextView tvName;
    public final TextView tvNumber;
    public final TextView tvDate;
    public final ImageView pinImage;
    public final ImageView askDeleteButton;
    public final ImageView imgDelete;
    public final ImageView pinButton;
    /**
     * A reused holder keeps this flag from its previous item unless binding code sets it again.
     */
    public boolean isExpand = false;
    public final HistoryAdapter adapter;

    /**
     * Constructs a HistoryViewHolder.
     *
     * @param adapter the owning adapter
     * @param itemView the root view of the item
     */
    public HistoryViewHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        layoutBottom = itemView.findViewById(R.id.ll_bottom);
        imgSetting = itemView.findViewById(R.id.iv_setting);
        imgExpand = itemView.findViewById(R.id.iv_arrow);
        tvName = itemView.findViewById(R.id.tv_name);
        tvNumber = itemView.findViewById(R.id.tv_number);
        tvDate = itemView.findViewById(R.id.tv_date);
        pinImage = itemView.findViewById(R.id.iv_pin);
        // Field names differ from the ids they load: the delete prompt uses item_share and the pin
        // button uses item_sync.
        askDeleteButton = itemView.findViewById(R.id.item_share);
        imgDelete = itemView.findViewById(R.id.item_delete);
        pinButton = itemView.findViewById(R.id.item_sync);
    }

}
