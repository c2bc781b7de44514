package com.elritec.jarvis.logging.sumo.utils;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class LogUtils {
    /**
     * Creates a map of device attributes.
     *
     * @param appId      Your App ID
     * @param appVersion Your App version
     * @return Device attributes
     */
    public static Map<String, Object> createDetailedDeviceAttrs(final String appId, final String appVersion) {
        // Nine entries exceed the default load for capacity 8, so the map resizes once; its
        // contents don't change.
        final Map<String, Object> attrs = new HashMap<>(8);
        attrs.put("Manufacturer", Build.MANUFACTURER);
        attrs.put("Model", Build.MODEL);
        attrs.put("Product", Build.PRODUCT);
        attrs.put("DeviceName", Build.DEVICE);
        attrs.put("CPU", Build.CPU_ABI);
        attrs.put("OsVersion", Build.VERSION.RELEASE);
        // SDK is stored as an Integer; the other values are Strings and may be null.
        attrs.put("SDK", Build.VERSION.SDK_INT);
        attrs.put("AppID", appId);
        attrs.put("AppVersion", appVersion);
        return attrs;
    }
}
