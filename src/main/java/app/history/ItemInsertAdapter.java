/*
 * Binds a bookmark or history entity onto the positional parameters of an insert statement, one
 * entity per bind call. The constructor fixes the entity kind, and bind writes every column in a
 * fixed order. Booleans are turned into 1 or 0, and null strings into SQL NULL.
 */
package app.history;

import androidx.room.EntityInsertAdapter;
import model.BookmarkEntity;
import model.HistoryEntity;
import androidx.sqlite.SQLiteStatement;

public final class ItemInsertAdapter extends EntityInsertAdapter {

    /**
     * 0 means BookmarkEntity and every other value means HistoryEntity; an item of the other class
     * fails with ClassCastException in bind.
     */
    public final int entityKind;

    public ItemInsertAdapter(int entityKind) {
        super();
        this.entityKind = entityKind;
    }

    @Override
    public final void bind(SQLiteStatement ps, Object item) {
        switch (entityKind) {
            case 0: {
                BookmarkEntity e = (BookmarkEntity) item;
                // Indices 1 to 7 follow the column order viewType, id, pdfId, bookmarkName,
                // isSync, atPage, create; the insert SQL used with this adapter must list its
                // columns in that same order.
                ps.bindLong(1, e.viewType);
                ps.bindLong(2, e.id);
                ps.bindLong(3, e.pdfId);
                if (e.bookmarkName == null) {
                    ps.bindNull(4);
                } else {
                    ps.bindText(4, e.bookmarkName);
                }
                ps.bindLong(5, e.isSync ? 1 : 0);
                ps.bindLong(6, e.atPage);
                ps.bindLong(7, e.create);
                return;
            }
            default: {
                // Same scheme over 14 parameters, from viewType at 1 to info at 14.
                HistoryEntity e = (HistoryEntity) item;
                ps.bindLong(1, e.viewType);
                ps.bindLong(2, e.id);
                if (e.filename == null) {
                    ps.bindNull(3);
                } else {
                    ps.bindText(3, e.filename);
                }
                if (e.note == null) {
                    ps.bindNull(4);
                } else {
                    ps.bindText(4, e.note);
                }
                if (e.uriPdf == null) {
                    ps.bindNull(5);
                } else {
                    ps.bindText(5, e.uriPdf);
                }
                ps.bindLong(6, e.atOrder);
                // nullable Boolean is stored as 1/0 or NULL
                if (e.isPin == null) {
                    ps.bindNull(7);
                } else {
                    ps.bindLong(7, e.isPin ? 1 : 0);
                }
                ps.bindLong(8, e.isSync ? 1 : 0);
                ps.bindLong(9, e.atPage);
                ps.bindLong(10, e.create);
                ps.bindLong(11, e.lastRead);
                ps.bindLong(12, e.isFormUrl ? 1 : 0);
                ps.bindLong(13, e.fileSize);
                if (e.info == null) {
                    ps.bindNull(14);
                } else {
                    ps.bindText(14, e.info);
                }
                return;
            }
        }
    }
}
