/*
 * Turns the extras of a tapped push notification into app data: a deep-link description
 * (HudlLinkDto), a follower's FeedUserIdDto, or a feed content id. Each public parser expects the
 * payload nested as a Bundle under NOTIFICATION_PARCELABLE_KEY, rebuilds a PushNotification from
 * it and parses its data string as JSON. Reaction payloads carry the highlight fields directly,
 * while tag payloads carry a URL that getHudlLinkFromUrl splits into path pairs and a query
 * parameter. Parse failures are reported through Hudlog and yield null instead of throwing, so
 * callers must handle a null result.
 */
package com.elritec.hudroid.feed.util;

import android.net.Uri;
import android.os.Bundle;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.items.HudlLinkDto;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.enums.HudlLinkType;
import com.elritec.base.models.notifications.PushNotification;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.pushnotifications.utilities.PushNotificationsUtility;
import com.elritec.logging.Hudlog;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;

public class FeedPushNotificationsUtility {

    /*
        Feed Parcelable Data Constants
     */
    public static final String NOTIFICATION_PARCELABLE_KEY = "notificationParcelableKey";

    /*
        Feed Push Notification Payload Data Constants
     */
    public static final String KEY_FEED_CONTENT_ID = "feedContentId";
    /**
     * JSON field names read from the notification data string; JSONObject.getString matches them
     * case-sensitively, so the differing capitalisation of the reaction keys must match the
     * payload exactly.
     */
    public static final String KEY_FOLLOWER_FEED_USER_ID = "followerUserId";
    public static final String KEY_FOLLOWER_USER_TYPE = "followerUserType";
    public static final String KEY_REACTION_FEED_USER_TYPE = "FeedUserType";
    public static final String KEY_REACTION_HIGHLIGHT_ID = "HighlightId";
    public static final String KEY_REACTION_OWNER_ID = "OwnerId";
    public static final String KEY_TAG_URL = "url";

    /**
     * Parts of a tag URL: "highlight" and "owner" are read as keys of the path's key/value pairs,
     * while "feedUserType" is a query parameter.
     */
    public static final String KEY_TAG_URL_PARAM_FEED_USER_TYPE = "feedUserType";
    public static final String KEY_TAG_URL_PATH_HIGHLIGHT = "highlight";
    public static final String KEY_TAG_URL_PATH_OWNER = "owner";

    /**
     * Returns null when the extras are null, when the nested bundle is missing (logged as an
     * error), when the type is neither REACTION nor TAG, or when the chosen parser finds
     * incomplete data.
     */
    public static HudlLinkDto getLinkDataFromNotification(PushNotificationsUtility.PushNotificationType type,
                                                          Bundle parcelableExtra) {
        if (parcelableExtra == null) {
            return null;
        }
        HudlLinkDto hudlLinkDto = null;
        Bundle parcelable = parcelableExtra.getBundle(NOTIFICATION_PARCELABLE_KEY);
        if (parcelable != null) {
            PushNotification parcelPayload = PushNotification.Companion.createFromBundle(parcelable);

            switch (type) {
                case REACTION:
                    hudlLinkDto = getLinkDataFromReactionNotification(parcelPayload);
                    break;
                case TAG:
                    hudlLinkDto = getLinkDataFromTagNotification(parcelPayload);
                    break;
                default:
                    hudlLinkDto = null;
                    break;
            }
        } else {
            Hudlog.logError("Push bundle null", "getLinkDataFromNotification", null);
        }
        return hudlLinkDto;
    }

    /**
     * If the data is not valid JSON or lacks "url", the exception is reported and tagUrlString
     * stays null, so null is returned without parsing any URL.
     */
    private static HudlLinkDto getLinkDataFromTagNotification(PushNotification parcelPayload) {
        String tagUrlString = null;
        try {
            JSONObject jsonObject = new JSONObject(parcelPayload.getData());
            tagUrlString = jsonObject.getString(KEY_TAG_URL);
        } catch (Exception exc) {
            Hudlog.reportException(exc);
        }
        return StringUtils.isNotEmpty(tagUrlString) ? getHudlLinkFromUrl(tagUrlString) : null;
    }

