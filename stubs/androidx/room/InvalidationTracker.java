// Stand-in for Room's InvalidationTracker: nothing observes the tables here.
package androidx.room;

import java.util.Map;
import java.util.Set;

public class InvalidationTracker {
    public InvalidationTracker(RoomDatabase db, Map<String, String> shadowTables,
                               Map<String, Set<String>> viewTables, String... tables) {
    }
}
