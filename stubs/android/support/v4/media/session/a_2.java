// Stand-in for Room static helpers: builder factory, blocking run, exec, FTS trigger drop.
package android.support.v4.media.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import androidx.room.RoomDatabase;
import t0.c_2;

public final class a_2 {

    public static RoomDatabase.Builder u(Context context, Class klass, String name) {
        return new RoomDatabase.Builder(context, klass, name);
    }

    // Runs block.invoke(connection) on the calling thread, inside a transaction when asked; a throw rolls
    // back and propagates unchanged.
    public static Object M(storage.BaseDatabase db, boolean isReadOnly, boolean inTransaction, Function1 block) {
        SQLiteDatabase sqlite = ((RoomDatabase) db).writableDatabase();
        t0.a_2 conn = new t0.a_2(sqlite);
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

    // Executes one statement.
    public static void x(t0.a_2 conn, String sql) {
        c_2 stmt = conn.B(sql);
        try {
            stmt.z();
        } finally {
            stmt.close();
        }
    }

    // Drops the FTS content sync triggers.
    public static void w(t0.a_2 conn) {
        ArrayList<String> triggers = new ArrayList<>();
        c_2 stmt = conn.B("SELECT name FROM sqlite_master WHERE type = 'trigger' AND name LIKE 'room_fts_content_sync_%'");
        try {
            while (stmt.z()) {
                triggers.add(stmt.f(0));
            }
        } finally {
            stmt.close();
        }
        for (String trigger : triggers) {
            x(conn, "DROP TRIGGER IF EXISTS `" + trigger + "`");
        }
    }
}
