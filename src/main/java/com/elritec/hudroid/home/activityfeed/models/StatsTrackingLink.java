package com.elritec.hudroid.home.activityfeed.models;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend is using a statsTrackingLink for some links
 * The format of these links looks like:
 * /statistics/link?url=<someUrl>&data=<jsonObjectAsString>
 * The url and data have been encoded and need to be decoded. The JSON object needs to be made into a
 * JSONObject.
 */
public class StatsTrackingLink {

    /**
     * Decoded target link. Stays "/" if decoding throws.
     */
    private final String mLink;
    /**
     * Decoded JSON text. Stays "{}" when no data part exists or decoding throws.
     */
    private final String mJsonData;

    /**
     * Expects "?url=" before "&data=". Everything after "&data=" is taken as the data. Without
     * "&data=", the whole remainder is the url.
     */
    public StatsTrackingLink(String url) {
        String link = "/";
        String jsonData = "{}";
        try {
            int urlStart = url.indexOf("?url=");
            int dataStart = url.indexOf("&data=");

            if (dataStart < 0) {
                link = URLDecoder.decode(url.substring(urlStart + "?url=".length()), "UTF-8");
                jsonData = "{}";
            } else {
                String encodedUrl = url.substring(urlStart + "?url=".length(), dataStart);
                String encodedData = url.substring(dataStart + "&data=".length());
                link = URLDecoder.decode(encodedUrl, "UTF-8");
                jsonData = URLDecoder.decode(encodedData, "UTF-8");
            }
        } catch (UnsupportedEncodingException ignored) {
        }

        // An UnsupportedEncodingException leaves the defaults "/" and "{}" in place.
        mLink = link;
        mJsonData = jsonData;
    }

    public JSONObject getJsonData() {
        JSONObject obj;

        try {
            // Malformed data gives an empty object instead of throwing.
            obj = new JSONObject(mJsonData);
        } catch (JSONException e) {
            obj = new JSONObject();
        }
        return obj;
    }

    public boolean isPlaylistLink() {
        return mLink.contains("?cutup=");
    }

    public boolean isLibraryLink() {
        return mLink.contains("/library");
    }

    public String getPlaylistId() {
        int start = mLink.indexOf("?cutup=");
        // The id is everything after "?cutup=", including any later parameters. It is "" when the
        // marker is absent or at index 0.
        return start > 0 && start < mLink.length() ? mLink.substring(start + "?cutup=".length()) : "";
    }

    public static boolean isStatsLink(String link) {
        return link != null && link.contains("/statistics/link?url=");
    }
}
