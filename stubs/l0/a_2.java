// Stand-in for Room's DatabaseConfiguration: the context, file name and builder flags.
package l0;

import android.content.Context;

public class a_2 {
    public final Context context;
    public final String name;
    public final boolean requireMigration;
    public final boolean allowDestructiveMigrationOnDowngrade;

    public a_2(Context context, String name, boolean requireMigration,
               boolean allowDestructiveMigrationOnDowngrade) {
        this.context = context;
        this.name = name;
        this.requireMigration = requireMigration;
        this.allowDestructiveMigrationOnDowngrade = allowDestructiveMigrationOnDowngrade;
    }
}
