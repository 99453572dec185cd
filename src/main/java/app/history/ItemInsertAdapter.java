package app.history;

import V1.g;
import model.BookmarkEntity;
import model.HistoryEntity;
import t0.c_2;

/**
 * Fills an insert statement from an entity. Kind 0 expects a BookmarkEntity and any other kind a
 * HistoryEntity; a mismatched item fails at the cast.
 */
public final class ItemInsertAdapter extends g {

    public final int entityKind;

    public ItemInsertAdapter(int entityKind) {
        super();
        this.entityKind = entityKind;
    }

    /**
     * Positions follow the column order viewType, id, pdfId, bookmarkName, isSync, atPage, create
     * (1 to 7). For history they follow the 14 columns from viewType to info. The statement filled
     * here must list its placeholders in that same order.
     */
    public final void v0(c_2 ps, Object item) {
        switch (entityKind) {
            case 0: {
                BookmarkEntity e = (BookmarkEntity) item;
                ps.c(e.viewType, 1);
                ps.c(e.id, 2);
                ps.c(e.pdfId, 3);
                if (e.bookmarkName == null) {
                    ps.b(4);
                } else {
                    ps.t(4, e.bookmarkName);
                }
                // Booleans are written as 1 or 0, which matches the reads that treat any nonzero
                // value as true.
                ps.c(e.isSync ? 1 : 0, 5);
                ps.c(e.atPage, 6);
                ps.c(e.create, 7);
                return;
            }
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
                // nullable Boolean is stored as 1/0 or NULL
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
                return;
            }
        }
    }
}
