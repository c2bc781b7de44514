/*
 * Adapts android.util.Base64 to Tracker.Base64Encoder as one lazily created instance, using
 * DEFAULT flags for both encoding and decoding.
 */
package com.elritec.analytics.trackers;

import android.util.Base64;

public class Base64Android implements Tracker.Base64Encoder {

    private static Base64Android instance;

    private Base64Android() {
    }

    public static Base64Android getInstance() {
        if (instance == null) {
            instance = new Base64Android();
        }
        return instance;
    }

    @Override
    public byte[] decode(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }

    @Override
    public String encodeToString(byte[] input) {
        // DEFAULT flags wrap long output and end it with a newline.
        return Base64.encodeToString(input, Base64.DEFAULT);
    }
}
