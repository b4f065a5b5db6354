package by.dortavan.smarttvrcw;

import java.util.HashMap;

/**
 * Declares no fields of its own; its map behaviour comes from IterableMap.
 */
public final class CacheMap<K, V> extends IterableMap<K, V> {

    public CacheMap() {
        // the created map is not kept
        new HashMap<>();
    }
}
