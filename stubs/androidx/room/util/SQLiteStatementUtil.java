// Stand-in for Room's SQLiteStatementUtil: column lookup by name.
package androidx.room.util;

import androidx.sqlite.SQLiteStatement;

public final class SQLiteStatementUtil {

    public static int getColumnIndexOrThrow(SQLiteStatement stmt, String column) {
        int index = stmt.columnIndex(column);
        if (index < 0) {
            throw new IllegalArgumentException("Column '" + column + "' does not exist");
        }
        return index;
    }
}
