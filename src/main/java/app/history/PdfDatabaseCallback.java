/*
 * Room's open delegate for a database with two tables, PdfHistoryListItem and PdfBookmarkItem.
 * createAllTables() builds them for a new database, dropAllTables() removes them, onPreMigrate()
 * clears FTS sync triggers before migrations, onValidateSchema() checks the opened database
 * against column maps kept here, and onOpen() passes the connection to the database's invalidation
 * tracker. The CREATE statements and the maps in onValidateSchema() describe the same schema, so a
 * column change must be made in both places.
 */
package app.history;

import androidx.room.util.TableInfo;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;

import com.ralsatec.pdfreader.database.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

import androidx.sqlite.SQLiteConnection;

public final class PdfDatabaseCallback extends RoomOpenDelegate {
    public final AppDatabase_Impl database;

    public PdfDatabaseCallback(AppDatabase_Impl db) {
        // The first hash string must equal the one inserted into room_master_table in
        // createAllTables(). Change both together.
        super(7, "ac66274488c67b1311a39ecc452c1e86", "345b66ed5b3d4447138e6f7b6a2b1260");
        // Kept only so that onOpen() can hand it the connection.
        this.database = db;
    }

    // Creates both tables and stores the identity hash in the room master table.
    @Override
    public void createAllTables(@NonNull SQLiteConnection db) {

        // Column names, types and NOT NULL flags here must match the expected maps in
        // onValidateSchema(), or the check there fails.
        androidx.sqlite.SQLite.execSQL(db,
                "CREATE TABLE IF NOT EXISTS `PdfHistoryListItem` " +
                        "(`viewType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                        " `filename` TEXT, `note` TEXT, `uriPdf` TEXT," +
                        " `atOrder` INTEGER NOT NULL, `isPin` INTEGER, `isSync` INTEGER NOT NULL," +
                        " `atPage` INTEGER NOT NULL, `create` INTEGER NOT NULL, `lastRead` INTEGER NOT NULL," +
                        " `isFormUrl` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `info` TEXT)"
        );

        // pdfId is a plain NOT NULL integer with no foreign key to PdfHistoryListItem, so the
        // database does not remove bookmarks when their history row is deleted.
        androidx.sqlite.SQLite.execSQL(db,
        "CREATE TABLE IF NOT EXISTS `PdfBookmarkItem` (" +
                "`viewType` INTEGER NOT NULL," +
                " `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                " `pdfId` INTEGER NOT NULL," +
                " `bookmarkName` TEXT, `isSync` INTEGER NOT NULL," +
                " `atPage` INTEGER NOT NULL, `create` INTEGER NOT NULL" + ")");

        // IF NOT EXISTS on every table lets this run against a database that already has some of
        // the tables without failing.
        androidx.sqlite.SQLite.execSQL(db,
                "CREATE TABLE IF NOT EXISTS room_master_table " +
                        "(id INTEGER PRIMARY KEY,identity_hash TEXT)");

        // The row id is fixed, so INSERT OR REPLACE keeps a single row and overwrites its hash
        // each time.
        androidx.sqlite.SQLite.execSQL(db,
                "INSERT OR REPLACE INTO room_master_table " +
                        "(id,identity_hash) VALUES(42, '" + "ac66274488c67b1311a39ecc452c1e86" + "')");
    }

    // Drops both tables.
    @Override
    public void dropAllTables(@NonNull SQLiteConnection db) {

        // Both drops use IF EXISTS, so calling this on a partly created database does not fail.
        androidx.sqlite.SQLite.execSQL(db, "DROP TABLE IF EXISTS `PdfHistoryListItem`");
        androidx.sqlite.SQLite.execSQL(db, "DROP TABLE IF EXISTS `PdfBookmarkItem`");
    }

    @Override
    public void onCreate(@NonNull SQLiteConnection db) {

    }

    // Hands the opened connection to the database.
    @Override
    public void onOpen(@NonNull SQLiteConnection db) {
        database.internalInitInvalidationTracker(db);
    }

    @Override
    public void onPostMigrate(@NonNull SQLiteConnection db) {

    }

    @Override
    public void onPreMigrate(@NonNull SQLiteConnection db) {
        // Delegates to Room's helper, which removes FTS sync triggers before the migration steps
        // run.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
    }

