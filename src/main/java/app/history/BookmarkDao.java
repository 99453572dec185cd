package app.history;

import androidx.room.RoomDatabase;

/**
 * Data access for PdfBookmarkItem. AppDatabase_Impl fills the fields after construction.
 */
public final class BookmarkDao {
    public RoomDatabase database;
    public ItemInsertAdapter insertAdapter;
    public ItemUpdateDeleteAdapter deleteAdapter;
    public ItemUpdateDeleteAdapter updateAdapter;

    public BookmarkDao(int flags) {
    }
}
