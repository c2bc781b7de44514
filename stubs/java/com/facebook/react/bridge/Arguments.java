// Stand-in for React Native's com.facebook.react.bridge.Arguments (react-android 0.79.7), replacing the
// served class: the real one builds WritableNativeMap/WritableNativeArray, whose storage lives in RN's C++
// library (libreactnativejni), which can't load on the JVM under Robolectric, so every module that
// builds an event payload would fail. This copy has the same pure-data members (createMap, createArray,
// fromBundle, fromList, fromArray, toBundle, toList) over RN's own JavaOnlyMap/JavaOnlyArray. How it
// replaces the served class: the AAR's classes are unzipped into target/classes before compiling, and
// this class, compiled from stubs/java into the same folder, overwrites Arguments.class there. The
// native-only members (makeNativeMap/makeNativeArray/fromJavaArgs) are left out: only the native
// bridge, which can't run here, calls them.
package com.facebook.react.bridge;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Arguments {

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    /** Converts a Java array (String[], Bundle[], primitive arrays, Parcelable[]) to a JS array. */
    public static WritableArray fromArray(Object array) {
        WritableArray catalystArray = createArray();
        if (array instanceof String[]) {
            for (String v : (String[]) array) catalystArray.pushString(v);
        } else if (array instanceof Bundle[]) {
            for (Bundle v : (Bundle[]) array) catalystArray.pushMap(fromBundle(v));
        } else if (array instanceof int[]) {
            for (int v : (int[]) array) catalystArray.pushInt(v);
        } else if (array instanceof float[]) {
            for (float v : (float[]) array) catalystArray.pushDouble(v);
        } else if (array instanceof double[]) {
            for (double v : (double[]) array) catalystArray.pushDouble(v);
        } else if (array instanceof boolean[]) {
            for (boolean v : (boolean[]) array) catalystArray.pushBoolean(v);
        } else if (array instanceof Parcelable[]) {
            for (Parcelable v : (Parcelable[]) array) {
                if (!(v instanceof Bundle)) throw new IllegalArgumentException("Unexpected array member type " + v.getClass());
                catalystArray.pushMap(fromBundle((Bundle) v));
            }
        } else {
            throw new IllegalArgumentException("Unknown array type " + array.getClass());
        }
        return catalystArray;
    }

    public static WritableArray fromList(List list) {
        WritableArray catalystArray = createArray();
        for (Object obj : list) {
            if (obj == null) {
                catalystArray.pushNull();
            } else if (obj.getClass().isArray()) {
                catalystArray.pushArray(fromArray(obj));
            } else if (obj instanceof Bundle) {
                catalystArray.pushMap(fromBundle((Bundle) obj));
            } else if (obj instanceof List) {
                catalystArray.pushArray(fromList((List) obj));
            } else if (obj instanceof String) {
                catalystArray.pushString((String) obj);
            } else if (obj instanceof Integer) {
                catalystArray.pushInt((Integer) obj);
            } else if (obj instanceof Number) {
                catalystArray.pushDouble(((Number) obj).doubleValue());
            } else if (obj instanceof Boolean) {
                catalystArray.pushBoolean((Boolean) obj);
            } else {
                throw new IllegalArgumentException("Unknown value type " + obj.getClass());
            }
        }
        return catalystArray;
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value.getClass().isArray()) {
                map.putArray(key, fromArray(value));
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Number) {
                if (value instanceof Integer) {
                    map.putInt(key, (Integer) value);
                } else {
                    map.putDouble(key, ((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                map.putMap(key, fromBundle((Bundle) value));
            } else if (value instanceof List) {
                map.putArray(key, fromList((List) value));
            } else {
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return map;
    }

    public static ArrayList toList(ReadableArray readableArray) {
        if (readableArray == null) return null;
        ArrayList list = new ArrayList();
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                case Null: list.add(null); break;
                case Boolean: list.add(readableArray.getBoolean(i)); break;
                case Number:
                    double number = readableArray.getDouble(i);
                    if (number == Math.rint(number)) list.add((int) number); else list.add(number);
                    break;
                case String: list.add(readableArray.getString(i)); break;
                case Map: list.add(toBundle(readableArray.getMap(i))); break;
                case Array: list.add(toList(readableArray.getArray(i))); break;
                default: throw new IllegalArgumentException("Could not convert object in array.");
            }
        }
        return list;
    }

    public static Bundle toBundle(ReadableMap readableMap) {
        if (readableMap == null) return null;
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        Bundle bundle = new Bundle();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (readableMap.getType(key)) {
                case Null: bundle.putString(key, null); break;
                case Boolean: bundle.putBoolean(key, readableMap.getBoolean(key)); break;
                case Number: bundle.putDouble(key, readableMap.getDouble(key)); break;
                case String: bundle.putString(key, readableMap.getString(key)); break;
                case Map: bundle.putBundle(key, toBundle(readableMap.getMap(key))); break;
                case Array: bundle.putSerializable(key, toList(readableMap.getArray(key))); break;
                default: throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
            }
        }
        return bundle;
    }
}
