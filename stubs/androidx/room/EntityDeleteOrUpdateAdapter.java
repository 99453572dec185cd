// Stand-in for Room's EntityDeleteOrUpdateAdapter: runs a DELETE or UPDATE statement per entity.
package androidx.room;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public abstract class EntityDeleteOrUpdateAdapter {

    // Binds the entity's values to the statement.
    public abstract void bind(SQLiteStatement stmt, Object entity);

    // The DELETE or UPDATE statement.
    public abstract String createQuery();

    // Runs the statement for one entity.
    public final void handle(SQLiteConnection conn, Object entity) {
        if (entity == null) {
            return;
        }
        SQLiteStatement stmt = conn.prepare(createQuery());
        try {
            bind(stmt, entity);
            stmt.step();
        } finally {
            stmt.close();
        }
    }

    // Runs one statement for each non-null entity.
    public final void handleMultiple(SQLiteConnection conn, Object[] entities) {
        SQLiteStatement stmt = conn.prepare(createQuery());
        try {
            for (Object entity : entities) {
                if (entity != null) {
                    bind(stmt, entity);
                    stmt.step();
                    stmt.reset();
                }
            }
        } finally {
            stmt.close();
        }
    }
}
