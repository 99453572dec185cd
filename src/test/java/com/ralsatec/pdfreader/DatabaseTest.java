package com.ralsatec.pdfreader;

import static android.database.DatabaseUtils.longForQuery;
import static android.database.DatabaseUtils.stringForQuery;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.media.session.a_2;

import com.ralsatec.pdfreader.database.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import Z2.l_2;
import app.history.*;
import model.BookmarkEntity;
import model.HistoryEntity;
import storage.BaseDatabase;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    // Reads and writes as the app runs them, on the database a DAO holds.
    private static Object read(BaseDatabase db, l_2 block) {
        return a_2.M(db, true, false, block);
    }

    private static void write(BaseDatabase db, l_2 block) {
        a_2.M(db, false, true, block);
    }

    // File names of history rows, bookmark names of bookmark rows.
    private static List<String> names(Object rows) {
        List<String> names = new ArrayList<>();
        for (Object row : (List<?>) rows) {
            names.add(row instanceof HistoryEntity ? ((HistoryEntity) row).filename : ((BookmarkEntity) row).bookmarkName);
        }
        return names;
    }

    private SQLiteDatabase raw() {
        return SQLiteDatabase.openDatabase(ctx.getDatabasePath("pdfreader").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Test
    public void createsValidatesReopensAndRecreatesAnOtherVersion() {
        AppDatabase first = AppDatabase.getInstance(ctx);
        SQLiteDatabase raw = raw();
        assertEquals(7, raw.getVersion());
        assertEquals(3, longForQuery(raw, "SELECT count(*) FROM sqlite_master WHERE type = 'table'"
                + " AND name IN ('PdfHistoryListItem', 'PdfBookmarkItem', 'room_master_table')", null));
        assertEquals("ac66274488c67b1311a39ecc452c1e86", stringForQuery(raw, "SELECT identity_hash FROM room_master_table WHERE id = 42", null));
        HistoryEntity row = TestSupport.history("a.pdf", "content://a", 1, false, 5, 2);
        TestSupport.bookmark(row.id, "mark", 3, 6);

        AppDatabase.instance = null;
        assertNotSame(first, AppDatabase.getInstance(ctx));
        assertEquals("a.pdf", ((HistoryEntity) read(AppDatabase.instance, new ItemByIdQuery(row.id, 1))).filename);
        assertEquals(List.of("mark"), names(read(AppDatabase.instance, new BookmarkListQuery(row.id))));

        // Same version and hash, but PdfBookmarkItem lacks `create`.
        raw.execSQL("DROP TABLE PdfBookmarkItem");
        raw.execSQL("CREATE TABLE `PdfBookmarkItem` (`viewType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " `pdfId` INTEGER NOT NULL, `bookmarkName` TEXT, `isSync` INTEGER NOT NULL, `atPage` INTEGER NOT NULL)");
        AppDatabase.instance = null;
        Exception e = assertThrows(IllegalStateException.class, () -> AppDatabase.getInstance(ctx));
        assertTrue(e.getMessage().startsWith("PdfBookmarkItem(com.ralsatec.pdfreader.database.entity.PdfBookmarkItem).\n Expected:"));
        assertEquals(new PdfDatabaseCallback(null).v(new t0.a_2(raw)).expectedFoundMsg, e.getMessage());
        assertNull(AppDatabase.instance);

        // An older and a newer stored version: the tables are dropped and created anew.
        for (int version : new int[] {6, 8}) {
            raw.setVersion(version);
            AppDatabase.instance = null;
            AppDatabase.getInstance(ctx);
            assertEquals(7, raw.getVersion());
            assertEquals(List.of(), read(AppDatabase.instance, new ItemListQuery(3)));
            assertEquals(List.of(), read(AppDatabase.instance, new ItemListQuery(0)));
            TestSupport.history("b.pdf", "content://b", 1, false, 5, 2);
        }
        raw.close();
    }

    @Test
    public void historyRoundTrip() {
        HistoryDao dao = TestSupport.historyDao();
        BaseDatabase db = dao.database;
        assertEquals(0L, read(db, new ItemListQuery(4)));
        HistoryEntity a = TestSupport.history("a.pdf", "content://a", 1, true, 11, 0);
        HistoryEntity b = TestSupport.history("b.pdf", "content://b", 2, false, 12, 1);
        TestSupport.history("c.pdf", "content://c", 3, true, 13, 2);
        TestSupport.history("d.pdf", "content://d", 4, false, 14, 3);
        assertEquals(List.of(1, 2), List.of(a.id, b.id));

        HistoryEntity byId = (HistoryEntity) read(db, new ItemByIdQuery(b.id, 1));
        assertEquals(List.of(1, "b.pdf", "", "content://b", 2L, false, 1, 12L, 1L, "{}"), List.of(byId.viewType, byId.filename,
                byId.note, byId.uriPdf, byId.atOrder, byId.isPin, byId.atPage, byId.lastRead, byId.fileSize, byId.info));
        assertEquals(b.id, ((HistoryEntity) read(db, new HistoryQueryAction(0, "b.pdf"))).id);
        assertNull(read(db, new HistoryQueryAction(0, "e.pdf")));
        assertEquals(List.of("c.pdf", "a.pdf"), names(read(db, new ItemListQuery(1))));
        assertEquals(List.of("d.pdf", "b.pdf"), names(read(db, new ItemListQuery(2))));
        assertEquals(4L, read(db, new ItemListQuery(4)));

        a.isPin = false;
        a.atOrder = 5;
        a.atPage = 9;
        write(db, new WriteOperation(dao, 1, new HistoryEntity[] {a}));
        assertEquals(9, ((HistoryEntity) read(db, new ItemByIdQuery(a.id, 1))).atPage);
        assertEquals(List.of("a.pdf", "d.pdf", "b.pdf"), names(read(db, new ItemListQuery(2))));
        assertEquals(5L, read(db, new ItemListQuery(4)));

        write(db, new HistoryInsertAction(dao, b, 0));
        assertNull(read(db, new ItemByIdQuery(b.id, 1)));
        assertEquals(List.of("a.pdf", "d.pdf"), names(read(db, new ItemListQuery(2))));
        assertEquals(List.of("c.pdf"), names(read(db, new ItemListQuery(1))));
    }

    @Test
    public void bookmarkRoundTrip() {
        BookmarkDao dao = TestSupport.bookmarkDao();
        BaseDatabase db = dao.database;
        TestSupport.bookmark(2, "other", 1, 10);
        BookmarkEntity first = new BookmarkEntity(0, 1, "first", false, 3, 20);
        BookmarkEntity second = new BookmarkEntity(0, 1, "second", false, 7, 30);
        write(db, new BookmarkInsertOperation(dao, new BookmarkEntity[] {first, second}, 1));

        List<?> list = (List<?>) read(db, new BookmarkListQuery(1));
        assertEquals(List.of("second", "first"), names(list));
        BookmarkEntity row = (BookmarkEntity) list.get(1);
        assertEquals(List.of(2, 1, 3, 20L), List.of(row.id, row.pdfId, row.atPage, row.create));
        assertEquals(3, ((List<?>) read(db, new ItemListQuery(0))).size());

        row.bookmarkName = "renamed";
        row.atPage = 4;
        write(db, new BookmarkInsertOperation(dao, new BookmarkEntity[] {row}, 0));
        BookmarkEntity edited = (BookmarkEntity) read(db, new ItemByIdQuery(row.id, 0));
        assertEquals(List.of("renamed", 4), List.of(edited.bookmarkName, edited.atPage));
        assertEquals(List.of("second", "renamed"), names(read(db, new BookmarkListQuery(1))));

        write(db, new WriteOperation(dao, 0, row));
        assertNull(read(db, new ItemByIdQuery(row.id, 0)));
        assertEquals(List.of("second"), names(read(db, new BookmarkListQuery(1))));
        assertEquals(List.of("other", "second"), names(read(db, new ItemListQuery(0))));
    }

    @Test
    public void aFailingWriteRollsBackAndTheNextOneCommits() {
        HistoryDao dao = TestSupport.historyDao();
        BaseDatabase db = dao.database;
        HistoryEntity entity = new HistoryEntity(0, "a.pdf", "", "content://a", 1, false, false, 0, 1, 1, false, 1, "{}");
        RuntimeException boom = new RuntimeException("boom");
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> write(db, c -> {
            new HistoryInsertAction(dao, entity, 1).i(c);
            throw boom;
        }));
        assertSame(boom, thrown);
        assertEquals(List.of(), read(db, new ItemListQuery(3)));

        // The connection left no transaction open: the next write commits, seen from another connection.
        assertEquals(1L, a_2.M(db, false, true, new HistoryInsertAction(dao, entity, 1)));
        SQLiteDatabase raw = raw();
        assertEquals(1, longForQuery(raw, "SELECT count(*) FROM PdfHistoryListItem", null));
        raw.close();
    }
}