    // Compares the expected schema of both tables with the one found in the database.
    @Override
    public ValidationResult onValidateSchema(@NonNull SQLiteConnection db) {

        // Fourteen entries, one per column in the CREATE statement. In each entry the final flag
        // is true exactly for the NOT NULL columns, and only id has 1 as its first value, matching
        // its PRIMARY KEY.
        final HashMap<String, TableInfo.Column> historyColumns =
            new HashMap<String, TableInfo.Column>(14); {
                historyColumns.put("viewType",      new TableInfo.Column(0, 1, "viewType", "INTEGER", null, true));
                historyColumns.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                historyColumns.put("filename", new TableInfo.Column(0, 1, "filename", "TEXT", null, false));
                historyColumns.put("note", new TableInfo.Column(0, 1, "note", "TEXT", null, false));
                historyColumns.put("uriPdf", new TableInfo.Column(0, 1, "uriPdf", "TEXT", null, false));
                historyColumns.put("atOrder", new TableInfo.Column(0, 1, "atOrder", "INTEGER", null, true));
                historyColumns.put("isPin", new TableInfo.Column(0, 1, "isPin", "INTEGER", null, false));
                historyColumns.put("isSync", new TableInfo.Column(0, 1, "isSync","INTEGER", null, true));
                historyColumns.put("atPage", new TableInfo.Column(0, 1, "atPage", "INTEGER", null, true));
                historyColumns.put("create", new TableInfo.Column(0, 1, "create", "INTEGER", null, true));
                historyColumns.put("lastRead", new TableInfo.Column(0, 1, "lastRead","INTEGER", null, true));
                historyColumns.put("isFormUrl", new TableInfo.Column(0, 1, "isFormUrl","INTEGER", null, true));
                historyColumns.put("fileSize", new TableInfo.Column(0, 1, "fileSize","INTEGER", null, true));
                historyColumns.put("info", new TableInfo.Column(0, 1, "info", "TEXT", null, false));

            }

        // The empty sets state that the table declares no foreign keys or indices, as in its
        // CREATE statement.
        final HashSet historyForeignKeys =
             new HashSet(0);

        final HashSet historyIndices =
                new HashSet(0);

        final TableInfo historyInfo = new TableInfo("PdfHistoryListItem", historyColumns, historyForeignKeys, historyIndices);
        // TableInfo.read() describes the table as it exists on disk, and any difference from the
        // expected description fails validation.
        final TableInfo historyExisting = TableInfo.read(db, "PdfHistoryListItem");
        // History is checked first, and a mismatch there returns at once, so the message names
        // only that table even if PdfBookmarkItem also differs.
        if (!historyInfo.equals(historyExisting)) {
            // The message includes both the expected and the found descriptions, so the difference
            // can be read from it.
            return new ValidationResult(false, "PdfHistoryListItem(com.ralsatec.pdfreader.database.entity.PdfHistoryListItem).\n Expected:\n" + historyInfo + "\n Found:\n" + historyExisting);
        }
        // Seven entries for the seven bookmark columns, following the same flag pattern as the
        // history map.
        final HashMap<String, TableInfo.Column> bookmarkColumns =
            new HashMap<String, TableInfo.Column>(7); {
                bookmarkColumns.put("viewType",        new TableInfo.Column(0, 1, "viewType", "INTEGER", null, true));
                bookmarkColumns.put("id",              new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                bookmarkColumns.put("pdfId",           new TableInfo.Column(0, 1, "pdfId", "INTEGER", null, true));
                bookmarkColumns.put("bookmarkName",           new TableInfo.Column(0, 1, "bookmarkName", "TEXT", null, false));
                bookmarkColumns.put("isSync",          new TableInfo.Column(0, 1, "isSync",        "INTEGER", null, true));
                bookmarkColumns.put("atPage",          new TableInfo.Column(0, 1, "atPage",        "INTEGER", null, true));
                bookmarkColumns.put("create",          new TableInfo.Column(0, 1, "create",        "INTEGER", null, true));
            }

        final HashSet bookmarkForeignKeys =
                new HashSet(0);

        final HashSet bookmarkIndices =
                new HashSet(0);

        final TableInfo bookmarkInfo = new TableInfo("PdfBookmarkItem",
                bookmarkColumns,
                bookmarkForeignKeys,
                bookmarkIndices);

        final TableInfo bookmarkExisting = TableInfo.read(db, "PdfBookmarkItem");
        if (! bookmarkInfo.equals(bookmarkExisting)) {
            return new ValidationResult(false, "PdfBookmarkItem(com.ralsatec.pdfreader.database.entity.PdfBookmarkItem).\n Expected:\n" + bookmarkInfo + "\n Found:\n" + bookmarkExisting);
        }
        // Reached only when both tables match their expected descriptions.
        return new ValidationResult(true, null);
    }
}
