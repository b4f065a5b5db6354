/*
 * Builds the statement that deletes a row from `keys`, matching on key_name alone, and binds a
 * Key's name into it.
 */
package by.dortavan.smarttvrcw.data.local.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;
import by.dortavan.smarttvrcw.data.local.db.entities.Key;

final class KeyDeletionAdapter extends EntityDeletionOrUpdateAdapter<Key> {
    KeyDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `keys` WHERE `key_name` = ?";
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Key key) {
        // Only the name is bound, so the Key's data plays no part in which row is deleted.
        if (key.getName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key.getName());
        }
    }
}
