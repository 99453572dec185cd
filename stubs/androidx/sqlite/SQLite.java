// Stand-in for androidx.sqlite's SQLite helpers: execSQL.
package androidx.sqlite;

public final class SQLite {

    // Executes one statement.
    public static void execSQL(SQLiteConnection conn, String sql) {
        SQLiteStatement stmt = conn.prepare(sql);
        try {
            stmt.step();
        } finally {
            stmt.close();
        }
    }
}
