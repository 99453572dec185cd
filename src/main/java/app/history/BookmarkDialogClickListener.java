package app.history;

import android.view.View;

import com.ralsatec.pdfreader.BookmarkActivity;

import dialog.ListDialogListener;
import timber.log.Timber;
import ui.AlertDialogWrapper;
import ui.DialogHolder;

public final class BookmarkDialogClickListener implements View.OnClickListener {

    public final StringListAdapter adapter;
    public final int position;

    public BookmarkDialogClickListener(StringListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final int position = this.position;
        DialogHolder hdDialog = adapter.dialog;
        // The dialog's listener must be a BookmarkActivity. Any other listener throws
        // ClassCastException here.
        ListDialogListener listener = (ListDialogListener) hdDialog.listener;
        BookmarkActivity activity = (BookmarkActivity) listener;

        Timber.d("callBackMyListDialogListener: dialogID=1 position=" + position);
        // pageNumbers and titles share the dialog's row positions. Picking the page already shown
        // only dismisses the dialog.
        int newPage = (Integer) activity.pageNumbers.get(position);
        if (newPage != activity.selectedPage) {
            activity.titleView.setText((CharSequence) activity.titles.get(position));
            activity.selectedPage = newPage;
            activity.displayList();
        }
        ((AlertDialogWrapper) hdDialog.dialogRef).dismiss();
    }
}
