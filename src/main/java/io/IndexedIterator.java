package io;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an IndexedList by position, from 0 to getLength() - 1.
 */
class IndexedIterator implements Iterator {
    private final IndexedList indexedList;
    private int index;

    IndexedIterator(IndexedList indexedList) {
        this.indexedList = indexedList;
    }

    @Override
    public boolean hasNext() {
        return index < indexedList.getLength();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return indexedList.get(index++);
    }
}
