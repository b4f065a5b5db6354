package by.dortavan.smarttvrcw;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Iterator handed out by IterableMap, which keeps no entries of its own.
 */
final class EntryIterator<K, V> implements Iterator<Map.Entry<K, V>> {

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Map.Entry<K, V> next() {
        throw new NoSuchElementException();
    }
}
