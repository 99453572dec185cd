/*
 * Runs list-style reads on the bookmark and history tables plus a few single-purpose statement
 * steps, selected by an integer kind fixed at construction. Kinds 0 to 3 prepare a SELECT on the
 * given SQLiteConnection, map every row into a BookmarkEntity or HistoryEntity list and close the
 * statement in finally. Kind 4 returns the largest atOrder as a Long. Kinds 5 and up instead
 * receive a statement the caller already prepared and bound; neither closes it, so its lifetime
 * stays with the caller. Every error reaches the caller unwrapped via sneakyThrow.
 */
package app.history;

import static androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import model.BookmarkEntity;
import model.HistoryEntity;
import kotlin.collections.builders.SetBuilder;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

public final class ItemListQuery implements Function1 {

    /**
     * Picks the branch of invoke: 0 all bookmarks, 1 pinned history, 2 unpinned history, 3 all
     * history, 4 maximum atOrder, 5 a single step, and any larger or negative value the int-set
     * collector.
     */
    public final int queryKind;

    /**
     * No validation is needed: every int maps to some branch because the switch has a default.
     */
    public ItemListQuery(int queryKind) {
        this.queryKind = queryKind;
    }

    /**
     * The argument type depends on the kind: SQLiteConnection for 0 to 4, SQLiteStatement for 5 and
     * above. A mismatch fails at the cast and is rethrown unchanged.
     */
    @Override
    public final Object invoke(Object it) {
        try {
            switch (queryKind) {
                case 0: {
                    // No ORDER BY, so the list comes back in whatever order SQLite scans the
                    // table.
                    SQLiteStatement ps = ((SQLiteConnection) it).prepare("SELECT * FROM PdfBookmarkItem");
                    try {
                        // Indices are resolved once per query, before the loop, so each row is
                        // read by position; a missing column throws here before any row is read.
                        int cVT = getColumnIndexOrThrow(ps, "viewType");
                        int cId = getColumnIndexOrThrow(ps, "id");
                        int cPdfId = getColumnIndexOrThrow(ps, "pdfId");
                        int cBookmarkName = getColumnIndexOrThrow(ps, "bookmarkName");
                        int cIsSync = getColumnIndexOrThrow(ps, "isSync");
                        int cAtPage = getColumnIndexOrThrow(ps, "atPage");
                        int cCreate = getColumnIndexOrThrow(ps, "create");
                        // An empty table yields an empty list, not null.
                        ArrayList<BookmarkEntity> items = new ArrayList<>();
                        while (ps.step()) {
                            int tmpId = (int) ps.getLong(cId);
                            int tmpPdfId = (int) ps.getLong(cPdfId);
                            String tmpBookmarkName = ps.isNull(cBookmarkName) ? null : ps.getText(cBookmarkName);
                            // Nonzero means true, e.g. a stored 2 reads as true.
                            boolean tmpIsSync = (int) ps.getLong(cIsSync) != 0;
                            int tmpAtPage = (int) ps.getLong(cAtPage);
                            long tmpCreate = ps.getLong(cCreate);
                            BookmarkEntity item = new BookmarkEntity(tmpId, tmpPdfId, tmpBookmarkName, tmpIsSync, tmpAtPage, tmpCreate);
                            // viewType is set after construction because the constructor does not
                            // take it.
                            item.viewType = (int) ps.getLong(cVT);
                            items.add(item);
                        }
                        return items;
                    } finally {
                        // Closing in finally releases the statement even when a getter throws
                        // mid-loop; in that case the rows collected so far are dropped along with
                        // the exception.
                        ps.close();
                    }
                }
                case 1: {
                    // SQLite matches column names case-insensitively, so ispin finds the isPin
                    // column; highest atOrder comes first, e.g. rows with atOrder 5, 9, 2 come
                    // back as 9, 5, 2.
                    SQLiteStatement ps = ((SQLiteConnection) it).prepare("SELECT * FROM PdfHistoryListItem WHERE ispin = 1 ORDER BY atOrder DESC;");
                    try {
                        int cVT = getColumnIndexOrThrow(ps, "viewType");
                        int cId = getColumnIndexOrThrow(ps, "id");
                        int cFilename = getColumnIndexOrThrow(ps, "filename");
                        int cNote = getColumnIndexOrThrow(ps, "note");
                        int cUriPdf = getColumnIndexOrThrow(ps, "uriPdf");
                        int cAtOrder = getColumnIndexOrThrow(ps, "atOrder");
                        int cIsPin = getColumnIndexOrThrow(ps, "isPin");
                        int cIsSync = getColumnIndexOrThrow(ps, "isSync");
                        int cAtPage = getColumnIndexOrThrow(ps, "atPage");
                        int cCreate = getColumnIndexOrThrow(ps, "create");
                        int cLastRead = getColumnIndexOrThrow(ps, "lastRead");
                        int cIsFormUrl = getColumnIndexOrThrow(ps, "isFormUrl");
                        int cFileSize = getColumnIndexOrThrow(ps, "fileSize");
                        int cInfo = getColumnIndexOrThrow(ps, "info");
                        ArrayList<HistoryEntity> items = new ArrayList<>();
                        while (ps.step()) {
                            int tmpId = (int) ps.getLong(cId);
                            String tmpFilename = ps.isNull(cFilename) ? null : ps.getText(cFilename);
                            String tmpNote = ps.isNull(cNote) ? null : ps.getText(cNote);
                            String tmpUriPdf = ps.isNull(cUriPdf) ? null : ps.getText(cUriPdf);
                            long tmpAtOrder = ps.getLong(cAtOrder);
                            // isPin keeps NULL as a null Boolean rather than false.
                            Integer tmp = ps.isNull(cIsPin) ? null : (int) ps.getLong(cIsPin);
                            Boolean tmpIsPin = tmp == null ? null : tmp != 0;
                            boolean tmpIsSync = (int) ps.getLong(cIsSync) != 0;
                            int tmpAtPage = (int) ps.getLong(cAtPage);
                            long tmpCreate = ps.getLong(cCreate);
                            long tmpLastRead = ps.getLong(cLastRead);
                            // isFormUrl has no null case: nonzero reads as true, 0 as false.
                            boolean tmpIsFormUrl = (int) ps.getLong(cIsFormUrl) != 0;
                            long tmpFileSize = ps.getLong(cFileSize);
                            String tmpInfo = ps.isNull(cInfo) ? null : ps.getText(cInfo);
                            // HistoryEntity takes thirteen constructor arguments in column order
                            // from id to info; viewType, the fourteenth column, is set separately.
                            HistoryEntity item = new HistoryEntity(tmpId, tmpFilename, tmpNote, tmpUriPdf, tmpAtOrder, tmpIsPin, tmpIsSync, tmpAtPage, tmpCreate, tmpLastRead, tmpIsFormUrl, tmpFileSize, tmpInfo);
                            item.viewType = (int) ps.getLong(cVT);
                            items.add(item);
                        }
                        return items;
                    } finally {
                        ps.close();
                    }
                }
                case 2: {
                    // A row whose isPin is NULL matches neither = 1 nor = 0, so it appears in
                    // neither the pinned nor the unpinned list, only in the unfiltered kind 3
                    // list.
                    SQLiteStatement ps = ((SQLiteConnection) it).prepare("SELECT * FROM PdfHistoryListItem WHERE ispin = 0 ORDER BY atOrder DESC;");
                    try {
                        int cVT = getColumnIndexOrThrow(ps, "viewType");
                        int cId = getColumnIndexOrThrow(ps, "id");
                        int cFilename = getColumnIndexOrThrow(ps, "filename");
                        int cNote = getColumnIndexOrThrow(ps, "note");
                        int cUriPdf = getColumnIndexOrThrow(ps, "uriPdf");
                        int cAtOrder = getColumnIndexOrThrow(ps, "atOrder");
                        int cIsPin = getColumnIndexOrThrow(ps, "isPin");
                        int cIsSync = getColumnIndexOrThrow(ps, "isSync");
                        int cAtPage = getColumnIndexOrThrow(ps, "atPage");
                        int cCreate = getColumnIndexOrThrow(ps, "create");
                        int cLastRead = getColumnIndexOrThrow(ps, "lastRead");
                        int cIsFormUrl = getColumnIndexOrThrow(ps, "isFormUrl");
                        int cFileSize = getColumnIndexOrThrow(ps, "fileSize");
                        int cInfo = getColumnIndexOrThrow(ps, "info");
                        ArrayList<HistoryEntity> items = new ArrayList<>();
                        while (ps.step()) {
                            int tmpId = (int) ps.getLong(cId);
                            String tmpFilename = ps.isNull(cFilename) ? null : ps.getText(cFilename);
                            String tmpNote = ps.isNull(cNote) ? null : ps.getText(cNote);
                            String tmpUriPdf = ps.isNull(cUriPdf) ? null : ps.getText(cUriPdf);
                            long tmpAtOrder = ps.getLong(cAtOrder);
                            Integer tmp = ps.isNull(cIsPin) ? null : (int) ps.getLong(cIsPin);
                            Boolean tmpIsPin = tmp == null ? null : tmp != 0;
                            boolean tmpIsSync = (int) ps.getLong(cIsSync) != 0;
                            int tmpAtPage = (int) ps.getLong(cAtPage);
                            long tmpCreate = ps.getLong(cCreate);
                            long tmpLastRead = ps.getLong(cLastRead);
                            boolean tmpIsFormUrl = (int) ps.getLong(cIsFormUrl) != 0;
                            long tmpFileSize = ps.getLong(cFileSize);
                            String tmpInfo = ps.isNull(cInfo) ? null : ps.getText(cInfo);
                            HistoryEntity item = new HistoryEntity(tmpId, tmpFilename, tmpNote, tmpUriPdf, tmpAtOrder, tmpIsPin, tmpIsSync, tmpAtPage, tmpCreate, tmpLastRead, tmpIsFormUrl, tmpFileSize, tmpInfo);
                            item.viewType = (int) ps.getLong(cVT);
                            items.add(item);
                        }
                        return items;
                    } finally {
                        ps.close();
                    }
                }
                case 3: {
                    // Unfiltered and unordered: rows with any isPin value, NULL included, are
                    // returned.
                    SQLiteStatement ps = ((SQLiteConnection) it).prepare("SELECT * FROM PdfHistoryListItem");
                    try {
                        int cVT = getColumnIndexOrThrow(ps, "viewType");
                        int cId = getColumnIndexOrThrow(ps, "id");
                        int cFilename = getColumnIndexOrThrow(ps, "filename");
                        int cNote = getColumnIndexOrThrow(ps, "note");
                        int cUriPdf = getColumnIndexOrThrow(ps, "uriPdf");
                        int cAtOrder = getColumnIndexOrThrow(ps, "atOrder");
                        int cIsPin = getColumnIndexOrThrow(ps, "isPin");
                        int cIsSync = getColumnIndexOrThrow(ps, "isSync");
                        int cAtPage = getColumnIndexOrThrow(ps, "atPage");
                        int cCreate = getColumnIndexOrThrow(ps, "create");
                        int cLastRead = getColumnIndexOrThrow(ps, "lastRead");
                        int cIsFormUrl = getColumnIndexOrThrow(ps, "isFormUrl");
                        int cFileSize = getColumnIndexOrThrow(ps, "fileSize");
                        int cInfo = getColumnIndexOrThrow(ps, "info");
                        ArrayList<HistoryEntity> items = new ArrayList<>();
                        while (ps.step()) {
                            // The id is narrowed from long to int, keeping only the low 32 bits.
                            int tmpId = (int) ps.getLong(cId);
                            String tmpFilename = ps.isNull(cFilename) ? null : ps.getText(cFilename);
                            String tmpNote = ps.isNull(cNote) ? null : ps.getText(cNote);
                            String tmpUriPdf = ps.isNull(cUriPdf) ? null : ps.getText(cUriPdf);
                            long tmpAtOrder = ps.getLong(cAtOrder);
                            Integer tmp = ps.isNull(cIsPin) ? null : (int) ps.getLong(cIsPin);
                            Boolean tmpIsPin = tmp == null ? null : tmp != 0;
                            boolean tmpIsSync = (int) ps.getLong(cIsSync) != 0;
                            int tmpAtPage = (int) ps.getLong(cAtPage);
                            long tmpCreate = ps.getLong(cCreate);
                            long tmpLastRead = ps.getLong(cLastRead);
                            boolean tmpIsFormUrl = (int) ps.getLong(cIsFormUrl) != 0;
                            long tmpFileSize = ps.getLong(cFileSize);
                            String tmpInfo = ps.isNull(cInfo) ? null : ps.getText(cInfo);
                            HistoryEntity item = new HistoryEntity(tmpId, tmpFilename, tmpNote, tmpUriPdf, tmpAtOrder, tmpIsPin, tmpIsSync, tmpAtPage, tmpCreate, tmpLastRead, tmpIsFormUrl, tmpFileSize, tmpInfo);
                            item.viewType = (int) ps.getLong(cVT);
                            items.add(item);
                        }
                        return items;
                    } finally {
                        ps.close();
                    }
                }
                case 4: {
                    // MAX over the table yields a single row whose value is returned boxed as a
                    // Long, since invoke returns Object.
                    SQLiteStatement ps = ((SQLiteConnection) it).prepare("SELECT MAX(atOrder) FROM PdfHistoryListItem");
                    try {
                        // The 0 default is kept only when step() produces no row.
                        long maxOrder = 0L;
                        if (ps.step()) {
                            maxOrder = ps.getLong(0);
                        }
                        return maxOrder;
                    } finally {
                        ps.close();
                    }
                }
                case 5: {
                    // steps an already prepared statement once
                    SQLiteStatement statement = (SQLiteStatement) it;
                    // Returns a Boolean: true if the step produced a row, false when the statement
                    // is done; the statement is not closed here.
                    return statement.step();
                }
                default: {
                    // collects the first column of every row as ints
                    SQLiteStatement statement = (SQLiteStatement) it;
                    // The set drops duplicates, e.g. first-column values 3, 3, 7 give a
                    // two-element set of 3 and 7; with no rows the result is an empty set.
                    SetBuilder ids = new SetBuilder();
                    while (statement.step()) {
                        ids.add((int) statement.getLong(0));
                    }
                    // build turns the builder into the returned read-only Set.
                    return SetsKt.build(ids);
                }
            }
        } catch (Throwable thrown) {
            // checked exceptions from the statement are rethrown unchanged
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Lets invoke rethrow any Throwable without a throws clause: T is inferred as RuntimeException
     * at the call, the erased cast leaves the original object untouched, and the RuntimeException
     * return type lets the call sit after throw so the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
