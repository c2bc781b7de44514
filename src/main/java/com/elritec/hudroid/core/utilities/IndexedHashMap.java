/*
 * Stores key-value pairs in a hash map and gives each key a position in insertion order, held in
 * two synchronized index maps (position to key and key to position) next to the value map. Each
 * mutator updates all three maps and then checks that their sizes still match, throwing
 * IllegalStateException if they do not. Positions run from 0 to size-1 without gaps: put appends a
 * new key at the end, and remove shifts every later key down by one. Positional reads look up the
 * key for a position first and then fetch its value.
 */
package com.elritec.hudroid.core.utilities;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map wrapper that keeps the position of each key (removing a key moves all later positions down)
 * and allows positional access to keys and values.
 */
public class IndexedHashMap<K,V>
{
    private final Map<K, V> values;
    /**
     * Keys of this map are the contiguous positions, and the annotation only silences the lint
     * hint to use a sparse array instead.
     */
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, K> posToKey;
    private final Map<K, Integer> keyToPos;

    public IndexedHashMap()
    {
        this.values = Collections.synchronizedMap(new HashMap<K,V>());
        this.posToKey = Collections.synchronizedMap(new HashMap<Integer, K>());
        this.keyToPos = Collections.synchronizedMap(new HashMap<K,Integer>());
        assertCorrectData(values, keyToPos, posToKey);
    }

    public void putAll(IndexedHashMap<? extends K, ? extends V> map)
    {
        // Reading the source by position keeps its order for keys not yet present here; keys
        // already present keep their position and only get the new value.
        for(int i = 0; i < map.size(); ++i)
        {
            final K key = map.getPositionKey(i);
            final V value = map.getPosition(i);
            this.put(key, value);
        }
        assertCorrectData(values, keyToPos, posToKey);
    }

    public void putAll(Map<? extends K, ? extends V> map)
    {
        // New keys get positions in the iteration order of the given map's entry set, which a
        // plain HashMap does not define.
        Set<? extends Map.Entry<? extends K, ? extends V>> entries = map.entrySet();
        for(Map.Entry<? extends K, ? extends V> entry : entries)
        {
            this.put(entry.getKey(), entry.getValue());
        }

        assertCorrectData(values, keyToPos, posToKey);
    }

    public IndexedHashMap(Map<? extends K,? extends V> map)
    {
        this();
        this.putAll(map);
        assertCorrectData(values, keyToPos, posToKey);
    }

    public IndexedHashMap(IndexedHashMap<? extends K, ? extends V> map)
    {
        this();
        this.putAll(map);
        assertCorrectData(values, keyToPos, posToKey);
    }

    /**
     * Compares only the sizes of the three maps, not whether they hold the same keys.
     */
    public void assertCorrectData(final Map<K, V> values, final Map<K, Integer> keyToPos, final Map<Integer, K> posToKey)
    {
        if(values.size() != keyToPos.size() || values.size() != posToKey.size() || keyToPos.size() != posToKey.size())
        {
            throw new IllegalStateException("Size of elements and index are different");
        }
    }

    public void clear()
    {
        this.values.clear();
        this.posToKey.clear();
        this.keyToPos.clear();
        assertCorrectData(values, keyToPos, posToKey);
    }

    @Override
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if (!(o instanceof IndexedHashMap))
        {
            return false;
        }

        IndexedHashMap indexedMap = (IndexedHashMap)o;

        // Equality and the hash code use only the key-value pairs, so two maps with the same
        // entries in different orders are equal.
        return values.equals(indexedMap.values);
    }

    public V get(K key)
    {
        assertCorrectData(values, keyToPos, posToKey);
        return values.get(key);
    }

    public int getKeyPosition(K key)
    {
        assertCorrectData(values, keyToPos, posToKey);
        final Integer position = keyToPos.get(key);
        if(position == null)
        {
            // -1 marks a key that is not stored.
            return -1;
        }
        else
        {
            return position;
        }
    }

    public V getPosition(int position)
    {
        assertCorrectData(values, keyToPos, posToKey);
        // A position outside 0 to size-1 has no key and yields null, the same result as a key
        // whose stored value is null.
        final K key = posToKey.get(position);
        if(key != null)
            return values.get(key);
        else
            return null;
    }

    public K getPositionKey(int position)
    {
        assertCorrectData(values, keyToPos, posToKey);
        return posToKey.get(position);
    }

    public int getValuePosition(V value)
    {
        assertCorrectData(values, keyToPos, posToKey);
        for(int i = 0; i < size(); i++)
        {
            // Scans positions in order and returns the first match; value must be non-null because
            // equals is called on it.
            if(value.equals(getPosition(i)))
            {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int hashCode()
    {
        return values.hashCode();
    }

    public List<K> keys()
    {
        final ArrayList<K> keyList = new ArrayList<K>();
        for(int i = 0; i < size(); ++i)
        {
            keyList.add(this.getPositionKey(i));
        }
        return keyList;
    }

    public int put(K key, V value)
    {
        final V existingValue = values.put(key, value);
        // values.put returns null both for a new key and for a key that was mapped to null, so the
        // index is checked to tell them apart.
        if(existingValue == null && !keyToPos.containsKey(key))
        {
            // Positions stay contiguous from 0 to size-1, so the next free position is the current
            // count. A key that is already stored keeps its position.
            final int newIndex = posToKey.size();
            posToKey.put(newIndex, key);
            keyToPos.put(key, newIndex);
            assertCorrectData(values, keyToPos, posToKey);
            return newIndex;
        }
        else
        {
            assertCorrectData(values, keyToPos, posToKey);
            // An existing key keeps its position; only its value is replaced.
            return keyToPos.get(key);
        }
    }

    public int remove(K key)
    {
        final Integer position = keyToPos.remove(key);
        if(position != null)
        {
            values.remove(key);
            // Starting with the position that had the removed item, adjust all later items down
            for(int i = position; i < values.size(); ++i)
            {
                final K nextKey = posToKey.get(i+1);
                posToKey.put(i, nextKey);
                keyToPos.put(nextKey, i);
            }
            posToKey.remove(posToKey.size() - 1);
        }

        assertCorrectData(values, keyToPos, posToKey);

        return (position == null ? -1 : position);
    }

    public int removePosition(int position)
    {
        K key = getPositionKey(position);
        // Returns -1 for a position with no key, otherwise the removed key's position.
        return key == null ? -1 : remove(key);
    }

    public int size()
    {
        assertCorrectData(values, keyToPos, posToKey);
        return values.size();
    }

    @Override
    public String toString()
    {
        return values.toString();
    }

    public List<V> values()
    {
        final ArrayList<V> playerList = new ArrayList<>();
        for(int i = 0; i < size(); ++i)
        {
            playerList.add(this.getPosition(i));
        }
        return playerList;
    }
}
