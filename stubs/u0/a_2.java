// Stand-in for androidx.sqlite's SupportSQLiteDatabase (the type only).
package u0;

public interface a_2 {
}
