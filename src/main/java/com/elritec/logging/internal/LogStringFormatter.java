/*
 * Flattens an attribute map into one bracketed string of key=value pairs sorted by key, recursing
 * into values that are maps, then strips every double quote. For example, {b=1, a={y=q"x, x=2}}
 * becomes [a=[x=2,y=qx],b=1].
 */
package com.elritec.logging.internal;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.google.common.collect.ImmutableSortedSet;

public class LogStringFormatter {
    /**
     * appends entrySet into attrs
     */
    private static void convertAttributes(Set<Map.Entry<String, Object>> entrySet,
                                          StringBuilder attrs) {
        attrs.append('[');
        ImmutableSortedSet<Map.Entry<String, Object>> entries = sortedSet(entrySet);
        parseEntries(entries, attrs);
        attrs.append(']');
    }

    /**
     * appends parsed entries to attrs
     */
    private static void parseEntries(ImmutableSortedSet<Map.Entry<String, Object>> entries,
                                     StringBuilder attrs) {
        Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            parseEntry(entry, attrs);

            // Commas go only between entries, so an empty map gives [].
            if (iterator.hasNext()) {
                attrs.append(',');
            }
        }
    }

    /**
     * appends parsed entry to attrs
     */
    private static void parseEntry(Map.Entry<String, Object> entry,
                                   StringBuilder attrs) {
        attrs.append(entry.getKey());
        attrs.append('=');

        // A Map value is recursed into as its own bracketed list. Any other value is appended
        // through its string form, so a null value prints as null.
        if (entry.getValue() instanceof Map) {
            Set<Map.Entry<String, Object>> entrySet = ((Map<String, Object>) entry.getValue()).entrySet();
            convertAttributes(entrySet, attrs);
        } else {
            attrs.append(entry.getValue());
        }
    }

    /**
     * sorted set by key
     */
    private static ImmutableSortedSet<Map.Entry<String, Object>> sortedSet(Set<Map.Entry<String, Object>> entrySet) {
        Comparator<Map.Entry<String, Object>> comp = new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                // Compares keys only, so a null key throws NullPointerException. Keys within one
                // map are unique, so the sorted set loses no entry.
                return o1.getKey().compareTo(o2.getKey());
            }
        };

        return new ImmutableSortedSet.Builder<Map.Entry<String, Object>>(comp)
                .addAll(entrySet)
                .build();
    }

    public String format(Map<String, Object> attributes) {
        StringBuilder vall = new StringBuilder();
        // A null map throws here. Quotes are removed only after the whole string, nested levels
        // included, has been built.
        convertAttributes(attributes.entrySet(), vall);
        return vall
                .toString()
                .replaceAll("\"", "");
    }

}
