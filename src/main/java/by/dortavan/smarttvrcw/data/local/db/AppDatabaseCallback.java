package by.dortavan.smarttvrcw.data.local.db;

import by.dortavan.smarttvrcw.RoomOpenHelperDelegate;
import by.dortavan.smarttvrcw.SupportSQLiteDatabase;
import by.dortavan.smarttvrcw.TableInfo;
import by.dortavan.smarttvrcw.TableInfoColumn;
import by.dortavan.smarttvrcw.TableInfoForeignKey;
import by.dortavan.smarttvrcw.TableInfoIndex;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops and validates the schema for AppDatabase_Impl.
 */
final class AppDatabaseCallback extends RoomOpenHelperDelegate {
    final AppDatabase_Impl database;

    AppDatabaseCallback(AppDatabase_Impl database) {
        super();
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // key_name is the primary key, so each name holds at most one row. key_data may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `keys` (`key_name` TEXT NOT NULL, `key_data` BLOB, PRIMARY KEY(`key_name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same hash that is passed to RoomOpenHelper. INSERT OR REPLACE keeps a single
        // row if tables are created again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a0de7a655c7feef413ac06e110d635c8\")");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `keys`");
    }

    @Override
    protected final void onCreate() {
        // Registered callbacks are only looked up here, none is invoked.
        if (database.callbacks != null) {
            int size = database.callbacks.size();
            for (int i = 0; i < size; i++) {
                database.callbacks.get(i);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // Stores the open handle on the database first, then starts invalidation tracking on that
        // same handle.
        database.sqliteDatabase = db;
        database.internalInitInvalidationTracker(db);
        if (database.callbacks != null) {
            int size = database.callbacks.size();
            for (int i = 0; i < size; i++) {
                database.callbacks.get(i);
            }
        }
    }

    @Override
    protected final void validateMigration(SupportSQLiteDatabase db) {
        // Expected shape of keys. It must agree with the CREATE TABLE in createAllTables, or every
        // open that runs this check fails.
        HashMap<String, TableInfoColumn>
                columns = new HashMap<>(2);
        // Mirrors key_name TEXT NOT NULL PRIMARY KEY from createAllTables.
        columns.put("key_name", new TableInfoColumn("key_name", "TEXT", true, 1));
        columns.put("key_data", new TableInfoColumn("key_data", "BLOB", false, 0));
        HashSet<TableInfoForeignKey>
                foreignKeys = new HashSet<>(0);
        HashSet<TableInfoIndex>
                indices = new HashSet<>(0);
        TableInfo
                expected = new TableInfo("keys", columns, foreignKeys, indices);
        TableInfo found = TableInfo.read(db, "keys");
        // Any difference in columns, foreign keys or indices aborts with both table descriptions
        // in the message.
        if (!expected.equals(found)) {
            throw new IllegalStateException("Migration didn't properly handle keys(by.dortavan.smarttvrcw.data.local.db.entities.Key).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
    }
}
