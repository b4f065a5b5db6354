package by.dortavan.smarttvrcw.data.local.db;

import by.dortavan.smarttvrcw.EntityDeletionOrUpdateAdapter;
import by.dortavan.smarttvrcw.RoomDatabase;
import by.dortavan.smarttvrcw.data.local.db.entities.Key;

/**
 * Deletes by key_name, the primary key, so at most one row is removed.
 */
final class KeyDeletionAdapter extends EntityDeletionOrUpdateAdapter<Key> {
    KeyDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `keys` WHERE `key_name` = ?";
    }
}
