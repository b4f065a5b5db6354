/*
 * Iterable view of key-value entries that records each iterator it hands out in a weak map, so an
 * iterator stays registered only while something else still references it. equals() and toString()
 * walk the entries through fresh iterators, so they add entries to that registry too.
 */
package by.dortavan.smarttvrcw;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    private WeakHashMap<EntryIterator<K, V>, Boolean> observers = new WeakHashMap<>();

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        EntryIterator<K, V> iterator = new EntryIterator<>();
        observers.put(iterator, false);
        return iterator;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof IterableMap)) return false;
        IterableMap another = (IterableMap) obj;
        Iterator<Map.Entry<K, V>> iterator = iterator();
        Iterator otherIterator = another.iterator();
        while (iterator.hasNext() && otherIterator.hasNext()) {
            Map.Entry<K, V> next = iterator.next();
            Object nextOther = otherIterator.next();
            // Entries must match pairwise in iteration order; a null entry equals only a null
            // entry.
            if ((next == null && nextOther != null) || (next != null && !next.equals(nextOther))) {
                return false;
            }
        }
        // Equal only when both sides run out together, so a shorter map that matches as a prefix
        // is not equal.
        return !iterator.hasNext() && !otherIterator.hasNext();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (Iterator<Map.Entry<K, V>> it = iterator(); it.hasNext();) {
            builder.append(it.next().toString());
            if (it.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

}
