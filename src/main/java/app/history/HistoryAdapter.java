/*
 * Shows history entities in a RecyclerView. getItemViewType() returns each entity's viewType,
 * onCreateViewHolder() inflates a HistoryViewHolder only for type 1 and logs any other type, and
 * onBindViewHolder() fills the name, page and date texts, sets the pin icon, collapses the bottom
 * area and attaches new click listeners that carry the bound entity. The class has no constructor,
 * so items and activity must be assigned before the list is shown, because both are read without
 * checks.
 */
package app.history;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.ralsatec.pdfreader.HistoryActivity;
import com.ralsatec.pdfreader.R;

import java.util.List;

import model.HistoryEntity;
import app.splash.MainClickListener;
import dates.DateUtils;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter that binds 'PdfHistoryListItem' rows to the history list.
 */
public final class HistoryAdapter extends RecyclerView.Adapter {
	public static final String TAG = "CKH_".concat(HistoryAdapter.class.getSimpleName());
	public static final int itemLayout = R.layout.item_toc;
	public HistoryActivity controller;
	/**
	 * Entries must be HistoryEntity objects, since both getItemViewType() and onBindViewHolder()
	 * cast them.
	 */
	public List items;
	public HistoryActivity activity;


	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final int getItemViewType(int position) {
		// The row type is the entity's stored viewType, so only entities with viewType 1 get a
		// holder from onCreateViewHolder().
		HistoryEntity model = (HistoryEntity) items.get(position);
		return model.viewType;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder itemHolder;
		switch (viewType) {
			case 1:
				View viewHistoryItem = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
				itemHolder = new HistoryViewHolder(this, viewHistoryItem);
				break;
			default:
				Log.e(TAG, "onCreateViewHolder() viewType Not correct : " + viewType);
				itemHolder = null;
				break;
		}
		return itemHolder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		HistoryEntity item = (HistoryEntity) items.get(position);
		if (holder.getItemViewType() == 1) { // PdfHistory item
			HistoryViewHolder itemHolder = (HistoryViewHolder) holder;

			ImageView pinImage = itemHolder.pinImage;
			TextView nameView = itemHolder.tvName;
			nameView.setText(item.filename); // title

			TextView tvNumber = itemHolder.tvNumber;
			HistoryActivity activity = itemHolder.adapter.activity;
			// The page text is the resource label, a space, the page number and a trailing space;
			// page 12 gives the label followed by " 12 ".
			tvNumber.setText( activity.getResources().getString(R.string.popup_go_to_page) + " " + item.atPage + " "); // page

			TextView tvDate = itemHolder.tvDate;
			tvDate.setText( DateUtils.format( item.lastRead)); // date

			// Hidden on every bind, so a recycled row starts collapsed whatever its previous item
			// showed.
			itemHolder.layoutBottom.setVisibility(View.GONE);

			itemHolder.imgExpand.setOnClickListener(new MainClickListener(1, itemHolder));

			// isPin picks one of the two pin drawables on each bind, so a recycled row shows the
			// current entity's state.
			if(item.isPin){
				pinImage.setImageDrawable( ContextCompat.getDrawable( activity, R.drawable.ic_pin_circle2));
			}else{
				pinImage.setImageDrawable( ContextCompat.getDrawable( activity, R.drawable.ic_pin_circle1));
			}

			// click on item
			HistoryClickListener  openClickListener = new HistoryClickListener(itemHolder, item, 0);
			// Four views share one kind-0 listener, and kinds 1 and 2 go to the delete and
			// ask-delete buttons. Each listener is rebuilt on every bind, so it refers to the
			// entity now in the row.
			itemHolder.imgSetting.setOnClickListener(openClickListener);
			nameView.setOnClickListener(openClickListener);
			tvNumber.setOnClickListener(openClickListener);
			tvDate.setOnClickListener(openClickListener);

			HistoryClickListener  historyDeleteClickListener = new HistoryClickListener(itemHolder, item, 1);
			itemHolder.imgDelete.setOnClickListener(historyDeleteClickListener);

			HistoryClickListener  askDeleteClickListener = new HistoryClickListener(itemHolder, item, 2);
			itemHolder.askDeleteButton.setOnClickListener(askDeleteClickListener);

			// The pin toggle (kind 3) is attached to pinButton; pinImage only displays the state.
			HistoryClickListener  historyClickPinListener = new HistoryClickListener(itemHolder, item, 3);
			itemHolder.pinButton.setOnClickListener(historyClickPinListener);
		}
	}

}
