// Stand-in for Room's RoomDatabase: opens the file through SQLiteOpenHelper and runs the open delegate.
package androidx.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import O1.H_2;
import androidx.emoji2.text.g;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public abstract class RoomDatabase extends storage.BaseDatabase {
    private SQLiteOpenHelper openHelper;

    // the open delegate
    public abstract g e();

    public abstract InvalidationTracker createInvalidationTracker();

    // auto migrations
    public abstract List h(LinkedHashMap autoMigrationSpecs);

    // auto migration specs
    public abstract Set k();

    // type converters by DAO
    public abstract Map l();

    // Called once a connection is open; nothing observes the tables here.
    public void o(SQLiteConnection conn) {
    }

    // The writable database behind this instance (a_2.M runs its blocks on it).
    public SQLiteDatabase writableDatabase() {
        return openHelper.getWritableDatabase();
    }

    // Creates the SQLiteOpenHelper for the config; its callbacks run the open delegate.
    public Object f(l0.a_2 config) {
        final g delegate = e();
        return new SQLiteOpenHelper(config.context, config.name, null, delegate.version) {
            private boolean migrated;

            @Override
            public void onCreate(SQLiteDatabase db) {
                SQLiteConnection conn = new SQLiteConnection(db);
                delegate.a(conn);
                delegate.r(conn);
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
                if (config.requireMigration && !(downgrade && config.allowDestructiveMigrationOnDowngrade)) {
                    throw new IllegalStateException("No migration from version " + oldVersion + " to "
                            + newVersion + " of database " + config.name + " and destructive migration is not allowed");
                }
                SQLiteConnection conn = new SQLiteConnection(db);
                delegate.u(conn);
                delegate.c(conn);
                delegate.a(conn);
                delegate.r(conn);
                migrated = true;
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                SQLiteConnection conn = new SQLiteConnection(db);
                String found = identityHash(conn);
                if (!delegate.identityHash.equals(found) && !delegate.legacyIdentityHash.equals(found)) {
                    throw new IllegalStateException("Database " + config.name + " has identity hash " + found
                            + ", expected " + delegate.identityHash + ": the schema changed without a new version number");
                }
                H_2 result = delegate.v(conn);
                if (!result.isValid) {
                    throw new IllegalStateException(result.expectedFoundMsg);
                }
                if (migrated) {
                    delegate.t(conn);
                    migrated = false;
                }
                delegate.s(conn);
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
        // requireMigration
        public boolean p = true;
        // allowDestructiveMigrationOnDowngrade
        public boolean q;
        // allowMainThreadQueries
        public boolean i;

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
            l0.a_2 config = new l0.a_2(context, name, p, q);
            db.openHelper = (SQLiteOpenHelper) db.f(config);
            db.openHelper.getWritableDatabase();
            return db;
        }
    }
}
