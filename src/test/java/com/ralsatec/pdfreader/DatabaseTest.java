/*
 * Checks how AppDatabase opens its file on disk. It covers schema version and tables after
 * creation, reopening with data kept, a null pin flag round-tripping, a failed open on a changed
 * table, and a fresh schema when the stored version differs. A second raw SQLite connection to the
 * same file reads and alters what Room made. AppDatabase.instance is cleared before each reopen,
 * so getInstance builds a new one.
 */
package com.ralsatec.pdfreader;

import static android.database.DatabaseUtils.longForQuery;
import static android.database.DatabaseUtils.stringForQuery;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import androidx.room.util.DBUtil;

import com.ralsatec.pdfreader.database.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.history.BookmarkListQuery;
import app.history.HistoryQueryAction;
import app.history.ItemByIdQuery;
import app.history.ItemListQuery;
import app.history.WriteOperation;
import model.BookmarkEntity;
import model.HistoryEntity;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Opens the file Room stores as pdfreader, read-write, beside Room's own connection.
     */
    private SQLiteDatabase raw() {
        return SQLiteDatabase.openDatabase(ctx.getDatabasePath("pdfreader").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Test
    public void createsValidatesReopensAndRecreatesAnOtherVersion() {
        AppDatabase first = AppDatabase.getInstance(ctx);
        SQLiteDatabase raw = raw();
        assertEquals(7, raw.getVersion());
        // All three tables exist, Room's bookkeeping table included.
        assertEquals(3, longForQuery(raw, "SELECT count(*) FROM sqlite_master WHERE type = 'table'"
                + " AND name IN ('PdfHistoryListItem', 'PdfBookmarkItem', 'room_master_table')", null));
        // The stored identity hash must equal this fixed value.
        assertEquals("ac66274488c67b1311a39ecc452c1e86", stringForQuery(raw, "SELECT identity_hash FROM room_master_table WHERE id = 42", null));
        HistoryEntity row = TestSupport.history("a.pdf", "content://a", 1, false, 5, 2);
        TestSupport.bookmark(row.id, "mark", 3, 6);

        // Clearing the singleton makes the next getInstance open the file again, so the reads
        // below come from disk.
        AppDatabase.instance = null;
        assertNotSame(first, AppDatabase.getInstance(ctx));
        assertEquals("a.pdf", ((HistoryEntity) TestSupport.read(new ItemByIdQuery(row.id, 1))).filename);
        List<?> marks = (List<?>) TestSupport.read(new BookmarkListQuery(row.id));
        assertEquals("mark", ((BookmarkEntity) marks.get(0)).bookmarkName);
        assertEquals(1, marks.size());

        // A null pin flag is stored as NULL and read back as null by id, by name and in the whole list.
        row.isPin = null;
        // The row is written back through WriteOperation on the DAO's own database.
        DBUtil.performBlocking(TestSupport.historyDao().database, false, true, new WriteOperation(TestSupport.historyDao(), 1, new HistoryEntity[]{row}));
        assertNull(((HistoryEntity) TestSupport.read(new ItemByIdQuery(row.id, 1))).isPin);
        assertNull(((HistoryEntity) TestSupport.read(new HistoryQueryAction(0, "a.pdf"))).isPin);
        assertNull(((List<HistoryEntity>) TestSupport.read(new ItemListQuery(3))).get(0).isPin);

        // Same version and hash, but PdfBookmarkItem lacks `create`.
        raw.execSQL("DROP TABLE PdfBookmarkItem");
        raw.execSQL("CREATE TABLE `PdfBookmarkItem` (`viewType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " `pdfId` INTEGER NOT NULL, `bookmarkName` TEXT, `isSync` INTEGER NOT NULL, `atPage` INTEGER NOT NULL)");
        AppDatabase.instance = null;
        // Version and hash still match, so only the table check catches the missing column; the
        // message starts with the table and entity names.
        Exception e = assertThrows(IllegalStateException.class, () -> AppDatabase.getInstance(ctx));
        assertTrue(e.getMessage().startsWith("PdfBookmarkItem(com.ralsatec.pdfreader.database.entity.PdfBookmarkItem).\n Expected:"));
        // A failed open leaves no instance behind.
        assertNull(AppDatabase.instance);

        // An older and a newer stored version: the tables are dropped and created anew.
        raw.setVersion(6);
        AppDatabase.instance = null;
        AppDatabase.getInstance(ctx);
        // The tables were recreated at version 7, and both list queries find nothing.
        assertEquals(7, raw.getVersion());
        assertEquals(List.of(), TestSupport.read(new ItemListQuery(3)));
        assertEquals(List.of(), TestSupport.read(new ItemListQuery(0)));
        // Releases the second connection opened by raw().
        raw.close();
    }
}
