/*
 * Handles a tap on one row of the document-picking dialog. It reads the activity from the
 * adapter's DialogHolder, and when the chosen document differs from the current one it sets the
 * title and selectedPdfId and calls displayList(); the dialog is dismissed in either case.
 */
package app.history;

import android.view.View;

import com.ralsatec.pdfreader.BookmarkActivity;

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
        DialogHolder dialogHolder = adapter.dialog;
        // The dialog's listener must be a BookmarkActivity, or this cast throws
        // ClassCastException.
        BookmarkActivity activity = (BookmarkActivity) dialogHolder.listener;

        Timber.d("callBackMyListDialogListener: dialogID=1 position=" + position);
        // pdfIds and titles share the dialog's row positions. Picking the document already shown
        // only dismisses the dialog.
        int newPdfId = (Integer) activity.pdfIds.get(position);
        if (newPdfId != activity.selectedPdfId) {
            activity.titleView.setText((CharSequence) activity.titles.get(position));
            activity.selectedPdfId = newPdfId;
            activity.displayList();
        }
        ((AlertDialogWrapper) dialogHolder.dialogRef).dismiss();
    }
}
