package by.dortavan.smarttvrcw.data.local.db;

import by.dortavan.smarttvrcw.DatabaseConfiguration;
import by.dortavan.smarttvrcw.InvalidationTracker;
import by.dortavan.smarttvrcw.RoomOpenHelper;
import by.dortavan.smarttvrcw.SupportSQLiteOpenHelper;
import by.dortavan.smarttvrcw.SupportSQLiteOpenHelperConfiguration;

public class AppDatabase_Impl extends AppDatabase {
    private volatile KeyDao keyDao;

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Keep this hash identical to the one createAllTables writes into room_master_table.
        // Change both together whenever the schema changes.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new AppDatabaseCallback(this), "a0de7a655c7feef413ac06e110d635c8");
        SupportSQLiteOpenHelperConfiguration helperConfig = SupportSQLiteOpenHelperConfiguration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Only the keys table is tracked for invalidation.
        return new InvalidationTracker(this, "keys");
    }

    @Override
    public final KeyDao getKeyDao() {
        KeyDao result;
        // Double-checked lazy creation. The volatile read skips the lock once the DAO exists, and
        // the second check under the lock keeps it to one KeyDaoImpl per database.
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
}
