// Stand-in for Room's open delegate: version, identity hashes and the schema callbacks.
package androidx.emoji2.text;

import O1.H_2;
import androidx.sqlite.SQLiteConnection;

public abstract class g {
    public final int version;
    public final String identityHash;
    public final String legacyIdentityHash;

    public g(int version, String identityHash, String legacyIdentityHash) {
        this.version = version;
        this.identityHash = identityHash;
        this.legacyIdentityHash = legacyIdentityHash;
    }

    // creates all tables
    public abstract void a(SQLiteConnection conn);

    // drops all tables
    public abstract void c(SQLiteConnection conn);

    // after creation
    public abstract void r(SQLiteConnection conn);

    // on every open
    public abstract void s(SQLiteConnection conn);

    // after a migration
    public abstract void t(SQLiteConnection conn);

    // before a migration
    public abstract void u(SQLiteConnection conn);

    // validates the schema
    public abstract H_2 v(SQLiteConnection conn);
}
