// Stand-in for androidx.sqlite's SQLiteConnection: wraps one android.database.sqlite.SQLiteDatabase.
package androidx.sqlite;

import android.database.sqlite.SQLiteDatabase;

public final class SQLiteConnection {
    final SQLiteDatabase db;

    public SQLiteConnection(SQLiteDatabase db) {
        this.db = db;
    }

    // Prepares a statement; SELECT/PRAGMA run through a cursor, the rest through a compiled statement.
    public SQLiteStatement prepare(String sql) {
        return new SQLiteStatement(db, sql);
    }
}
