/*
 * Removes one history entry through the shared database and refreshes the list when the caller is
 * the history screen.
 */
package tools;

import android.app.Activity;
import androidx.room.util.DBUtil;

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
        // This blocks the caller until the write finishes, so displayList sees the list without
        // the entry.
        DBUtil.performBlocking(historyDao.database, false, true, new HistoryInsertAction(historyDao, historyEntity, 0));
        // Any other activity gets no refresh, and only the row is removed.
        if (activity instanceof HistoryActivity) {
            ((HistoryActivity) activity).displayList();
        }
    }
}
