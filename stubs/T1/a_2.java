// Stand-in for Room's delete/update adapter base, merged with its changed-rows helper.
package T1;

import t0.c_2;

public abstract class a_2 {

    // Binds the entity's values to the statement.
    public abstract void b(c_2 stmt, Object entity);

    // The DELETE or UPDATE statement.
    public abstract String t();

    // Runs the statement for one entity.
    public final void Q(t0.a_2 conn, Object entity) {
        if (entity == null) {
            return;
        }
        c_2 stmt = conn.B(t());
        try {
            b(stmt, entity);
            stmt.z();
        } finally {
            stmt.close();
        }
    }

    // Runs one statement for each non-null entity.
    public final void R(t0.a_2 conn, Object[] entities) {
        c_2 stmt = conn.B(t());
        try {
            for (Object entity : entities) {
                if (entity != null) {
                    b(stmt, entity);
                    stmt.z();
                    stmt.reset();
                }
            }
        } finally {
            stmt.close();
        }
    }

    // Rows changed by the last write on this connection.
    public static int O(t0.a_2 conn) {
        c_2 stmt = conn.B("SELECT changes()");
        try {
            stmt.z();
            return (int) stmt.getLong(0);
        } finally {
            stmt.close();
        }
    }
}
