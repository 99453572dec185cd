// Stand-in for androidx.sqlite's SQLiteStatement: binds, steps and reads over android.database.sqlite.
package androidx.sqlite;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import java.util.ArrayList;

public final class SQLiteStatement implements AutoCloseable {
    private final SQLiteDatabase db;
    private final String sql;
    // SELECT and PRAGMA read rows through a cursor; other statements execute a compiled statement.
    private final boolean query;
    private final android.database.sqlite.SQLiteStatement compiled;
    // Bound values by index - 1: Long, String or null.
    private final ArrayList<Object> args = new ArrayList<>();
    private Cursor cursor;

    SQLiteStatement(SQLiteDatabase db, String sql) {
        this.db = db;
        this.sql = sql;
        int type = DatabaseUtils.getSqlStatementType(sql);
        query = type == DatabaseUtils.STATEMENT_SELECT || type == DatabaseUtils.STATEMENT_PRAGMA;
        compiled = query ? null : db.compileStatement(sql);
    }

    // The index is 1-based.
    public void bindLong(int index, long value) {
        set(index, value);
    }

    public void bindNull(int index) {
        set(index, null);
    }

    public void bindText(int index, String value) {
        set(index, value);
    }

    private void set(int index, Object value) {
        while (args.size() < index) {
            args.add(null);
        }
        args.set(index - 1, value);
    }

    private void bindAll(SQLiteProgram program) {
        program.clearBindings();
        for (int i = 0; i < args.size(); i++) {
            Object v = args.get(i);
            if (v == null) {
                program.bindNull(i + 1);
            } else if (v instanceof Long) {
                program.bindLong(i + 1, (Long) v);
            } else {
                program.bindString(i + 1, (String) v);
            }
        }
    }

    // Runs the query on first use, binding the values with their own types.
    private Cursor cursor() {
        if (cursor == null) {
            cursor = db.rawQueryWithFactory((database, driver, editTable, q) -> {
                bindAll(q);
                return new SQLiteCursor(driver, editTable, q);
            }, sql, null, null);
        }
        return cursor;
    }

    // True while a row is available; writes execute and return false.
    public boolean step() {
        if (!query) {
            bindAll(compiled);
            compiled.execute();
            return false;
        }
        return cursor().moveToNext();
    }

    // Column index by name, -1 when absent (used by SQLiteStatementUtil.getColumnIndexOrThrow).
    public int columnIndex(String name) {
        return cursor().getColumnIndex(name);
    }

    public String getText(int col) {
        return cursor().getString(col);
    }

    // A NULL reads as 0.
    public long getLong(int col) {
        return cursor().getLong(col);
    }

    public boolean isNull(int col) {
        return cursor().isNull(col);
    }

    // Lets the statement be bound and stepped again; a query reruns on its next use.
    public void reset() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public void close() {
        reset();
        if (compiled != null) {
            compiled.close();
        }
    }
}
