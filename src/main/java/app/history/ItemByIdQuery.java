/*
 * Reads one row by primary key from either the bookmark table or the history table and turns it
 * into a BookmarkEntity or HistoryEntity. A caller builds the object with an id and a kind, then
 * hands invoke an open SQLiteConnection. invoke prepares the SELECT, binds the id, resolves column
 * indices by name, steps once and closes the statement in finally. Any failure from the driver,
 * checked or not, leaves invoke unwrapped through sneakyThrow.
 */
package app.history;

import static androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow;

import kotlin.jvm.functions.Function1;
import model.BookmarkEntity;
import model.HistoryEntity;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Single-row lookups by id:
 *
 *  - kind 0: "SELECT * FROM PdfBookmarkItem WHERE id = ? LIMIT 1"
 *  - any other kind: "SELECT * FROM PdfHistoryListItem WHERE id = ? LIMIT 1"
 *
 * Returns the row as an entity; null when absent.
 */
public final class ItemByIdQuery implements Function1 {

    /**
     * Chooses the table: 0 reads PdfBookmarkItem and every other value reads PdfHistoryListItem,
     * so no kind is rejected.
     */
    public final int queryKind;
    /**
     * Bound as the single ? parameter of whichever query runs.
     */
    public final long itemId;

    /**
     * Takes the id first and the kind second.
     */
    public ItemByIdQuery(long itemId, int queryKind) {
        this.queryKind = queryKind;
        this.itemId = itemId;
    }

    /**
     * The argument must be a SQLiteConnection; anything else fails at the cast inside the try and
     * is rethrown like any other error.
     */
    @Override
    public final Object invoke(Object it) {
        try {
            switch (queryKind) {
                case 0: {
                    SQLiteStatement ps = ((SQLiteConnection) it).prepare("SELECT * FROM PdfBookmarkItem WHERE id = ? LIMIT 1");
                    try {
                        // Parameter indices start at 1, so the id fills the only placeholder.
                        ps.bindLong(1, itemId);
                        // All column indices are looked up by name before stepping;
                        // getColumnIndexOrThrow throws if a column is missing, so a renamed column
                        // fails here rather than producing a wrong read.
                        int cVT = getColumnIndexOrThrow(ps, "viewType");
                        int cId = getColumnIndexOrThrow(ps, "id");
                        int cPdfId = getColumnIndexOrThrow(ps, "pdfId");
                        int cBookmarkName = getColumnIndexOrThrow(ps, "bookmarkName");
                        int cIsSync = getColumnIndexOrThrow(ps, "isSync");
                        int cAtPage = getColumnIndexOrThrow(ps, "atPage");
                        int cCreate = getColumnIndexOrThrow(ps, "create");
                        BookmarkEntity result = null;
                        // With LIMIT 1 one step is enough; if no row has this id, step() returns
                        // false and the method returns null.
                        if (ps.step()) {
                            // Integer columns are read as long and cast down to int, keeping only
                            // the low 32 bits.
                            int tmpId = (int) ps.getLong(cId);
                            int tmpPdfId = (int) ps.getLong(cPdfId);
                            String tmpBookmarkName = ps.isNull(cBookmarkName) ? null : ps.getText(cBookmarkName);
                            // Any nonzero stored value counts as true, so 1 and 2 both read as
                            // true and only 0 reads as false.
                            boolean tmpIsSync = (int) ps.getLong(cIsSync) != 0;
                            int tmpAtPage = (int) ps.getLong(cAtPage);
                            long tmpCreate = ps.getLong(cCreate);
                            result = new BookmarkEntity(tmpId, tmpPdfId, tmpBookmarkName, tmpIsSync, tmpAtPage, tmpCreate);
                            // viewType is not a constructor argument, so it is assigned after
                            // construction from its own column.
                            result.viewType = (int) ps.getLong(cVT);
                        }
                        return result;
                    } finally {
                        // Closing in finally releases the statement whether mapping succeeds or
                        // throws; the entity is already built, so returning it after the close is
                        // unaffected.
                        ps.close();
                    }
                }
                default: {
                    SQLiteStatement ps = ((SQLiteConnection) it).prepare("SELECT * FROM PdfHistoryListItem WHERE id = ? LIMIT 1");
                    try {
                        ps.bindLong(1, itemId);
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
                        HistoryEntity result = null;
                        if (ps.step()) {
                            int tmpId = (int) ps.getLong(cId);
                            String tmpFilename = ps.isNull(cFilename) ? null : ps.getText(cFilename);
                            String tmpNote = ps.isNull(cNote) ? null : ps.getText(cNote);
                            String tmpUriPdf = ps.isNull(cUriPdf) ? null : ps.getText(cUriPdf);
                            long tmpAtOrder = ps.getLong(cAtOrder);
                            // isPin is nullable: NULL stays a null Boolean, 0 becomes false and
                            // any other value true, whereas isSync and isFormUrl below have no
                            // null case.
                            Integer tmp = ps.isNull(cIsPin) ? null : (int) ps.getLong(cIsPin);
                            Boolean tmpIsPin = tmp == null ? null : tmp != 0;
                            boolean tmpIsSync = (int) ps.getLong(cIsSync) != 0;
                            int tmpAtPage = (int) ps.getLong(cAtPage);
                            long tmpCreate = ps.getLong(cCreate);
                            long tmpLastRead = ps.getLong(cLastRead);
                            boolean tmpIsFormUrl = (int) ps.getLong(cIsFormUrl) != 0;
                            long tmpFileSize = ps.getLong(cFileSize);
                            String tmpInfo = ps.isNull(cInfo) ? null : ps.getText(cInfo);
                            result = new HistoryEntity(tmpId, tmpFilename, tmpNote, tmpUriPdf, tmpAtOrder, tmpIsPin, tmpIsSync, tmpAtPage, tmpCreate, tmpLastRead, tmpIsFormUrl, tmpFileSize, tmpInfo);
                            result.viewType = (int) ps.getLong(cVT);
                        }
                        return result;
                    } finally {
                        ps.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // checked exceptions from the statement are rethrown unchanged
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Declared to return RuntimeException so callers can write throw sneakyThrow(...) and the
     * compiler sees the branch end; T is inferred as RuntimeException at the call, and because the
     * cast is erased the original Throwable is rethrown without wrapping or a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
