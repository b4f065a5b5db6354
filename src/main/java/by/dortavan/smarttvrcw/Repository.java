/*
 * Storage contract whose save() takes a Key, whatever T is.
 */
package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.data.local.db.entities.Key;

public interface Repository<T> {
    void save(Key data);
}
