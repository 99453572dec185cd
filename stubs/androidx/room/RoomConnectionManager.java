// Stand-in for Room's RoomConnectionManager: keeps the opened support database.
package androidx.room;

public class RoomConnectionManager {
    public androidx.sqlite.db.SupportSQLiteDatabase supportDatabase;
}
