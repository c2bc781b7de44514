/*
 * Turns an attribute map into one bracketed string of key=value pairs sorted by key, recursing
 * into values that are themselves maps, then strips every double quote. format starts the walk,
 * and convertAttributes, parseEntries and parseEntry call each other for nested levels. For
 * example, {b=1, a={y=q"x, x=2}} becomes [a=[x=2,y=qx],b=1].
 */
package com.elritec.jarvis.logging.sumo.internal;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.google.common.collect.ImmutableSortedSet;

public class LogStringFormatter {

    private static void convertAttributes(Set<Map.Entry<String, Object>> entries,
                                          StringBuilder stringBuilder) {
        stringBuilder.append('[');

        parseEntries(sortedSet(entries), stringBuilder);

        stringBuilder.append(']');
    }

    @SuppressWarnings("unchecked")
    private static void parseEntries(ImmutableSortedSet sortedSet, StringBuilder stringBuilder) {
        for (final Iterator<Map.Entry<String, Object>> it = sortedSet.iterator();
             it.hasNext(); ) {

            parseEntry(it.next(), stringBuilder);
            // A comma goes between entries only, so none follows the last one.
            if (it.hasNext()) {
                stringBuilder.append(',');
            }
        }
    }

    private static void parseEntry(Map.Entry<String, Object> entry, StringBuilder stringBuilder) {
        stringBuilder.append(entry.getKey());
        stringBuilder.append('=');
        // A nested map is rendered recursively in its own brackets. Any other value is appended as
        // an Object, so null prints as null.
        if (entry.getValue() instanceof Map<?, ?>) {

            @SuppressWarnings("unchecked")
            final Set<Map.Entry<String, Object>> entries =
                    ((Map<String, Object>) entry.getValue()).entrySet();

            convertAttributes(entries, stringBuilder);

        } else {
            stringBuilder.append(entry.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private static ImmutableSortedSet sortedSet(Set<Map.Entry<String, Object>> entries) {
        final Comparator<Map.Entry<String, Object>> keySort =
                new Comparator<Map.Entry<String, Object>>() {
                    @Override
                    public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                        // Orders by key only; a null key throws NullPointerException here.
                        return a.getKey().compareTo(b.getKey());
                    }
                };

        // The set drops elements that compare equal, but keys within one map are unique, so no
        // entry is lost.
        return new ImmutableSortedSet.Builder<>(keySort).addAll(entries).build();
    }

    public String format(Map<String, Object> attributes) {
        final StringBuilder stringBuilder = new StringBuilder();

        convertAttributes(attributes.entrySet(), stringBuilder);

        // Removes quotes from keys and values alike, not only from delimiters.
        return stringBuilder.toString()
                .replaceAll("\"", "");
    }

}
