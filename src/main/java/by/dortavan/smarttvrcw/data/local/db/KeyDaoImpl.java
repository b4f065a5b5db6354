/*
 * Room-style DAO over the `keys` table. insertKey writes through KeyInsertionAdapter inside a
 * transaction, and findKey runs a pooled one-parameter query that maps at most one row back into a
 * Key.
 */
package by.dortavan.smarttvrcw.data.local.db;

import android.database.Cursor;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import by.dortavan.smarttvrcw.data.local.db.entities.Key;

public final class KeyDaoImpl implements KeyDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    public KeyDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new KeyInsertionAdapter(database);
        new KeyDeletionAdapter(database);
    }

    @Override
    public final void insertKey(final Key key) {
        // endTransaction runs in finally, so if the insert throws before setTransactionSuccessful,
        // the write is rolled back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(key);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Key findKey(final String keyName) {
        // The statement comes from Room's shared query pool and goes back to it through release in
        // the finally block below.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM keys WHERE key_name == ? LIMIT 1", 1);
        // A null name is bound as SQL NULL, and `key_name == NULL` never matches, so such a lookup
        // returns null.
        if (keyName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, keyName);
        }
        final Cursor cursor = this.database.query(statement);
        try {
            final int cursorIndexOfName = cursor.getColumnIndexOrThrow("key_name");
            final int cursorIndexOfData = cursor.getColumnIndexOrThrow("key_data");
            final Key result;
            // When no row matches, for example findKey("x") on an empty table, the result is null
            // rather than an exception.
            if (cursor.moveToFirst()) {
                final String name = cursor.getString(cursorIndexOfName);
                final byte[] data = cursor.getBlob(cursorIndexOfData);
                result = new Key(name, data);
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
