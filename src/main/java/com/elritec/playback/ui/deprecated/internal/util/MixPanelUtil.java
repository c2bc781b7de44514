/*
 * Sends named analytics events through the Mixpanel library. postMessageToMixPanel supplies an
 * empty JSONObject, and postMessageWithJsonToMixPanel adds one fixed default property to the given
 * object before handing the event name and properties to MixpanelAPI under the class's token.
 */
package com.elritec.playback.ui.deprecated.internal.util;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class MixPanelUtil {

    public static final String MIX_PANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

    public static final String PLAYLIST_OPENED = "Open Playlist";
    public static final String PLAYLIST_ITEM_CLICKED = "Queue Item Click";
    public static final String PLAYLIST_SCROLL = "Scroll Queue";

    public static void postMessageToMixPanel(Context context, String message) {
        postMessageWithJsonToMixPanel(context, message, new JSONObject());
    }

    public static void postMessageWithJsonToMixPanel(Context context, String message, JSONObject messageJson) {
        // The caller's JSONObject is changed in place, so the added property stays on it after the
        // call.
        messageJson = addDefaultProperties(messageJson);
        MixpanelAPI mixPanel = MixpanelAPI.a(context, MIX_PANEL_TOKEN);
        mixPanel.a(message, messageJson);
    }

    private static JSONObject addDefaultProperties(JSONObject messageJson) {
        try {
            messageJson.put("ExoPlayer Version", "1.5.9");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageJson;
    }
}
