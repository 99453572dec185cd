// Stand-in for Room's DatabaseConfiguration: the context, file name and builder flags.
package androidx.room;

import android.content.Context;

/**
 * Only four settings; Room's configuration also carries executors, callbacks and journal mode.
 */
public class DatabaseConfiguration {
    public final Context context;
    public final String name;
    public final boolean requireMigration;
    public final boolean allowDestructiveMigrationOnDowngrade;

    public DatabaseConfiguration(Context context, String name, boolean requireMigration,
                                 boolean allowDestructiveMigrationOnDowngrade) {
        this.context = context;
        this.name = name;
        this.requireMigration = requireMigration;
        this.allowDestructiveMigrationOnDowngrade = allowDestructiveMigrationOnDowngrade;
    }
}
