// Stand-in for Room's insert-adapter base, merged with its column-lookup helper.
package V1;

import t0.c_2;

public abstract class g {

    // getColumnIndexOrThrow
    public static int u(c_2 stmt, String column) {
        int index = stmt.columnIndex(column);
        if (index < 0) {
            throw new IllegalArgumentException("Column '" + column + "' does not exist");
        }
        return index;
    }
}
