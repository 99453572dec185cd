// Stand-in for Room's TableInfo reader: reads a table's schema from the database's PRAGMAs.
package s3;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import V1.g;
import t0.a_2;
import t0.c_2;

public final class b_2 {

    // The table's columns, foreign keys and created indices (origin 'c'); columns are marked as read
    // from the database (createdFrom 2).
    public static r0.g P(a_2 conn, String table) {
        HashMap<String, r0.d> columns = new HashMap<>();
        c_2 stmt = conn.B("PRAGMA table_info(`" + table + "`)");
        try {
            int cName = g.u(stmt, "name");
            int cType = g.u(stmt, "type");
            int cNotNull = g.u(stmt, "notnull");
            int cDefault = g.u(stmt, "dflt_value");
            int cPk = g.u(stmt, "pk");
            while (stmt.z()) {
                String name = stmt.f(cName);
                columns.put(name, new r0.d((int) stmt.getLong(cPk), 2, name, stmt.f(cType),
                        stmt.isNull(cDefault) ? null : stmt.f(cDefault), stmt.getLong(cNotNull) != 0));
            }
        } finally {
            stmt.close();
        }

        // One string per foreign key; its column pairs are joined in sequence order.
        TreeMap<Long, String> keys = new TreeMap<>();
        stmt = conn.B("PRAGMA foreign_key_list(`" + table + "`)");
        try {
            int cId = g.u(stmt, "id");
            int cTable = g.u(stmt, "table");
            int cFrom = g.u(stmt, "from");
            int cTo = g.u(stmt, "to");
            int cUpdate = g.u(stmt, "on_update");
            int cDelete = g.u(stmt, "on_delete");
            while (stmt.z()) {
                long id = stmt.getLong(cId);
                String pair = stmt.f(cFrom) + "->" + stmt.f(cTo);
                String head = stmt.f(cTable) + " ON UPDATE " + stmt.f(cUpdate) + " ON DELETE " + stmt.f(cDelete) + ":";
                keys.put(id, keys.containsKey(id) ? keys.get(id) + "," + pair : head + pair);
            }
        } finally {
            stmt.close();
        }
        Set<String> foreignKeys = new HashSet<>(keys.values());

        Map<String, Boolean> created = new TreeMap<>();
        stmt = conn.B("PRAGMA index_list(`" + table + "`)");
        try {
            int cName = g.u(stmt, "name");
            int cUnique = g.u(stmt, "unique");
            int cOrigin = g.u(stmt, "origin");
            while (stmt.z()) {
                if ("c".equals(stmt.f(cOrigin))) {
                    created.put(stmt.f(cName), stmt.getLong(cUnique) != 0);
                }
            }
        } finally {
            stmt.close();
        }
        Set<String> indices = new HashSet<>();
        for (Map.Entry<String, Boolean> index : created.entrySet()) {
            StringBuilder text = new StringBuilder(index.getKey()).append(index.getValue() ? " UNIQUE(" : "(");
            stmt = conn.B("PRAGMA index_info(`" + index.getKey() + "`)");
            try {
                int cName = g.u(stmt, "name");
                String sep = "";
                while (stmt.z()) {
                    text.append(sep).append(stmt.f(cName));
                    sep = ",";
                }
            } finally {
                stmt.close();
            }
            indices.add(text.append(')').toString());
        }
        return new r0.g(table, columns, foreignKeys, indices);
    }
}