    /**
     * All three fields are required; getString throws on the first missing one, leaving it and any
     * later fields null, so a partial payload returns null. The feedUserType value is stored as
     * the payload string unchanged, whereas the tag path stores a FeedUserType constant's name.
     */
    private static HudlLinkDto getLinkDataFromReactionNotification(PushNotification parcelPayload) {
        String highlightId = null;
        String ownerId = null;
        String playerUserType = null;
        try {
            JSONObject jsonObject = new JSONObject(parcelPayload.getData());
            highlightId = jsonObject.getString(KEY_REACTION_HIGHLIGHT_ID);
            ownerId = jsonObject.getString(KEY_REACTION_OWNER_ID);
            playerUserType = jsonObject.getString(KEY_REACTION_FEED_USER_TYPE);
        } catch (Exception exc) {
            Hudlog.reportException(exc);
        }
        HudlLinkDto hudlLinkDto = null;
        if (StringUtils.isNotEmpty(highlightId) && StringUtils.isNotEmpty(ownerId)
            && StringUtils.isNotEmpty(playerUserType)) {
            // These map keys match the ones getTaggedHighlightLinkData writes, so reaction and tag
            // notifications produce the same shape of Highlight link.
            HashMap<String, String> linkData = new HashMap<>();
            linkData.put("reelId", highlightId);
            linkData.put("ownerId", ownerId);
            linkData.put("feedUserType", playerUserType);
            hudlLinkDto = new HudlLinkDto();
            hudlLinkDto.linkType = HudlLinkType.Highlight;
            hudlLinkDto.linkData = linkData;
        }
        return hudlLinkDto;
    }

    /**
     * Parses the push notification bundle from the follow push notification in the status bar to get a FeedUserIdDto
     * object for follow push notifications.
     *
     * @param parcelableExtra The push bundle extra from the notification
     * @return A FeedUserIdDto created from the push notifications payload
     */
    public static FeedUserIdDto getFeedUserFromFollowNotification(Bundle parcelableExtra) {
        if (parcelableExtra == null) {
            return null;
        }
        FeedUserIdDto feedUserIdDto = null;
        Bundle parcelable = parcelableExtra.getBundle(NOTIFICATION_PARCELABLE_KEY);
        if(parcelable != null) {
            PushNotification parcelPayload = PushNotification.Companion.createFromBundle(parcelable);

            try {
                JSONObject jsonObject = new JSONObject(parcelPayload.getData());
                String followerUserId = jsonObject.getString(KEY_FOLLOWER_FEED_USER_ID);
                // A null result from FeedUserType.getValue, an empty id or any JSON exception
                // leaves the result null.
                FeedUserType feedUserType = FeedUserType.getValue(jsonObject.getString(KEY_FOLLOWER_USER_TYPE));
                if (feedUserType != null && StringUtils.isNotEmpty(followerUserId)) {
                    feedUserIdDto = new FeedUserIdDto(feedUserType, followerUserId);
                }
            } catch (Exception exc) {
                Hudlog.reportException(exc);
            }
        } else {
            Hudlog.logError("Push bundle null", "getFeedUserFromFollowNotification", null);
        }
        return feedUserIdDto;
    }

    /**
     * Parses the push notification bundle from the push notification in the status bar to get the feedContentId.
     *
     * @param parcelableExtra The push bundle extra from the notification
     * @return The feedContentId from the push notifications payload
     */
    public static String getFeedContentIdFromNotification(Bundle parcelableExtra) {
        if (parcelableExtra == null) {
            return null;
        }
        String feedContentId = null;
        Bundle parcelable = parcelableExtra.getBundle(NOTIFICATION_PARCELABLE_KEY);
        // Unlike the other two parsers, a missing nested bundle is not logged here; null is simply
        // returned.
        if (parcelable != null) {
            PushNotification parcelPayload = PushNotification.Companion.createFromBundle(parcelable);
            try {
                JSONObject jsonObject = new JSONObject(parcelPayload.getData());
                feedContentId = jsonObject.getString(KEY_FEED_CONTENT_ID);
            } catch (Exception  exc) {
                Hudlog.reportException(exc);
            }
        }
        return feedContentId;
    }

