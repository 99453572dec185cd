// Stand-in for Room's InvalidationTracker: keeps the tracked table names (nothing observes them).
package androidx.room;

import java.util.Map;
import java.util.Set;

public class InvalidationTracker {
    final String[] tables;

    public InvalidationTracker(RoomDatabase db, Map<String, String> shadowTables,
                               Map<String, Set<String>> viewTables, String... tables) {
        this.tables = tables;
    }
}
