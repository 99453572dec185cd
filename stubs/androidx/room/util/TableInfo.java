// Stand-in for Room's TableInfo: a table's columns, foreign keys and indices, read from the database and compared as a whole.
package androidx.room.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import static androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow;

public class TableInfo {
    public final String name;
    public final Map columns;
    public final Set foreignKeys;
    public final Set indices;

    public TableInfo(String name, Map columns, Set foreignKeys, Set indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo other = (TableInfo) o;
        // Indices are compared even when one side is null, so a null set against a non-null one
        // makes the tables unequal; Room skips the index check when either side is null.
        return Objects.equals(name, other.name)
                && Objects.equals(columns, other.columns)
                && Objects.equals(foreignKeys, other.foreignKeys)
                && Objects.equals(indices, other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + "}";
    }

    // The table's columns, foreign keys and created indices; columns are marked as read from the
    // database (createdFrom 2).
    public static TableInfo read(SQLiteConnection conn, String table) {
        HashMap<String, Column> columns = new HashMap<>();
        SQLiteStatement stmt = conn.prepare("PRAGMA table_info(`" + table + "`)");
        try {
            int cName = getColumnIndexOrThrow(stmt, "name");
            int cType = getColumnIndexOrThrow(stmt, "type");
            int cNotNull = getColumnIndexOrThrow(stmt, "notnull");
            int cDefault = getColumnIndexOrThrow(stmt, "dflt_value");
            int cPk = getColumnIndexOrThrow(stmt, "pk");
            while (stmt.step()) {
                String name = stmt.getText(cName);
                columns.put(name, new Column((int) stmt.getLong(cPk), 2, name, stmt.getText(cType),
                        stmt.isNull(cDefault) ? null : stmt.getText(cDefault), stmt.getLong(cNotNull) != 0));
            }
        } finally {
            stmt.close();
        }

        // One string per foreign key column pair, and the names of the created indices (origin 'c').
        Set<String> foreignKeys = new HashSet<>();
        stmt = conn.prepare("PRAGMA foreign_key_list(`" + table + "`)");
        try {
            int cTable = getColumnIndexOrThrow(stmt, "table");
            int cFrom = getColumnIndexOrThrow(stmt, "from");
            int cTo = getColumnIndexOrThrow(stmt, "to");
            while (stmt.step()) {
                // Each foreign key column pair becomes a plain string, without Room's grouping by
                // key id and without the ON DELETE and ON UPDATE actions.
                foreignKeys.add(stmt.getText(cTable) + ":" + stmt.getText(cFrom) + "->" + stmt.getText(cTo));
            }
        } finally {
            stmt.close();
        }
        Set<String> indices = new HashSet<>();
        stmt = conn.prepare("PRAGMA index_list(`" + table + "`)");
        try {
            int cName = getColumnIndexOrThrow(stmt, "name");
            int cOrigin = getColumnIndexOrThrow(stmt, "origin");
            while (stmt.step()) {
                if ("c".equals(stmt.getText(cOrigin))) {
                    // Only the index name is kept, while Room also reads each index's columns and
                    // uniqueness.
                    indices.add(stmt.getText(cName));
                }
            }
        } finally {
            stmt.close();
        }
        return new TableInfo(table, columns, foreignKeys, indices);
    }

    // One column as declared or as read from the database.
    public static class Column {
        public final int primaryKeyPosition;
        public final String name;
        public final String type;
        public final String defaultValue;
        public final boolean notNull;
        // SQLite type affinity of the declared type
        public final String affinity;

        public Column(int primaryKeyPosition, int createdFrom, String name, String type, String defaultValue, boolean notNull) {
            this.primaryKeyPosition = primaryKeyPosition;
            this.name = name;
            this.type = type;
            this.defaultValue = defaultValue;
            this.notNull = notNull;
            this.affinity = affinityOf(type);
        }

        // SQLite's rules for the affinity of a declared column type.
        private static String affinityOf(String type) {
            if (type == null) {
                return "BLOB";
            }
            String t = type.toUpperCase(Locale.US);
            if (t.contains("INT")) {
                return "INTEGER";
            }
            if (t.contains("CHAR") || t.contains("CLOB") || t.contains("TEXT")) {
                return "TEXT";
            }
            if (t.isEmpty() || t.contains("BLOB")) {
                return "BLOB";
            }
            if (t.contains("REAL") || t.contains("FLOA") || t.contains("DOUB")) {
                return "REAL";
            }
            return "NUMERIC";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Column)) {
                return false;
            }
            Column other = (Column) o;
            // createdFrom is ignored and default values must match exactly, while Room compares
            // them only in some combinations of where each column came from.
            return name.equals(other.name)
                    && notNull == other.notNull
                    && (primaryKeyPosition > 0) == (other.primaryKeyPosition > 0)
                    && affinity.equals(other.affinity)
                    && Objects.equals(defaultValue, other.defaultValue);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, affinity, notNull, primaryKeyPosition > 0, defaultValue);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
        }
    }
}
