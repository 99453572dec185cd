package tools;

import android.app.Activity;
import android.support.v4.media.session.a_2;

import com.ralsatec.pdfreader.HistoryActivity;
import com.ralsatec.pdfreader.database.AppDatabase;

import app.history.HistoryDao;
import app.history.HistoryInsertAction;
import logging.AppLog;
import model.HistoryEntity;

public final class HistoryDeleter {

    // Deletes the entry from history; the history screen then shows the list without it.
    public static void deleteHistory(Activity activity, HistoryEntity historyEntity) {
        AppLog.info("deleteHistory()");
        HistoryDao historyDao = AppDatabase.getInstance(activity).historyDao();
        a_2.M(historyDao.database, false, true, new HistoryInsertAction(historyDao, historyEntity, 0));
        if (activity instanceof HistoryActivity) {
            ((HistoryActivity) activity).displayList();
        }
    }
}
