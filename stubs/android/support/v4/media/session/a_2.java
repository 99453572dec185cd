// Stand-in for Room static helpers: builder factory, blocking run, FTS trigger drop.
package android.support.v4.media.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

public final class a_2 {

    public static RoomDatabase.Builder u(Context context, Class klass, String name) {
        return new RoomDatabase.Builder(context, klass, name);
    }

    // Runs block.invoke(connection) on the calling thread, inside a transaction when asked; a throw rolls
    // back and propagates unchanged.
    public static Object M(storage.BaseDatabase db, boolean isReadOnly, boolean inTransaction, Function1 block) {
        SQLiteDatabase sqlite = ((RoomDatabase) db).writableDatabase();
        androidx.sqlite.SQLiteConnection conn = new androidx.sqlite.SQLiteConnection(sqlite);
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
    public static void w(androidx.sqlite.SQLiteConnection conn) {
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
            androidx.sqlite.SQLite.execSQL(conn, "DROP TRIGGER IF EXISTS `" + trigger + "`");
        }
    }
}
