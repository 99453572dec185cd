/*
 * Is run with a database connection. Mode 0 hands the whole array to the DAO's update adapter; any
 * other mode inserts each non-null bookmark through one prepared statement that is reused row by
 * row and closed at the end, even when a row fails.
 */
package app.history;

import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import model.BookmarkEntity;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

// Runs either a batch update or a batch insert of bookmarks on a connection.
public final class BookmarkInsertOperation implements Function1 {
    public final int mode;
    public final BookmarkDao dao;
    public final BookmarkEntity[] items;

    public BookmarkInsertOperation(BookmarkDao dao, BookmarkEntity[] items, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public Object invoke(Object db) {
        switch (mode) {

            case 0:
                SQLiteConnection database = (SQLiteConnection) db;
                dao.updateAdapter.handleMultiple(database, items);
                return null;

            default:

                database = (SQLiteConnection) db;
                ItemInsertAdapter insertAdapter = dao.insertAdapter;

                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new AUTOINCREMENT
                // id, while any other id is stored as given. With INSERT OR ABORT, a conflicting
                // row such as a duplicate id throws, and that ends the loop.
                String sql = "INSERT OR ABORT INTO `PdfBookmarkItem` (`viewType`,`id`,`pdfId`,`bookmarkName`,`isSync`,`atPage`,`create`) VALUES (?,nullif(?, 0),?,?,?,?,?)" ;
                SQLiteStatement statement = database.prepare(sql);
                Throwable caught = null;
                try {
                    int index=0;
                    while(index < items.length) {

                        BookmarkEntity val;
                        try {
                            val = items[index];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            throw new NoSuchElementException(e.getMessage());
                        }
                        index++;
                        if(val != null) {
                            insertAdapter.bind(statement, val);
                            // reset() clears the executed state so the same statement can be bound
                            // and stepped again for the next bookmark.
                            statement.step();
                            statement.reset();
                        }
                    }
                } catch (Throwable e) {
                    caught = e;
                    throw e;
                }  finally {
                    kotlin.jdk7.AutoCloseableKt.closeFinally(statement, caught);
                }
                return null;
        }
    }
}
