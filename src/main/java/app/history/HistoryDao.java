package app.history;

import androidx.room.RoomDatabase;

/**
 * Data access for PdfHistoryListItem: the database and the statement adapters the actions use.
 */
public final class HistoryDao {
    public final RoomDatabase database;
    public final ItemInsertAdapter insertAdapter;
    public final ItemUpdateDeleteAdapter deleteAdapter;
    public final ItemUpdateDeleteAdapter updateAdapter;

    public HistoryDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ItemInsertAdapter(1);
        this.deleteAdapter = new ItemUpdateDeleteAdapter(2);
        this.updateAdapter = new ItemUpdateDeleteAdapter(3);
    }
}
