// Stand-in for Room's insert-adapter base, merged with its column-lookup helper.
package V1;

import androidx.sqlite.SQLiteStatement;

public abstract class g {

    // getColumnIndexOrThrow
    public static int u(SQLiteStatement stmt, String column) {
        int index = stmt.columnIndex(column);
        if (index < 0) {
            throw new IllegalArgumentException("Column '" + column + "' does not exist");
        }
        return index;
    }
}
