// Stand-in for Room's compatibility open callback holder: keeps the opened support database.
package l0;

public class q_2 {
    public androidx.sqlite.db.SupportSQLiteDatabase g_2;
}
