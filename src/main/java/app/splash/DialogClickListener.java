/*
 * Handles dialog button clicks for several screens in one class: an integer kind chooses the
 * action, and owner and payload are cast to the types that action expects. The actions write a
 * bookmark through the DAO and refresh the list, run a history action and redisplay history,
 * resume reading from a history entry, submit a typed password and open the PDF, or share text
 * through a chooser. Database work goes through Room's blocking call, so it finishes before the
 * dialog is dismissed.
 */
package app.splash;

import tasks.RefreshTask;

import app.history.BookmarkDao;
import app.history.HistoryDao;
import app.history.HistoryInsertAction;
import app.history.WriteOperation;

import model.BookmarkEntity;
import model.HistoryEntity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.room.util.DBUtil;
import android.widget.EditText;

import com.ralsatec.pdfreader.BookmarkListActivity;
import com.ralsatec.pdfreader.HistoryActivity;
import com.ralsatec.pdfreader.ReadActivity;
import com.ralsatec.pdfreader.database.AppDatabase;


import sharing.ShareHelper;
import sharing.ShareTarget;

import logging.AppLog;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // selects which action this listener performs; owner and payload depend on it
    public final int kind;

    public final Object owner;

    public final Object payload;

    /**
     * Owner and payload are typed Object because their real types change with kind; a wrong
     * pairing fails with ClassCastException only when the button is clicked.
     */
    public DialogClickListener(AppCompatActivity appActivity, Object payload, int kind) {
        this.kind = kind;
        this.owner = appActivity;
        this.payload = payload;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                BookmarkListActivity bookmarkListActivity = (BookmarkListActivity) this.owner;
                BookmarkEntity bookmarkEntity = (BookmarkEntity) this.payload;
                BookmarkDao bookmarkDao = AppDatabase.getInstance(bookmarkListActivity.self).bookmarkDao();
                DBUtil.performBlocking(bookmarkDao.database, false, true, new WriteOperation(bookmarkDao, 0, bookmarkEntity));
                // The in-memory list is updated directly, so the refresh shows the change without
                // reloading.
                bookmarkListActivity.bookmarks.remove(bookmarkEntity);
                AppLog.info("refreshBookmarkItemList: ");
                // Posting to the list view defers the refresh until the view's message queue runs
                // it, after this click returns.
                bookmarkListActivity.recyclerView.post(new RefreshTask(10, bookmarkListActivity));
                dialogInterface.dismiss();
                return;
            case 1:
                HistoryActivity historyActivity = (HistoryActivity) this.owner;
                HistoryEntity historyEntity = (HistoryEntity) this.payload;
                HistoryDao historyDao = AppDatabase.getInstance(historyActivity.self).historyDao();
                DBUtil.performBlocking(historyDao.database, false, true, new HistoryInsertAction(historyDao, historyEntity, 0));
                historyActivity.displayList();
                dialogInterface.dismiss();
                return;
            case 2:
                AppLog.info("dialog.onClick() user choot to continue form last read. by load form history.");
                ReadActivity readActivity = (ReadActivity) this.owner;
                HistoryEntity historyEntity2 = (HistoryEntity) this.payload;
                readActivity.historyItem = historyEntity2;
                readActivity.fileUri = Uri.parse(historyEntity2.uriPdf);
                // fileName is static on ReadActivity, so this value is shared by every instance.
                ReadActivity.fileName = historyEntity2.filename;
                // initialPage is atPage minus one: a stored 5 becomes 4, a stored 0 becomes -1.
                readActivity.initialPage = historyEntity2.atPage - 1;
                readActivity.openedFromHistory = true;
                dialogInterface.dismiss();
                return;
            case 3:
                AppLog.info(" inputPasswordDialog Click on OK");
                ReadActivity readActivity2 = (ReadActivity) this.owner;
                readActivity2.password = ((EditText) this.payload).getText().toString();
                dialogInterface.dismiss();
                dialogInterface.cancel();
                // openPdf runs after the password field has been read, so it uses the value just
                // typed.
                readActivity2.openPdf();
                return;
            // Any kind other than 0 to 3 lands here and expects owner to be the text and payload
            // the share target, as the second constructor sets them.
            default:
                ShareTarget shareTarget = (ShareTarget) this.payload;
                String text = (String) this.owner;
                Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "Share via");
                ShareHelper.startChooser(shareTarget.context, chooser);
                return;
        }
    }

    /**
     * Builds the share action with kind fixed at 4; the roles are swapped compared with the first
     * constructor, with the text in owner and the target in payload.
     */
    public DialogClickListener(ShareTarget shareTarget, String text) {
        this.kind = 4;
        this.payload = shareTarget;
        this.owner = text;
    }
}
