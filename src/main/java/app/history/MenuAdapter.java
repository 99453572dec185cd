package app.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    // item count
    @Override
    public int getItemCount() {
        return items.size();
    }

    // binds a row
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuItemHolder itemHolder = (MenuItemHolder)holder;
        
        // items must hold MenuItem entries.
        MenuItem itemValue = (MenuItem) items.get(position);
        itemHolder.iconView.setImageResource(itemValue.iconRes);
        itemHolder.labelView.setText(itemValue.label);
    }

    // creates a row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.list_item_menu, parent, false);
        // One shared listener goes onto every row view when it is created. Rows created earlier
        // keep whatever listener was set then.
        contactView.setOnClickListener(clickListener);

        // Create the view holder
        MenuItemHolder itemHolder = new MenuItemHolder(contactView);
        itemHolder.iconView =       (ImageView) contactView.findViewById(R.id.icon_view);
        itemHolder.labelView =    (TextView) contactView.findViewById(R.id.title_menu);

        LinearLayout rowLayout =        (LinearLayout) contactView.findViewById(R.id.menu_row_layout);
        // Read only when a row is created, so existing rows keep their background. activity must
        // be set when useBackground is true.
        if(useBackground) {
            rowLayout.setBackground(ContextCompat.getDrawable(activity,
                    R.drawable.ripple_row_horizontal_effect));
        }

        return itemHolder;
    }
}
