/*
 * Is run with a database connection and returns a List of BookmarkEntity, built row by row from
 * PdfBookmarkItem for the pdfId given at construction. An empty result gives an empty list, and
 * the statement is closed whether reading succeeds or throws.
 */
package app.history;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import model.BookmarkEntity;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

// Reads the bookmarks of one PDF, newest first.
public final class BookmarkListQuery implements Function1 {

        public final int  pdfId;

        public BookmarkListQuery (int pdfId) {
            this.pdfId = pdfId;
        }

        @Override
        public Object invoke(Object db) {
            try {
            SQLiteConnection connection = (SQLiteConnection) db;
            // Because id is AUTOINCREMENT, ordering by id descending puts the most recently
            // inserted bookmark first.
            final SQLiteStatement _stmt = connection.prepare("SELECT * FROM PdfBookmarkItem WHERE pdfId = ? ORDER BY id DESC");
            // Parameter indexes start at 1 in SQLite, so this binds the single ? placeholder.
            int _argIndex = 1;
            try {
                        _stmt.bindLong(_argIndex, pdfId);

                        // Column positions are looked up by name once, before the loop. A missing
                        // column throws here rather than giving wrong data for every row.
                        final int _cursorIndexOfViewType = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewType");
                        final int _cursorIndexOfId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                        final int _cursorIndexOfPdfId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pdfId");
                        final int _cursorIndexOfBookmarkName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookmarkName");
                        final int _cursorIndexOfIsSync = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSync");
                        final int _cursorIndexOfAtPage = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "atPage");
                        final int _cursorIndexOfCreate = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "create");

                        final List<BookmarkEntity> _result = new ArrayList<BookmarkEntity>();
                        while (_stmt.step()) {
                            final BookmarkEntity _item;

                            final int _tmpId;
                            // Integer columns are read as long and narrowed to int, so a stored
                            // value beyond the int range would wrap.
                            _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));

                            final int _tmpPdfId;
                            _tmpPdfId = (int) (_stmt.getLong(_cursorIndexOfPdfId));

                            final String _tmpBookmarkName;
                            // A NULL name stays null in the entity, since bookmarkName is the only
                            // nullable column in this table.
                            if (_stmt.isNull(_cursorIndexOfBookmarkName)) {
                                _tmpBookmarkName = null;
                            } else {
                                _tmpBookmarkName = _stmt.getText(_cursorIndexOfBookmarkName);
                            }

                            final boolean _tmpIsSync;
                            final int _tmp;
                            _tmp = (int) (_stmt.getLong(_cursorIndexOfIsSync));
                            // isSync is stored as an integer: 0 gives false, and any other value,
                            // such as 1, gives true.
                            _tmpIsSync = _tmp != 0;

                            final int _tmpAtPage;
                            _tmpAtPage = (int) (_stmt.getLong(_cursorIndexOfAtPage));
                            final long _tmpCreate;
                            _tmpCreate = _stmt.getLong(_cursorIndexOfCreate);
                            _item = new BookmarkEntity(_tmpId,_tmpPdfId,_tmpBookmarkName,_tmpIsSync,_tmpAtPage,_tmpCreate);
                            // viewType is not a constructor argument, so it is set on the built
                            // entity afterwards.
                            _item.viewType = (int) (_stmt.getLong(_cursorIndexOfViewType));
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        _stmt.close();
                    }
            } catch (Throwable caught) {
                // Any failure, checked or not, is rethrown unchanged, so callers see the original
                // exception.
                throw sneakyThrow(caught);
            }
                }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
