// Stand-in for the androidx.sqlite connection: wraps one android.database.sqlite.SQLiteDatabase.
package t0;

import android.database.sqlite.SQLiteDatabase;

public final class a_2 {
    final SQLiteDatabase db;

    public a_2(SQLiteDatabase db) {
        this.db = db;
    }

    // Prepares a statement; SELECT/PRAGMA run through a cursor, the rest through a compiled statement.
    public c_2 B(String sql) {
        return new c_2(db, sql);
    }
}
