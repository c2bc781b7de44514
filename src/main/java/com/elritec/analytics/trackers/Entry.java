package com.elritec.analytics.trackers;

import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One tracked span (start and end positions) with its string attributes, serialized with Gson
 * inside a Tracker's entries. Adding an attribute again under the same key replaces its value.
 */
public class Entry {

    @SerializedName("start")
    private long mStart;
    @SerializedName("end")
    private long mEnd;
    @SerializedName("attributes")
    private Map<String, String> mAttributes;

    public Entry(long start, long end) {
        mStart = start;
        mEnd = end;
        mAttributes = new LinkedHashMap<>();
    }

    public void addAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("\n\t\t{start: ").append(mStart);
        result.append(", end: ").append(mEnd);
        result.append(", attributes: {");
        for (Iterator<Map.Entry<String, String>> iter = mAttributes.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<String, String> attribute = iter.next();
            result.append(attribute.getKey()).append(": ").append(attribute.getValue());
            if (iter.hasNext()) {
                result.append(", ");
            }
        }
        result.append("}}");
        return result.toString();
    }
}
