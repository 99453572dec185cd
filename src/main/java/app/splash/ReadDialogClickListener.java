package app.splash;

import android.content.Context;
import android.content.DialogInterface;
import androidx.room.util.DBUtil;
import android.widget.Toast;

import app.history.HistoryDao;
import app.history.HistoryInsertAction;

import model.HistoryEntity;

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
                // The dialog is dismissed first, then the reader goes back.
                dialogInterface.dismiss();
                this.host.onBackPressed();
                return;
            case 1:
                HistoryDao historyRepository = this.host.historyDao;
                ReadActivity readActivity = this.host;
                ReadActivity activity = readActivity.activity;
                HistoryEntity historyEntity = readActivity.historyItem;
                HistoryDao historyDao = AppDatabase.getInstance(activity).historyDao();
                // The reader goes back right after the history change is handed off, without
                // waiting for it. historyItem must be set.
                DBUtil.performBlocking(historyDao.database, false, true, new HistoryInsertAction(historyDao, historyEntity, 0));
                dialogInterface.dismiss();
                readActivity.onBackPressed();
                return;
            default:
                AppLog.info(" inputPasswordDialog Click on Cancel");
                // cancel() also runs any cancel listener on the dialog. The user is then told the
                // file cannot be opened, and the reader goes back.
                dialogInterface.cancel();
                ReadActivity readActivity2 = this.host;
                Context baseContext = readActivity2.activity.getBaseContext();
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(baseContext, baseContext.getResources().getString(R.string.error_cannot_open_this_pdf_file), 0).show();
                readActivity2.onBackPressed();
                return;
        }
    }
}
