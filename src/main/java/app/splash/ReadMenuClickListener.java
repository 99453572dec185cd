package app.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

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

/**
 * Reader menu actions: 0 deletes the history entry, 1 shares the file, 2 adds a bookmark, and any
 * other value opens the bookmark list.
 */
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
                String str = ReadActivity.fileName;
                ReadActivity readActivity = this.host;
                HistoryDeleter.deleteHistory(readActivity.activity, readActivity.historyItem);
                return;
            case 1:
                String str2 = ReadActivity.fileName;
                ReadActivity readActivity2 = this.host;
                Intent intent = new Intent("android.intent.action.SEND");
                Uri uri = readActivity2.fileUri;
                // A null uri goes straight to the error toast.
                if (uri != null) {
                    try {
                        // The stream is opened only to check that the file can be read. A missing
                        // file falls through to the error toast.
                        readActivity2.getContentResolver().openInputStream(uri).close();
                        intent.setType("application/pdf");
                        intent.putExtra("android.intent.extra.STREAM", readActivity2.fileUri);
                        readActivity2.startActivity(Intent.createChooser(intent, "Share PDF file "));
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Activity activity = readActivity2.activity;
                // Shown on the UI thread for a null uri or a missing file.
                activity.runOnUiThread(new ErrorToast(activity, "Fail to share, please check the file is exist first. Then try again.", 1));
                return;
            case 2:
                String str3 = ReadActivity.fileName;
                ReadActivity readActivity3 = this.host;
                AppLog.info("addBookMark: 1 ");
                HistoryEntity historyEntity = readActivity3.historyItem;
                // A bookmark needs the history entry's id as its PDF id. Without an entry the user
                // gets a message and nothing is launched.
                if (historyEntity != null) {
                    historyEntity.logAccess("CKH_ReadActivity");
                    AppLog.info("addBookMark: pdfHistoryListItem.id=" + readActivity3.historyItem.id + "  filename=" + readActivity3.historyItem.filename);
                    Intent intent2 = new Intent(readActivity3, BookmarkAddActivity.class);
                    intent2.putExtra("EXTRA_BOOKMARK_COMMAND", "ADD_NEW");
                    intent2.putExtra("EXTRA_PDF_ID", readActivity3.historyItem.id);
                    // The current page is passed unchanged.
                    intent2.putExtra("EXTRA_SELECT_AT_PAGE", readActivity3.pdfView.getCurrentPage());
                    readActivity3.bookmarkAddLauncher.launch(intent2);
                    return;
                }
                ActivityTracker.showMessage(readActivity3.activity, R.string.read_cannot_bookmark);
                return;
            default:
                String str4 = ReadActivity.fileName;
                ReadActivity readActivity4 = this.host;
                AppLog.info("addBookMark: ");
                if (readActivity4.historyItem != null) {
                    Intent intent3 = new Intent(readActivity4, BookmarkListActivity.class);
                    intent3.putExtra("EXTRA_PDF_ID", readActivity4.historyItem.id);
                    // The bookmark list uses bookmarkListLauncher rather than bookmarkAddLauncher, so its
                    // result goes to that launcher's callback.
                    readActivity4.bookmarkListLauncher.launch(intent3);
                    return;
                }
                ActivityTracker.showMessage(readActivity4.activity, R.string.read_cannot_bookmark);
                return;
        }
    }
}
