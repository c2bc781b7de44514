/*
 * Flattens a JSON object into a bracketed key=value list sorted by key, recurses into nested
 * objects, and then strips all double quotes. format reparses the org.json input as a Gson
 * JsonObject and replaces the shared mStringBuilder, which every helper appends to. format is
 * synchronized so that concurrent calls cannot interleave output in that builder.
 */
package com.elritec.hudroid.core.logging;

import com.google.common.collect.ImmutableSortedSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.elritec.hudroid.core.utilities.SerializationUtility;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SplunkStringFormatter {

    /**
     * Shared output buffer, replaced on each format call and only meaningful while format holds
     * the class lock.
     */
    private static StringBuilder mStringBuilder;

    public static synchronized String format(JSONObject json) {
        Set<Map.Entry<String, JsonElement>> jsonMap = SerializationUtility.fromJson(json.toString(), JsonObject.class).entrySet();
        mStringBuilder = new StringBuilder();
        convertAttributes(jsonMap);
        // Example: {"b":1,"a":{"c":"x"}} becomes [a=[c="x"],b=1], which returns as [a=[c=x],b=1].
        // Quotes inside string values are removed as well.
        return mStringBuilder.toString().replaceAll("\"", "");
    }

    private static void convertAttributes(Set<Map.Entry<String, JsonElement>> jsonMap) {
        addOpenBracket();
        parseEntries(sortedSet(jsonMap));
        addClosedBracket();
    }

    private static void parseEntries(ImmutableSortedSet<Map.Entry<String, JsonElement>> sortedSet) {
        for (Map.Entry<String, JsonElement> entry : sortedSet) {
            parseEntry(entry);
            // Compares by identity with the last sorted entry so that no comma follows the final
            // item.
            if (entry != sortedSet.last()) {
                addComma();
            }
        }
    }

    private static void parseEntry(Map.Entry<String, JsonElement> entry) {
        // When isJsonObject() holds, writes key= and then the value's entries as a nested bracket list.
        if (entry.getValue().isJsonObject()) {
            addKeyEquals(entry);
            convertAttributes(entry.getValue().getAsJsonObject().entrySet());
        } else {
            writeValue(entry);
        }
    }

    private static void addOpenBracket() {
        mStringBuilder.append("[");
    }

    private static void addClosedBracket() {
        mStringBuilder.append("]");
    }

    private static void addComma() {
        mStringBuilder.append(",");
    }

    private static void writeValue(Map.Entry<String, JsonElement> entry) {
        addKeyEquals(entry);
        // Appends the JsonElement's JSON text, so strings keep their quotes until format strips
        // them, and arrays print as JSON arrays.
        mStringBuilder.append(entry.getValue());
    }

    private static void addKeyEquals(Map.Entry<String, JsonElement> entry) {
        mStringBuilder.append(entry.getKey()).append("=");
    }

    /**
     * Orders entries by String.compareTo on keys. Keys within one Gson JsonObject are unique, so
     * no entries collapse.
     */
    private static ImmutableSortedSet<Map.Entry<String, JsonElement>> sortedSet(Set<Map.Entry<String, JsonElement>> entries) {
        return new ImmutableSortedSet.Builder<Map.Entry<String, JsonElement>>(new Comparator<Map.Entry<String, JsonElement>>() {
            @Override
            public int compare(Map.Entry<String, JsonElement> entry1, Map.Entry<String, JsonElement> entry2) {
                return entry1.getKey().compareTo(entry2.getKey());
            }
        }).addAll(entries).build();
    }
}
