/*
 * Holds the library's configuration as a string-keyed map seeded with defaults, where some values
 * are themselves maps that group related settings (network, device, media, ads, extra parameters).
 * Readers fetch a top-level value with get, or one level down with getNestedValue. Callers overlay
 * their own settings with merge, which walks both maps recursively, so a partial nested map
 * changes only the keys it carries.
 */
package com.npaw.youbora.youboralib.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Options extends HashMap<String, Object> {

    public Options() {
        // General Options
        this.put("enableAnalytics", true);
        this.put("disabledRequests", new ArrayList<>());
        this.put("parseHLS", false);
        this.put("parseCDNNodeHost", false);
        this.put("useCDNFromParser", false);
        this.put("parseCDNNameFrom", "x-cdn-forward");
        this.put("hashTitle", true);
        this.put("httpSecure", false);
        this.put("enableNiceBuffer", true);
        this.put("enableNiceSeek", true);
        this.put("accountCode", "your_account_code");
        this.put("service", "collector.example");
        this.put("username", "");
        this.put("transactionCode", "");
        this.put("isBalanced", "0");
        this.put("isResumed", "0");
        this.put("haltOnError", true);

        // Network object
        Map<String, String> network = new HashMap<>(2);
        // The nested map is stored before its keys are filled; the options map holds the same
        // object, so the later puts are visible through it. Keys seeded with null count as unset,
        // and InfoManager's getters fall back to the adapter when they read null.
        this.put("network", network);
        network.put("ip", null);
        network.put("isp", null);

        // Device object
        Map device = new HashMap<>(1);
        this.put("device", device);
        device.put("id", null);

        // Media object
        Map media = new HashMap<>(5);
        this.put("media", media);
        media.put("isLive", null);
        media.put("resource", null);
        media.put("title", null);
        media.put("duration", null);
        media.put("cdn", null);

        // Ads object
        Map ads = new HashMap<>(6);
        this.put("ads", ads);
        ads.put("adsExpected", false);
        ads.put("resource", null);
        ads.put("campaign", null);
        ads.put("title", null);
        ads.put("position", null);
        ads.put("duration", null);

        // Properties
        this.put("properties", new HashMap<String, String>());

        // Extraparams object
        Map<String, Object> extraparams = new HashMap<>(10);
        this.put("extraParams", extraparams);
        // Seeds param1 through param10 (i runs 1 to 10), which is the same range InfoManager
        // copies into init parameters.
        for (int i = 1; i < 11; i++) {
            extraparams.put("param" + i, null);
        }
    }

    /**
     * Returns null in several cases that callers cannot tell apart: rootKey is absent, its value
     * is not a HashMap (for instance a String or another Map class), or the inner key is missing
     * or mapped to null.
     */
    public Object getNestedValue(String rootKey, String key) {
        if (this.containsKey(rootKey)) {
            Object internalObj = this.get(rootKey);
            if (internalObj instanceof HashMap) {
                Map<String, Object> map = (Map<String, Object>) internalObj;
                return map.get(key);
            }
        }
        return null;
    }

    public void merge(Map<String, Object> source) {
        deepMerge(source, this);
    }

    /**
     * Copies source entries into destination in place. Non-null scalars overwrite and null scalars
     * are skipped, so a merge can never reset a value to null. Example: with destination media
     * {title: null, cdn: "A"} and source {media: {title: "T", cdn: null}}, media exists and is a
     * Map, so the recursion sets title to "T" and leaves cdn as "A".
     */
    private void deepMerge(Map<String, Object> source, Map<String, Object> destination) {
        String key;
        Object value;

        for (Map.Entry<String, Object> e : source.entrySet()) {
            value = e.getValue();
            key = e.getKey();
            if (value instanceof Map) {
                // Nested object
                // If current key doesn't exist in destination just add it
                // If current key already exists only nested if both are Map, otherwise replace
                if (!destination.containsKey(key) || destination.get(key) == null) {
                    // Stores the source's own map object, so later changes the caller makes to
                    // that map show up in these options.
                    destination.put(key, value);
                } else if (destination.get(key) instanceof Map) {
                    deepMerge((Map<String, Object>) value, (Map<String, Object>) destination.get(key));
                } else {
                    // A map replaces a non-map value outright; for example, a String stored under
                    // ads becomes the given map.
                    destination.put(key, value);
                }
            } else {
                // Common object
                // If value is not null just add it to destination
                if (value != null) {
                    destination.put(key, value);
                }
            }
        }
    }
}
