/*
 * Static helpers for arrays, iterators and lists: membership tests, copying, null-tolerant list
 * building, emptiness checks, and an element-wise map into a new list.
 */
package com.elritec.hudroid.core.utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CollectionsHelper {

    private CollectionsHelper() {}

    public static <T> boolean contains(T[] array, T key) {
        // A null key matches only null elements; a non-null key matches by identity first and then
        // by key.equals, so null elements are only ever passed as the argument to equals.
        if (key == null) {
            for (T o : array) {
                if (o == null) {
                    return true;
                }
            }
        }
        else {
            for (T o : array) {
                if (o == key || key.equals(o)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean containsInt(int[] array, int key) {
        for (int o : array) {
            if (o == key) {
                return true;
            }
        }

        return false;
    }

    public static <T> List<T> copyIterator(Iterator<T> iter) {
        List<T> copy = new ArrayList<T>();
        // Drains the iterator, which is exhausted afterwards; elements keep their order.
        while (iter.hasNext())
            copy.add(iter.next());
        return copy;
    }

    /**
     * helper method to help create a mutable list
     * @param items items to add to the list
     * @return mutable list with items
     */
    @SafeVarargs
    public static <T> List<T> createListMutable(T ... items){
        List<T> list = new ArrayList<T>();
        // A null array yields an empty list instead of failing.
        if (items != null){
            Collections.addAll(list, items);
        }
        return list;
    }

    /**
     * returns first non null item
     */
    @SafeVarargs
    public static <T> T firstNonNull(T ... varArgs){
        for (T varArg : varArgs){
            if (varArg != null){
                return varArg;
            }
        }
        // Also returns null when every argument is null or none are given.
        return null;
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isNotEmpty(Collection<T> collection) {
        return !isEmpty(collection);
    }

    public interface MapFunction<T, P> {
        public abstract P map(T item);
    }

    public static <T, P> List<P> map(List<T> list, MapFunction<T, P> fn){
        // Sized to the input, so the result keeps the input's order and length, with one mapped
        // value per item.
        List<P> finalList = new ArrayList<P>(list.size());
        for(T item : list){
            finalList.add(fn.map(item));
        }
        return finalList;
    }
}
