// Stand-in for Room's open delegate: version, identity hashes and the schema callbacks.
package androidx.emoji2.text;

import O1.H_2;
import t0.a_2;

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
    public abstract void a(a_2 conn);

    // drops all tables
    public abstract void c(a_2 conn);

    // after creation
    public abstract void r(a_2 conn);

    // on every open
    public abstract void s(a_2 conn);

    // after a migration
    public abstract void t(a_2 conn);

    // before a migration
    public abstract void u(a_2 conn);

    // validates the schema
    public abstract H_2 v(a_2 conn);
}
