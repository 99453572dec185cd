// Stand-in for Room's delete/update adapter base, merged with its changed-rows helper.
package T1;

import androidx.sqlite.SQLiteStatement;

public abstract class a_2 {

    // Binds the entity's values to the statement.
    public abstract void b(SQLiteStatement stmt, Object entity);

    // The DELETE or UPDATE statement.
    public abstract String t();

    // Runs the statement for one entity.
    public final void Q(androidx.sqlite.SQLiteConnection conn, Object entity) {
        if (entity == null) {
            return;
        }
        SQLiteStatement stmt = conn.prepare(t());
        try {
            b(stmt, entity);
            stmt.step();
        } finally {
            stmt.close();
        }
    }

    // Runs one statement for each non-null entity.
    public final void R(androidx.sqlite.SQLiteConnection conn, Object[] entities) {
        SQLiteStatement stmt = conn.prepare(t());
        try {
            for (Object entity : entities) {
                if (entity != null) {
                    b(stmt, entity);
                    stmt.step();
                    stmt.reset();
                }
            }
        } finally {
            stmt.close();
        }
    }

    // Rows changed by the last write on this connection.
    public static int O(androidx.sqlite.SQLiteConnection conn) {
        SQLiteStatement stmt = conn.prepare("SELECT changes()");
        try {
            stmt.step();
            return (int) stmt.getLong(0);
        } finally {
            stmt.close();
        }
    }
}
