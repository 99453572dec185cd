/*
 * Fills the parameters of delete and update statements for bookmark and history entities.
 * createQuery supplies the SQL and bind supplies the values for the same kind. Kinds 0 and 2
 * delete by id, while kind 1 and every other value update all columns of a row matched by its id.
 * For updates the id is both written and matched, so the primary key is set to its own value.
 */
package app.history;

import androidx.room.EntityDeleteOrUpdateAdapter;
import model.BookmarkEntity;
import model.HistoryEntity;
import androidx.sqlite.SQLiteStatement;

public final class ItemUpdateDeleteAdapter extends EntityDeleteOrUpdateAdapter {

    /**
     * 0 deletes a bookmark, 1 updates a bookmark, 2 deletes a history row, any other value updates
     * a history row; the entity class cast in bind must match the kind.
     */
    public final int entityKind;

    public ItemUpdateDeleteAdapter(int entityKind) {
        super();
        this.entityKind = entityKind;
    }

    @Override
    public final void bind(SQLiteStatement ps, Object item) {
        switch (entityKind) {
            case 0:
                // Deletes need only the key, so one parameter is bound.
                ps.bindLong(1, ((BookmarkEntity) item).id);
                return;
            case 1: {
                BookmarkEntity e = (BookmarkEntity) item;
                // Parameters 1 to 7 line up with the SET list of the kind 1 update, which has 8
                // placeholders in all.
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
                // the id is bound again for the WHERE clause
                ps.bindLong(8, e.id);
                return;
            }
            case 2:
                ps.bindLong(1, ((HistoryEntity) item).id);
                return;
            default: {
                HistoryEntity e = (HistoryEntity) item;
                // Fifteen placeholders: fourteen SET columns, then the WHERE id.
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
                // A null isPin is written as NULL rather than 0, so such a row matches neither
                // isPin = 1 nor isPin = 0 in ItemListQuery's filtered lists.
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
                // the id is bound again for the WHERE clause
                ps.bindLong(15, e.id);
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        // Each case must stay paired with the same case in bind(), which fills exactly these
        // placeholders.
        switch (entityKind) {
            case 0:
                return "DELETE FROM `PdfBookmarkItem` WHERE `id` = ?";
            case 1:
                // UPDATE OR ABORT stops the statement on a constraint violation, undoing that
                // statement's changes and raising an error.
                return "UPDATE OR ABORT `PdfBookmarkItem` SET `viewType` = ?,`id` = ?,`pdfId` = ?,`bookmarkName` = ?,`isSync` = ?,`atPage` = ?,`create` = ? WHERE `id` = ?";
            case 2:
                return "DELETE FROM `PdfHistoryListItem` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `PdfHistoryListItem` SET `viewType` = ?,`id` = ?,`filename` = ?,`note` = ?,`uriPdf` = ?,`atOrder` = ?,`isPin` = ?,`isSync` = ?,`atPage` = ?,`create` = ?,`lastRead` = ?,`isFormUrl` = ?,`fileSize` = ?,`info` = ? WHERE `id` = ?";
        }
    }
}
