/*
 * Each instance runs as a function whose input field and call argument change type with kind. The
 * pairs are a filename String with an SQLiteConnection, a RoomConnectionManager with a
 * SupportSQLiteDatabase, or a RoomDatabase with a DatabaseConfiguration. invoke picks the path and
 * casts both values, so a mismatched pair fails with ClassCastException. The lookup path maps one
 * row into a HistoryEntity. Any throwable from any path leaves invoke unchanged through
 * sneakyThrow.
 */
package app.history;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteStatement;
import model.HistoryEntity;
import androidx.room.util.SQLiteStatementUtil;
import kotlin.Unit;

// Room actions for PdfHistoryListItem run as lambdas:
// kind 0 looks an item up by filename, kind 1 stores the opened database, any other kind creates from a configuration.
public final class HistoryQueryAction implements Function1 {
	public final  int kind;
	public final   Object  input;

	public HistoryQueryAction(int kind, Object input) {
		this.kind = kind;
		this.input = input;
	}

	// Queries for a single PdfHistoryListItem by filename and returns it if found.
	public final Object findByFilename(androidx.sqlite.SQLiteConnection _connection) throws Exception {
		String key = (String)this.input; // filename
		// LIKE treats % and _ in the filename as wildcards. With no ORDER BY, the LIMIT 1 row is
		// whichever matching row SQLite yields first.
		SQLiteStatement _stmt = _connection.prepare("SELECT * FROM PdfHistoryListItem WHERE filename LIKE ? LIMIT 1");

		try {
			Object result;
			// A null filename binds NULL, and filename LIKE NULL is never true, so no row is
			// returned and the result is null.
			if (key == null) {
				_stmt.bindNull(1);
			} else {
				_stmt.bindText(1, key);
			}

			// Column positions are resolved by name before stepping, so a missing column throws
			// even when no row matches.
			int _cursorIndexOfViewType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "viewType");
			int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
			int _cursorIndexOfFilename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "filename");
			int _cursorIndexOfNote = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "note");
			int _cursorIndexOfUriPdf = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uriPdf");
			int _cursorIndexOfAtOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "atOrder");
			int _cursorIndexOfIsPin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPin");
			int _cursorIndexOfIsSync = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSync");
			int _cursorIndexOfAtPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "atPage");
			int _cursorIndexOfCreate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "create");
			int _cursorIndexOfLastRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastRead");
			int _cursorIndexOfIsFormUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFormUrl");
			int _cursorIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileSize");
			int _cursorIndexOfInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info");
			if (_stmt.step()) {
				// The id is narrowed from long to int, which drops the high bits of values beyond
				// the int range.
				int _tmpId = (int)_stmt.getLong(_cursorIndexOfId); // id
				String _tmpFilename = _stmt.isNull(_cursorIndexOfFilename) ? null : _stmt.getText(_cursorIndexOfFilename); // filename

				String _tmpNote;
				if (_stmt.isNull(_cursorIndexOfNote)) {
					_tmpNote = null;
				} else {
					_tmpNote = _stmt.getText(_cursorIndexOfNote);
				}

				String _tmpUriPdf;
				if (_stmt.isNull(_cursorIndexOfUriPdf)) {
					_tmpUriPdf = null;
				} else {
					_tmpUriPdf = _stmt.getText(_cursorIndexOfUriPdf); // uri
				}
				long _tmpAtOrder = _stmt.getLong(_cursorIndexOfAtOrder);
				boolean _tmpPinned;

				// isPin keeps three states: NULL becomes a null Boolean, 0 becomes false, and any
				// other value, such as 2, becomes true.
				Integer _tmpStoredPin;
				if (_stmt.isNull(_cursorIndexOfIsPin)) {
					_tmpStoredPin = null;
				} else {
					_tmpStoredPin = (int)_stmt.getLong(_cursorIndexOfIsPin);
				}
				if (_tmpStoredPin == null) {
					_tmpPinned = false;
				} else {
					if (_tmpStoredPin != 0) {
						_tmpPinned = true;
					} else {
						_tmpPinned = false;
					}
				}
				Boolean _tmpIsPin;
				if (_tmpStoredPin == null) {
					_tmpIsPin = null;
				} else {
					_tmpIsPin = _tmpPinned;
				}
				boolean  _tmpIsSync  = ((int)_stmt.getLong(_cursorIndexOfIsSync)) != 0; // isSync
				int _tmpAtPage = (int)_stmt.getLong(_cursorIndexOfAtPage);
				long _tmpCreate = _stmt.getLong(_cursorIndexOfCreate);
				long _tmpLastRead = _stmt.getLong(_cursorIndexOfLastRead);

				boolean _tmpIsFormUrl = ((int)_stmt.getLong(_cursorIndexOfIsFormUrl) != 0);
				long _tmpFileSize = _stmt.getLong(_cursorIndexOfFileSize);
				String _tmpInfo;
				if (_stmt.isNull(_cursorIndexOfInfo)) {
					_tmpInfo = null;
				} else {
					_tmpInfo = _stmt.getText(_cursorIndexOfInfo);
				}
				HistoryEntity _result = new HistoryEntity(_tmpId, _tmpFilename, _tmpNote, _tmpUriPdf, _tmpAtOrder, _tmpIsPin, _tmpIsSync, _tmpAtPage, _tmpCreate, _tmpLastRead, _tmpIsFormUrl, _tmpFileSize, _tmpInfo);
				// viewType is not a constructor argument, so it is set on the built entity
				// afterwards.
				_result.viewType = (int)_stmt.getLong(_cursorIndexOfViewType);
				result = _result;
			} else {
				result = null;
			}

			return result;
		} catch (Throwable throwable) {
			throw throwable;

		} finally {
			// The finally block closes the statement on the found, not-found and exception paths
			// alike.
			_stmt.close();
		}
	}

	@Override
	public final Object invoke(Object argument) {
		try {
			switch (this.kind) {
				case 0:
					return this.findByFilename((androidx.sqlite.SQLiteConnection)argument);
				case 1: {
					androidx.room.RoomConnectionManager target = (androidx.room.RoomConnectionManager)this.input;
					androidx.sqlite.db.SupportSQLiteDatabase db = (androidx.sqlite.db.SupportSQLiteDatabase)argument;
					// The database passed in is stored on the connection manager, and Unit is
					// returned because a Function1 must yield a value.
					target.supportDatabase = db;
					return Unit.INSTANCE;
				}
				default: {
					androidx.room.RoomDatabase database = (androidx.room.RoomDatabase)this.input;
					androidx.room.DatabaseConfiguration config = (androidx.room.DatabaseConfiguration)argument;
					return database.createOpenHelper(config);
				}
			}
		} catch (Throwable throwable) {
			// Lets checked exceptions from findByFilename leave invoke() unwrapped; the outer throw is
			// never reached.
			throw sneakyThrow(throwable);
		}
	}

	// rethrows any throwable, checked ones included, without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the throwable is thrown as it is, with no
		// wrapping and no check.
		throw (T) thrown;
	}
}
