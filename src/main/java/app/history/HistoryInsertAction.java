/*
 * Each instance ties one history entity to the DAO that owns its Room adapters, and it runs with
 * an SQLiteConnection as its argument. The insert path prepares a statement, binds the entity
 * through the DAO's insert adapter, steps it and closes it. Only after that does it ask the
 * connection for the new row id.
 */
package app.history;

import model.HistoryEntity;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

// Room write actions for PdfHistoryListItem: kind 0 deletes the item through the DAO,
// any other kind inserts it and returns the new row id (-1 when nothing was inserted).
public final class HistoryInsertAction implements Function1 {
	public final  int kind;
	public final    HistoryDao owner;
	public final    HistoryEntity item;

	public HistoryInsertAction(HistoryDao owner, HistoryEntity item, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.item = item;

	}

	/**
	 * nullif writes an id bound as 0 as NULL. The row id is read with a second statement only when
	 * the connection reports changed rows.
	 */
	public final long insertAndWriteId(SQLiteConnection _connection) {
		SQLiteStatement _stmt = _connection.prepare("INSERT OR ABORT INTO `PdfHistoryListItem` (`viewType`,`id`,`filename`,`note`,`uriPdf`,`atOrder`,`isPin`,`isSync`,`atPage`,`create`,`lastRead`,`isFormUrl`,`fileSize`,`info`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)");

		try {
			this.owner.insertAdapter.bind(_stmt, item);
			_stmt.step();
		} catch (Throwable throwable) {
			// closeFinally closes the statement and attaches any close failure to the original
			// throwable before it is rethrown.
			kotlin.jdk7.AutoCloseableKt.closeFinally(_stmt, throwable);
			throw throwable;
		}
		kotlin.jdk7.AutoCloseableKt.closeFinally(_stmt, null);

		long rowId;
		if (androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(_connection) == 0) {
			rowId = -1L;
		} else {
			SQLiteStatement _idStmt = _connection.prepare("SELECT last_insert_rowid()");
			try {
				_idStmt.step();
				rowId = _idStmt.getLong(0);
			} catch (Throwable throwable) {
				kotlin.jdk7.AutoCloseableKt.closeFinally(_idStmt, throwable);
				throw throwable;
			}
			kotlin.jdk7.AutoCloseableKt.closeFinally(_idStmt, null);
		}
		return rowId;
	}

	@Override
	public final Object invoke(Object obj) {
		SQLiteConnection connection;
		switch (this.kind) {
			case 0:
				connection = (SQLiteConnection)obj;
				this.owner.deleteAdapter.handle(connection, this.item);
				return null;
			default:
				connection = (SQLiteConnection)obj;
				return this.insertAndWriteId(connection);
		}
	}
}
