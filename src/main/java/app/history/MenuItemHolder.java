package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuItemHolder extends RecyclerView.ViewHolder {
    /**
     * Both views stay null until MenuAdapter.onCreateViewHolder() sets them after construction.
     */
    public ImageView iconView;
    public TextView labelView;

    public MenuItemHolder(@NonNull View itemView) {
        super(itemView);
    }
}
