/*
 * Converts React Native bridge values into plain Java objects. toMap and toList walk a ReadableMap
 * or ReadableArray, and toObject converts a single map entry. The three recurse into each other
 * for nested maps and arrays, so the result mirrors the original nesting using Map, List, Boolean,
 * Integer, Double, String and null.
 */
package com.elritec.oss.react.fragment;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility for react native work.
 */
public class ReactUtil {

    private ReactUtil() {
        // Prevent instantiation
    }

    public static Object toObject(@Nullable ReadableMap map, String key) {
        if (map == null) return null;
        switch (map.getType(key)) {
            case Null:
                return null;
            case Boolean:
                return map.getBoolean(key);
            case Number:
                double value = map.getDouble(key);
                int iValue = (int) value;
                // Whole numbers that fit in an int become Integer and others stay Double. For
                // example, 3.0 gives 3 and 3.5 gives 3.5, while 1e10 casts to 2147483647, which is
                // not equal to it, so it stays Double.
                return (value == iValue) ? (Object) iValue : value;
            case String:
                return map.getString(key);
            case Map:
                return toMap(map.getMap(key));
            case Array:
                return toList(map.getArray(key));
        }
        // This is reached only for a bridge type not handled by any case above.
        throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
    }

    public static Map<String, Object> toMap(@Nullable ReadableMap map) {
        if (map == null) return null;
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        // Both a null map and an empty map give null rather than an empty HashMap, so an empty
        // nested map appears as a null entry.
        if (!iterator.hasNextKey()) return null;

        Map<String, Object> _map = new HashMap<>();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            _map.put(key, toObject(map, key));
        }
        return _map;
    }

    public static List<Object> toList(@Nullable ReadableArray array) {
        // Unlike toMap, a null array gives an empty list, and an empty array also gives an empty
        // list.
        if (array == null) return new ArrayList<>(0);
        List<Object> list = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            switch (array.getType(i)) {
                case Null:
                    list.add(null);
                    break;
                case Boolean:
                    list.add(array.getBoolean(i));
                    break;
                case Number:
                    double value = array.getDouble(i);
                    int iValue = (int) value;
                    // Numbers use the same rule as toObject, so 2.0 is stored as Integer 2.
                    if (value == iValue) list.add(iValue);
                    else list.add(value);
                    break;
                case String:
                    list.add(array.getString(i));
                    break;
                case Map:
                    list.add(toMap(array.getMap(i)));
                    break;
                case Array:
                    list.add(toList(array.getArray(i)));
                    break;
                default:
                    // Any element type not matched above stops the whole conversion with this
                    // exception.
                    throw new IllegalArgumentException("Could not convert object with index: " + i + ".");
            }
        }
        return list;
    }
}
