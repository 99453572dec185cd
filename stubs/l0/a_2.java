// Stand-in for Room's DatabaseConfiguration: the context, file name and builder flags.
package l0;

import android.content.Context;

public class a_2 {
    public final Context context;
    public final String name;
    public final boolean requireMigration;
    public final boolean allowDestructiveMigrationOnDowngrade;
    public final boolean allowMainThreadQueries;

    public a_2(Context context, String name, boolean requireMigration,
               boolean allowDestructiveMigrationOnDowngrade, boolean allowMainThreadQueries) {
        this.context = context;
        this.name = name;
        this.requireMigration = requireMigration;
        this.allowDestructiveMigrationOnDowngrade = allowDestructiveMigrationOnDowngrade;
        this.allowMainThreadQueries = allowMainThreadQueries;
    }
}
