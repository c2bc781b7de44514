package com.elritec.legacy_playback.core.network;

import com.squareup.okhttp.OkHttpClient;

/**
 * The one HTTP client the player library shares for its own requests (the CDN probe of Logger).
 */
public class HudlPlayerClient {

    private static OkHttpClient sOkHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient();
        }
        return sOkHttpClient;
    }
}
