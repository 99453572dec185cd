// Stand-in for Room's EntityInsertAdapter: binds an entity to an insert statement.
package androidx.room;

import androidx.sqlite.SQLiteStatement;

public abstract class EntityInsertAdapter {

    // Binds the entity's values to the statement.
    public abstract void bind(SQLiteStatement statement, Object entity);
}
