/*
 * Binds a Key's name and data into an upsert on `keys`; KeyDaoImpl.insertKey uses it.
 */
package by.dortavan.smarttvrcw.data.local.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import by.dortavan.smarttvrcw.data.local.db.entities.Key;

final class KeyInsertionAdapter extends EntityInsertionAdapter {
    KeyInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // The raw adapter type passes in Object, so any value that is not a Key fails here with a
        // ClassCastException.
        Key key = (Key) value;
        if (key.getName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key.getName());
        }
        // Null data is stored as SQL NULL, which the nullable key_data column accepts.
        if (key.getData() == null) {
            statement.bindNull(2);
        } else {
            statement.bindBlob(2, key.getData());
        }
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means that inserting a name that already exists overwrites its data instead
        // of failing on the primary key.
        return "INSERT OR REPLACE INTO `keys`(`key_name`,`key_data`) VALUES (?,?)";
    }
}
