package app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import k0.h0_2;

public final class MenuItemHolder extends h0_2 {
    /**
     * Both views stay null until MenuAdapter.e() sets them after construction.
     */
    public ImageView iconView;
    public TextView labelView;

    public MenuItemHolder(@NonNull View itemView) {
        super(itemView);
    }
}
