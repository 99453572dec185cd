/*
 * Handles the buttons of the reader's dialogs, and every path ends in the reader's back
 * navigation. One kind only dismisses the dialog. Another runs a history action with the current
 * history item, blocking until the database call is done, before dismissing. The default kind, for
 * a cancelled password prompt, cancels the dialog and shows a cannot-open toast first.
 */
package app.splash;

import android.content.Context;
import android.content.DialogInterface;
import androidx.room.util.DBUtil;
import android.widget.Toast;

import app.history.HistoryDao;
import app.history.HistoryInsertAction;

import com.ralsatec.pdfreader.R;
import com.ralsatec.pdfreader.ReadActivity;
import com.ralsatec.pdfreader.database.AppDatabase;

import logging.AppLog;

public final class ReadDialogClickListener implements DialogInterface.OnClickListener {
    // 0: go back, 1: remove the history entry and go back, otherwise: password input cancelled
    public final int kind;

    public final ReadActivity host;

    public ReadDialogClickListener(ReadActivity readActivity, int kind) {
        this.kind = kind;
        this.host = readActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                this.host.onBackPressed();
                return;
            case 1:
                // The history item passed is whatever the reader holds when the button is clicked.
                HistoryDao historyDao = AppDatabase.getInstance(host.activity).historyDao();
                DBUtil.performBlocking(historyDao.database, false, true, new HistoryInsertAction(historyDao, host.historyItem, 0));
                dialogInterface.dismiss();
                host.onBackPressed();
                return;
            default:
                AppLog.info(" inputPasswordDialog Click on Cancel");
                dialogInterface.cancel();
                Context baseContext = host.activity.getBaseContext();
                Toast.makeText(baseContext, baseContext.getResources().getString(R.string.error_cannot_open_this_pdf_file), Toast.LENGTH_SHORT).show();
                host.onBackPressed();
                return;
        }
    }
}
