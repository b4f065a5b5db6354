/*
 * Declares how a Key is stored and how one is looked up by its name.
 */
package by.dortavan.smarttvrcw.data.local.db;

import by.dortavan.smarttvrcw.data.local.db.entities.Key;

public interface KeyDao {

    void insertKey(Key key);

    Key findKey(String keyName);
}
