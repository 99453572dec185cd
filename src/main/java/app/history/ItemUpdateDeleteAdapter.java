package app.history;

import T1.a_2;
import model.BookmarkEntity;
import model.HistoryEntity;
import t0.c_2;

/**
 * Kinds: 0 deletes a bookmark, 1 updates a bookmark, 2 deletes a history row, any other value
 * updates a history row. This numbering differs from the query classes, where 0 means bookmarks
 * and every other value means history.
 */
public final class ItemUpdateDeleteAdapter extends a_2 {

    public final int entityKind;

    public ItemUpdateDeleteAdapter(int entityKind) {
        super();
        this.entityKind = entityKind;
    }

    @Override
    public final void b(c_2 ps, Object item) {
        switch (entityKind) {
            case 0:
                ps.c(((BookmarkEntity) item).id, 1);
                return;
            case 1: {
                BookmarkEntity e = (BookmarkEntity) item;
                ps.c(e.viewType, 1);
                ps.c(e.id, 2);
                ps.c(e.pdfId, 3);
                if (e.bookmarkName == null) {
                    ps.b(4);
                } else {
                    ps.t(4, e.bookmarkName);
                }
                ps.c(e.isSync ? 1 : 0, 5);
                ps.c(e.atPage, 6);
                ps.c(e.create, 7);
                // the id is bound again for the WHERE clause
                ps.c(e.id, 8);
                return;
            }
            case 2:
                ps.c(((HistoryEntity) item).id, 1);
                return;
            default: {
                HistoryEntity e = (HistoryEntity) item;
                ps.c(e.viewType, 1);
                ps.c(e.id, 2);
                if (e.filename == null) {
                    ps.b(3);
                } else {
                    ps.t(3, e.filename);
                }
                if (e.note == null) {
                    ps.b(4);
                } else {
                    ps.t(4, e.note);
                }
                if (e.uriPdf == null) {
                    ps.b(5);
                } else {
                    ps.t(5, e.uriPdf);
                }
                ps.c(e.atOrder, 6);
                if (e.isPin == null) {
                    ps.b(7);
                } else {
                    ps.c(e.isPin ? 1 : 0, 7);
                }
                ps.c(e.isSync ? 1 : 0, 8);
                ps.c(e.atPage, 9);
                ps.c(e.create, 10);
                ps.c(e.lastRead, 11);
                ps.c(e.isFormUrl ? 1 : 0, 12);
                ps.c(e.fileSize, 13);
                if (e.info == null) {
                    ps.b(14);
                } else {
                    ps.t(14, e.info);
                }
                // the id is bound again for the WHERE clause
                ps.c(e.id, 15);
                return;
            }
        }
    }

    @Override
    public final String t() {
        // Each case must stay paired with the same case in b(), which fills exactly these
        // placeholders.
        switch (entityKind) {
            case 0:
                return "DELETE FROM `PdfBookmarkItem` WHERE `id` = ?";
            case 1:
                // With OR ABORT, a constraint violation stops this statement and undoes its own
                // changes. Earlier statements in the same transaction are kept. SET `id` = ?
                // receives the same e.id as the WHERE clause, so the key itself never changes.
                return "UPDATE OR ABORT `PdfBookmarkItem` SET `viewType` = ?,`id` = ?,`pdfId` = ?,`bookmarkName` = ?,`isSync` = ?,`atPage` = ?,`create` = ? WHERE `id` = ?";
            case 2:
                return "DELETE FROM `PdfHistoryListItem` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `PdfHistoryListItem` SET `viewType` = ?,`id` = ?,`filename` = ?,`note` = ?,`uriPdf` = ?,`atOrder` = ?,`isPin` = ?,`isSync` = ?,`atPage` = ?,`create` = ?,`lastRead` = ?,`isFormUrl` = ?,`fileSize` = ?,`info` = ? WHERE `id` = ?";
        }
    }
}
