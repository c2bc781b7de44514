/*
 * Adds indexed get to a length provider; the static helper returns an IndexedIterator wrapping the
 * given list for iteration.
 */
package io;

import java.util.Iterator;

public interface IndexedList extends LengthProvider, Iterable, kotlin.jvm.internal.markers.KMappedMarker {
    Object get(int i);

    abstract class IterableHelper {
        public static Iterator iterator(IndexedList indexedList) {
            return new IndexedIterator(indexedList);
        }
    }
}
