// Stand-in for Room's DBUtil: runs a block on a connection, and drops FTS sync triggers.
package androidx.room.util;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class DBUtil {

    // Runs block.invoke(connection) on the calling thread, inside a transaction when asked; a throw
    // rolls back and propagates unchanged.
    public static Object performBlocking(RoomDatabase db, boolean isReadOnly, boolean inTransaction,
                                         Function1 block) {
        SQLiteDatabase sqlite = db.writableDatabase();
        SQLiteConnection conn = new SQLiteConnection(sqlite);
        if (!inTransaction) {
            return block.invoke(conn);
        }
        sqlite.beginTransaction();
        try {
            Object result = block.invoke(conn);
            sqlite.setTransactionSuccessful();
            return result;
        } finally {
            sqlite.endTransaction();
        }
    }

    // Drops the FTS content sync triggers.
    public static void dropFtsSyncTriggers(SQLiteConnection conn) {
        ArrayList<String> triggers = new ArrayList<>();
        SQLiteStatement stmt = conn.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger' AND name LIKE 'room_fts_content_sync_%'");
        try {
            while (stmt.step()) {
                triggers.add(stmt.getText(0));
            }
        } finally {
            stmt.close();
        }
        for (String trigger : triggers) {
            SQLite.execSQL(conn, "DROP TRIGGER IF EXISTS `" + trigger + "`");
        }
    }
}
