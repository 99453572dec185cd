// Stand-in for Room's TableInfo reader: reads a table's schema from the database's PRAGMAs.
package s3;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import V1.g;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class b_2 {

    // The table's columns, foreign keys and created indices; columns are marked as read from the
    // database (createdFrom 2).
    public static r0.g P(SQLiteConnection conn, String table) {
        HashMap<String, r0.d> columns = new HashMap<>();
        SQLiteStatement stmt = conn.prepare("PRAGMA table_info(`" + table + "`)");
        try {
            int cName = g.u(stmt, "name");
            int cType = g.u(stmt, "type");
            int cNotNull = g.u(stmt, "notnull");
            int cDefault = g.u(stmt, "dflt_value");
            int cPk = g.u(stmt, "pk");
            while (stmt.step()) {
                String name = stmt.getText(cName);
                columns.put(name, new r0.d((int) stmt.getLong(cPk), 2, name, stmt.getText(cType),
                        stmt.isNull(cDefault) ? null : stmt.getText(cDefault), stmt.getLong(cNotNull) != 0));
            }
        } finally {
            stmt.close();
        }

        // One string per foreign key column pair, and the names of the created indices (origin 'c').
        Set<String> foreignKeys = new HashSet<>();
        stmt = conn.prepare("PRAGMA foreign_key_list(`" + table + "`)");
        try {
            int cTable = g.u(stmt, "table");
            int cFrom = g.u(stmt, "from");
            int cTo = g.u(stmt, "to");
            while (stmt.step()) {
                foreignKeys.add(stmt.getText(cTable) + ":" + stmt.getText(cFrom) + "->" + stmt.getText(cTo));
            }
        } finally {
            stmt.close();
        }
        Set<String> indices = new HashSet<>();
        stmt = conn.prepare("PRAGMA index_list(`" + table + "`)");
        try {
            int cName = g.u(stmt, "name");
            int cOrigin = g.u(stmt, "origin");
            while (stmt.step()) {
                if ("c".equals(stmt.getText(cOrigin))) {
                    indices.add(stmt.getText(cName));
                }
            }
        } finally {
            stmt.close();
        }
        return new r0.g(table, columns, foreignKeys, indices);
    }
}