    /**
     * Only Highlight links are recognised: the path needs at least two segments with "highlight"
     * first, otherwise the type stays Unknown and null is returned. For the path
     * /highlight/123/owner/456?feedUserType=2 the segments [highlight, 123, owner, 456] become
     * {highlight=123, owner=456}, and the query value is then checked by
     * getTaggedHighlightLinkData.
     */
    public static HudlLinkDto getHudlLinkFromUrl(String tagUrlString) {
        Uri uri = Uri.parse(tagUrlString);

        HudlLinkType tagDeepLinkType = HudlLinkType.Unknown;
        List<String> tagUrlPathSegments = uri.getPathSegments();
        if (tagUrlPathSegments.size() > 1 && tagUrlPathSegments.get(0).equals(KEY_TAG_URL_PATH_HIGHLIGHT)) {
            tagDeepLinkType = HudlLinkType.Highlight;
        }

        HudlLinkDto hudlLinkDto = null;
        if (!tagDeepLinkType.equals(HudlLinkType.Unknown)) {
            Map<String, String> linkData = mapListToKeyValue(tagUrlPathSegments);
            HashMap<String, String> linkDataMap = null;
            if (tagDeepLinkType.equals(HudlLinkType.Highlight)) {
                linkDataMap = getTaggedHighlightLinkData(uri, linkData);
            }
            // A null map means a required field was missing or invalid, so no link is returned
            // even though the path matched a highlight.
            if (linkDataMap != null) {
                hudlLinkDto = new HudlLinkDto();
                hudlLinkDto.linkType = tagDeepLinkType;
                hudlLinkDto.linkData = linkDataMap;
            }
        }
        return hudlLinkDto;
    }

    /**
     * Requires non-empty highlight id, owner id and feedUserType query value. The query value must
     * be a decimal integer; otherwise NumberFormatException is reported and null returned. A
     * number that FeedUserType.fromInt maps to Unknown also gives null, and the stored
     * feedUserType is the constant's name, not the number.
     */
    private static HashMap<String, String> getTaggedHighlightLinkData(Uri taggedUri, Map<String, String> linkData) {

        String highlightId = linkData.get(KEY_TAG_URL_PATH_HIGHLIGHT);
        String ownerId = linkData.get(KEY_TAG_URL_PATH_OWNER);
        String feedUserTypeParameter = taggedUri.getQueryParameter(KEY_TAG_URL_PARAM_FEED_USER_TYPE);

        FeedUserType feedUserType;
        HashMap<String, String> highlightLinkData = null;
        if (StringUtils.isNotEmpty(highlightId) && StringUtils.isNotEmpty(ownerId)
            && StringUtils.isNotEmpty(feedUserTypeParameter)) {
            try {
                feedUserType = FeedUserType.fromInt(Integer.valueOf(feedUserTypeParameter));
                if (!feedUserType.equals(FeedUserType.Unknown)) {
                    highlightLinkData = new HashMap<>();
                    highlightLinkData.put("reelId", highlightId);
                    highlightLinkData.put("ownerId", ownerId);
                    highlightLinkData.put("feedUserType", feedUserType.name());
                }
            } catch (NumberFormatException nfe) {
                // FeedUserType.fromInt(..) expects a number from the query parameter string.
                Hudlog.reportException(nfe);
            }

        }
        return highlightLinkData;
    }

    /**
     * Pairs consecutive elements as key then value: [a, 1, b, 2] gives {a=1, b=2}. An odd trailing
     * element is a key with no value and is dropped, so [a, 1, b] gives {a=1}; a repeated key
     * keeps its last value.
     */
    private static Map<String, String> mapListToKeyValue(List<String> list) {
        Map<String, String> linkDataMap = new HashMap<>();
        String key = null;
        ListIterator<String> listIterator = list.listIterator();
        while (listIterator.hasNext()) {
            if (key != null) {
                linkDataMap.put(key, listIterator.next());
                key = null;
            } else {
                key = listIterator.next();
            }
        }
        return linkDataMap;
    }
}
