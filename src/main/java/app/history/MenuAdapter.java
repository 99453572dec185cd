/*
 * Shows menu items as rows with an icon and a label. The click listener and the background choice
 * are read when a row is created, not when it is bound, so clickListener, useBackground and
 * activity must be set before the list first lays out; changing them later affects only rows
 * created afterwards.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ralsatec.pdfreader.MenuActivity;
import com.ralsatec.pdfreader.R;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import listener.ItemClickListener;
import model.MenuItem;

public final class MenuAdapter extends RecyclerView.Adapter {
    public boolean useBackground;
    public MenuActivity activity;
    public ItemClickListener clickListener;
    public ArrayList items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuItemHolder itemHolder = (MenuItemHolder)holder;
        
        MenuItem itemValue = (MenuItem) items.get(position);
        itemHolder.iconView.setImageResource(itemValue.iconRes);
        itemHolder.labelView.setText(itemValue.label);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the custom layout
        View rowView = inflater.inflate(R.layout.list_item_menu, parent, false);
        // One listener serves every row, and it receives the tapped row view rather than a
        // position.
        rowView.setOnClickListener(clickListener);

        // Create the view holder
        MenuItemHolder itemHolder = new MenuItemHolder(rowView);
        itemHolder.iconView =       rowView.findViewById(R.id.icon_view);
        itemHolder.labelView =    rowView.findViewById(R.id.title_menu);

        LinearLayout rowLayout =        rowView.findViewById(R.id.menu_row_layout);
        // activity is used only here, as the context for the ripple drawable, so it may stay unset
        // when useBackground is false.
        if(useBackground) {
            rowLayout.setBackground(ContextCompat.getDrawable(activity,
                    R.drawable.ripple_row_horizontal_effect));
        }

        return itemHolder;
    }
}
