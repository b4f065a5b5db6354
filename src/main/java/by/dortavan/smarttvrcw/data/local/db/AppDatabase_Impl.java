/*
 * Implements the database on Room's support SQLite layer with one table, `keys`, which holds a
 * text name as its primary key and an optional blob. createOpenHelper wraps AppDatabaseCallback in
 * a RoomOpenHelper; the callback creates, drops and checks that table and records the schema hash.
 * getKeyDao lazily builds one shared KeyDaoImpl bound to this database. The invalidation tracker
 * is given only the `keys` table.
 */
package by.dortavan.smarttvrcw.data.local.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unlocked read in getKeyDao sees a fully built instance created by
     * another thread.
     */
    private volatile KeyDao keyDao;

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // This hash must equal the one written into room_master_table by createAllTables, because
        // RoomOpenHelper compares the two when it opens an existing file.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new AppDatabaseCallback(this), "a0de7a655c7feef413ac06e110d635c8");
        Configuration helperConfig = Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "keys");
    }

    @Override
    public final KeyDao getKeyDao() {
        KeyDao result;
        // Double-checked locking: once the field is set, callers skip the lock, and the second
        // null check inside the lock stops two threads from each creating a DAO.
        if (keyDao != null) {
            result = keyDao;
        } else {
            synchronized (this) {
                if (keyDao == null) {
                    keyDao = new KeyDaoImpl(this);
                }
                result = keyDao;
            }
        }
        return result;
    }

    static final class AppDatabaseCallback extends RoomOpenHelper.Delegate {
        final AppDatabase_Impl database;

        AppDatabaseCallback(AppDatabase_Impl database) {
            // Schema version 1; when the file on disk has a different version, Room migrates it
            // and then calls validateMigration.
            super(1);
            this.database = database;
        }

        @Override
        public final void createAllTables(SupportSQLiteDatabase db) {
            // key_name is the NOT NULL primary key, while key_data may hold NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS `keys` (`key_name` TEXT NOT NULL, `key_data` BLOB, PRIMARY KEY(`key_name`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE keeps a single row for this id even if the tables are created
            // again.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a0de7a655c7feef413ac06e110d635c8\")");
        }

        @Override
        public final void dropAllTables(SupportSQLiteDatabase db) {
            // Only the entity table is dropped; room_master_table is left in place.
            db.execSQL("DROP TABLE IF EXISTS `keys`");
        }

        @Override
        protected final void onCreate(SupportSQLiteDatabase db) {
            // Registered callbacks are only looked up here, none is invoked.
            if (database.mCallbacks != null) {
                int size = database.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    database.mCallbacks.get(i);
                }
            }
        }

        @Override
        public final void onOpen(SupportSQLiteDatabase db) {
            // The opened handle is stored first, then the invalidation tracker is initialised on
            // this same database.
            database.mDatabase = db;
            database.internalInitInvalidationTracker(db);
            if (database.mCallbacks != null) {
                int size = database.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    database.mCallbacks.get(i);
                }
            }
        }

        @Override
        protected final void validateMigration(SupportSQLiteDatabase db) {
            HashMap<String, TableInfo.Column>
                    columns = new HashMap<>(2);
            // Primary key position 1 makes key_name the key column and 0 leaves key_data out of
            // it; the booleans mirror the NOT NULL rules in createAllTables.
            columns.put("key_name", new TableInfo.Column("key_name", "TEXT", true, 1));
            columns.put("key_data", new TableInfo.Column("key_data", "BLOB", false, 0));
            HashSet<TableInfo.ForeignKey>
                    foreignKeys = new HashSet<>(0);
            HashSet<TableInfo.Index>
                    indices = new HashSet<>(0);
            TableInfo
                    expected = new TableInfo("keys", columns, foreignKeys, indices);
            TableInfo found = TableInfo.read(db, "keys");
            // Any difference in columns, types, nullability or key aborts the open, and the
            // message shows both the expected and the found layout.
            if (!expected.equals(found)) {
                throw new IllegalStateException("Migration didn't properly handle keys(by.dortavan.smarttvrcw.data.local.db.entities.Key).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }
    }
}
