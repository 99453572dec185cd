/*
 * Is run with a database connection and always returns null. owner and payload are cast according
 * to mode, so mode 0 needs a BookmarkDao with one BookmarkEntity and any other mode needs a
 * HistoryDao with a HistoryEntity array, or a ClassCastException is thrown.
 */
package app.history;

import kotlin.jvm.functions.Function1;
import model.BookmarkEntity;
import model.HistoryEntity;
import androidx.sqlite.SQLiteConnection;

// Deletes one bookmark (mode 0) or updates a batch of history items (other modes).
public final class WriteOperation implements Function1 {

    public final int mode;
    public final Object owner;
    public final Object payload;

    public WriteOperation(Object owner, int mode, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public Object invoke(Object db) {
        switch (mode) {

            case 0:
                BookmarkDao bookmarkDao = (BookmarkDao) owner;
                BookmarkEntity entity = (BookmarkEntity) payload;
                bookmarkDao.deleteAdapter.handle((SQLiteConnection) db, entity);
                return null;

            default:

                HistoryDao historyDao = (HistoryDao) owner;
                HistoryEntity[] items = (HistoryEntity[]) payload;

                // The whole array goes to the update adapter in one call.
                historyDao.updateAdapter.handleMultiple((SQLiteConnection) db, items);
                return null;
        }
    }
}
