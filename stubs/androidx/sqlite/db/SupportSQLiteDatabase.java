// Stand-in for androidx.sqlite's SupportSQLiteDatabase (the type only).
package androidx.sqlite.db;

public interface SupportSQLiteDatabase {
}
