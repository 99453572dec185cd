/*
 * Performs the reader's menu actions, chosen by kind: deleting the current history entry, sharing
 * the open PDF, starting the bookmark editor for the current page, or opening the bookmark list.
 * Both bookmark actions need a history item, because its id is passed as the PDF id; without one a
 * message is shown instead. The bookmark screens are started through the reader's activity result
 * launchers, so their results come back to the reader.
 */
package app.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import tools.HistoryDeleter;

import tracking.ActivityTracker;

import widgets.ErrorToast;

import model.HistoryEntity;

import logging.AppLog;

import com.ralsatec.pdfreader.BookmarkAddActivity;
import com.ralsatec.pdfreader.BookmarkListActivity;
import com.ralsatec.pdfreader.R;
import com.ralsatec.pdfreader.ReadActivity;

import java.io.IOException;

public final class ReadMenuClickListener implements View.OnClickListener {
    // selects which menu action of the reader this listener performs
    public final int kind;

    public final ReadActivity host;

    public ReadMenuClickListener(ReadActivity readActivity, int kind) {
        this.kind = kind;
        this.host = readActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HistoryDeleter.deleteHistory(host.activity, host.historyItem);
                return;
            case 1:
                Intent intent = new Intent(Intent.ACTION_SEND);
                Uri uri = host.fileUri;
                if (uri != null) {
                    try {
                        // Opening and closing a stream checks that the file can still be read
                        // before sharing; a missing file throws IOException and falls through to
                        // the error toast.
                        host.getContentResolver().openInputStream(uri).close();
                        intent.setType("application/pdf");
                        intent.putExtra(Intent.EXTRA_STREAM, host.fileUri);
                        host.startActivity(Intent.createChooser(intent, "Share PDF file "));
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A null URI and a read failure both end here, and the toast is posted to the UI
                // thread.
                Activity activity = host.activity;
                activity.runOnUiThread(new ErrorToast(activity, "Fail to share, please check the file is exist first. Then try again.", Toast.LENGTH_LONG));
                return;
            case 2:
                AppLog.info("addBookMark: 1 ");
                HistoryEntity historyEntity = host.historyItem;
                if (historyEntity != null) {
                    historyEntity.logAccess("CKH_ReadActivity");
                    AppLog.info("addBookMark: pdfHistoryListItem.id=" + host.historyItem.id + "  filename=" + host.historyItem.filename);
                    Intent intent2 = new Intent(host, BookmarkAddActivity.class);
                    // ADD_NEW is the command that the bookmark editor's save button matches to
                    // create a new entry, and the current page is passed along with it.
                    intent2.putExtra("EXTRA_BOOKMARK_COMMAND", "ADD_NEW");
                    intent2.putExtra("EXTRA_PDF_ID", host.historyItem.id);
                    intent2.putExtra("EXTRA_SELECT_AT_PAGE", host.pdfView.getCurrentPage());
                    host.bookmarkAddLauncher.launch(intent2);
                    return;
                }
                ActivityTracker.showMessage(host.activity, R.string.read_cannot_bookmark);
                return;
            default:
                AppLog.info("addBookMark: ");
                if (host.historyItem != null) {
                    Intent intent3 = new Intent(host, BookmarkListActivity.class);
                    intent3.putExtra("EXTRA_PDF_ID", host.historyItem.id);
                    // The bookmark list uses bookmarkListLauncher rather than bookmarkAddLauncher, so its
                    // result goes to that launcher's callback.
                    host.bookmarkListLauncher.launch(intent3);
                    return;
                }
                ActivityTracker.showMessage(host.activity, R.string.read_cannot_bookmark);
                return;
        }
    }
}
