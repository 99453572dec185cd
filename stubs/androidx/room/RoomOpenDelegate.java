// Stand-in for Room's RoomOpenDelegate: version, identity hashes and the schema callbacks.
package androidx.room;

import androidx.sqlite.SQLiteConnection;

public abstract class RoomOpenDelegate {
    public final int version;
    public final String identityHash;
    public final String legacyIdentityHash;

    public RoomOpenDelegate(int version, String identityHash, String legacyIdentityHash) {
        this.version = version;
        this.identityHash = identityHash;
        this.legacyIdentityHash = legacyIdentityHash;
    }

    public abstract void createAllTables(SQLiteConnection conn);

    public abstract void dropAllTables(SQLiteConnection conn);

    // after creation
    public abstract void onCreate(SQLiteConnection conn);

    // on every open
    public abstract void onOpen(SQLiteConnection conn);

    // after a migration
    public abstract void onPostMigrate(SQLiteConnection conn);

    // before a migration
    public abstract void onPreMigrate(SQLiteConnection conn);

    public abstract ValidationResult onValidateSchema(SQLiteConnection conn);

    // The schema validation result.
    public static class ValidationResult {
        public final boolean isValid;
        public final String expectedFoundMsg;

        public ValidationResult(boolean isValid, String expectedFoundMsg) {
            this.isValid = isValid;
            this.expectedFoundMsg = expectedFoundMsg;
        }
    }
}
