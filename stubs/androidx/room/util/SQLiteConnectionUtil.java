// Stand-in for Room's SQLiteConnectionUtil: rows changed by the last write.
package androidx.room.util;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class SQLiteConnectionUtil {

    // Rows changed by the last write on this connection.
    public static int getTotalChangedRows(SQLiteConnection conn) {
        SQLiteStatement stmt = conn.prepare("SELECT changes()");
        try {
            stmt.step();
            return (int) stmt.getLong(0);
        } finally {
            stmt.close();
        }
    }
}
