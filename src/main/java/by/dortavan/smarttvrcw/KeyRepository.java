/*
 * Persists keys in a Room database named "smarttvrc". Saving applies one XOR transform with the
 * app key, and reading back applies another with the signature hash.
 */
package by.dortavan.smarttvrcw;

import android.arch.persistence.room.Room;
import android.content.Context;

import by.dortavan.smarttvrcw.data.local.db.AppDatabase;
import by.dortavan.smarttvrcw.data.local.db.KeyDao;
import by.dortavan.smarttvrcw.data.local.db.entities.Key;

import javax.inject.Inject;

/**
 * Stores keys in the local database, transforming their data with the cipher.
 */

public final class KeyRepository implements Repository<Key> {

    private AppDatabase database;
    private KeyDao keyDao;
    private SignatureCipher keyCipher;

    @Inject
    public KeyRepository(Context context, SignatureCipher cipher) {
        database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "smarttvrc").build();
        keyDao = database.getKeyDao();
        keyCipher = cipher;
    }


    public final void clear() {
        // Closes the underlying database that keyDao works through.
        database.close();
    }

    public final Key findKey(String name) {
        Key key = keyDao.findKey(name);
        // Returns null when no row matches the name, and the cipher is skipped.
        if (key == null) return null;
        key.setData(keyCipher.xorWithSignatureHash(key.getData()));
        return key;
    }

    @Override
    public final void save(Key key) {
        // Mutates the caller's Key: its data is overwritten with the transformed value before the
        // insert.
        key.setData(keyCipher.xorWithAppKey(key.getData()));
        keyDao.insertKey(key);
    }



}
