// Stand-in for Room's RoomDatabase: opens the file through SQLiteOpenHelper and runs the open delegate.
package androidx.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public abstract class RoomDatabase extends storage.BaseDatabase {
    private SQLiteOpenHelper openHelper;

    public abstract RoomOpenDelegate createOpenDelegate();

    public abstract InvalidationTracker createInvalidationTracker();

    public abstract List createAutoMigrations(LinkedHashMap autoMigrationSpecs);

    public abstract Set getRequiredAutoMigrationSpecClasses();

    // type converters by DAO
    public abstract Map getRequiredTypeConverterClasses();

    // Called once a connection is open; nothing observes the tables here.
    public void internalInitInvalidationTracker(SQLiteConnection conn) {
    }

    // The writable database behind this instance (DBUtil.performBlocking runs its blocks on it).
    public SQLiteDatabase writableDatabase() {
        return openHelper.getWritableDatabase();
    }

    // Creates the SQLiteOpenHelper for the config; its callbacks run the open delegate.
    public Object createOpenHelper(DatabaseConfiguration config) {
        final RoomOpenDelegate delegate = createOpenDelegate();
        return new SQLiteOpenHelper(config.context, config.name, null, delegate.version) {
            private boolean migrated;

            @Override
            public void onCreate(SQLiteDatabase db) {
                SQLiteConnection conn = new SQLiteConnection(db);
                delegate.createAllTables(conn);
                delegate.onCreate(conn);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                migrate(db, oldVersion, newVersion, false);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                migrate(db, oldVersion, newVersion, true);
            }

            // There are no migrations: recreate the tables when the flags allow it.
            private void migrate(SQLiteDatabase db, int oldVersion, int newVersion, boolean downgrade) {
                // No Migration objects are ever looked for: unlike Room, which runs a migration
                // path first when one exists, any version change here is either destructive or
                // rejected.
                if (config.requireMigration && !(downgrade && config.allowDestructiveMigrationOnDowngrade)) {
                    throw new IllegalStateException("No migration from version " + oldVersion + " to "
                            + newVersion + " of database " + config.name + " and destructive migration is not allowed");
                }
                SQLiteConnection conn = new SQLiteConnection(db);
                delegate.onPreMigrate(conn);
                delegate.dropAllTables(conn);
                delegate.createAllTables(conn);
                delegate.onCreate(conn);
                migrated = true;
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                SQLiteConnection conn = new SQLiteConnection(db);
                String found = identityHash(conn);
                // A database with no room_master_table gives null here and fails this check,
                // whereas Room validates such a schema and writes the identity instead of
                // throwing.
                if (!delegate.identityHash.equals(found) && !delegate.legacyIdentityHash.equals(found)) {
                    throw new IllegalStateException("Database " + config.name + " has identity hash " + found
                            + ", expected " + delegate.identityHash + ": the schema changed without a new version number");
                }
                RoomOpenDelegate.ValidationResult result = delegate.onValidateSchema(conn);
                if (!result.isValid) {
                    throw new IllegalStateException(result.expectedFoundMsg);
                }
                if (migrated) {
                    delegate.onPostMigrate(conn);
                    migrated = false;
                }
                delegate.onOpen(conn);
            }
        };
    }

    // The hash stored in room_master_table, or null when there is none.
    private static String identityHash(SQLiteConnection conn) {
        SQLiteStatement stmt = conn.prepare("SELECT name FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'");
        try {
            if (!stmt.step()) {
                return null;
            }
        } finally {
            stmt.close();
        }
        stmt = conn.prepare("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1");
        try {
            return stmt.step() ? stmt.getText(0) : null;
        } finally {
            stmt.close();
        }
    }

    public static class Builder {
        private final Context context;
        private final Class<?> klass;
        private final String name;
        public boolean requireMigration = true;
        public boolean allowDestructiveMigrationOnDowngrade;
        /**
         * Never read in this stub; Room itself refuses queries on the main thread unless this is
         * set.
         */
        public boolean allowMainThreadQueries;

        public Builder(Context context, Class<?> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        // Instantiates the generated <class>_Impl and opens its database.
        public RoomDatabase build() {
            RoomDatabase db;
            String implName = klass.getName() + "_Impl";
            try {
                db = (RoomDatabase) Class.forName(implName, true, klass.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + implName, e);
            }
            DatabaseConfiguration config = new DatabaseConfiguration(context, name, requireMigration,
                    allowDestructiveMigrationOnDowngrade);
            db.openHelper = (SQLiteOpenHelper) db.createOpenHelper(config);
            // Opens at once, so creation, migration and identity errors show up in build; Room
            // opens lazily on first use.
            db.openHelper.getWritableDatabase();
            return db;
        }
    }
}
