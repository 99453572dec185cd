package app.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import k0.h0_2;

public final class BookmarkItemHolder extends h0_2 {
    /**
     * Both stay null until StringListAdapter.e() fills them from the inflated row.
     */
    public TextView titleView = null;
    public LinearLayout rowLayout = null;

    public BookmarkItemHolder(@NonNull View itemView) {
        super(itemView);
    }
}
