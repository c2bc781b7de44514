/*
 * Sends Mixpanel events for one clip's highlight creation steps, all under the event name Create
 * Highlight. Each public method picks an Interaction label and goes through logHighlightEvent,
 * which adds the clip id and platform and merges any extra properties. The two share methods first
 * gather the reel id, target and url through logHighlightShared. The constructor stores the clip
 * id and injects mMixpanelAPI, which every log call needs.
 */
package com.elritec.hudroid.highlights.logging;

import android.support.annotation.Nullable;

import com.google.common.collect.Maps;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper;

import java.util.Map;

import javax.inject.Inject;

/**
 * Provides analytic logging for the Classic Highlight creation process.
 */
public class HighlightCreationClassicMixpanelLog implements HighlightCreationMixpanelLogger {

    public static final String PLATFORM = "Classic";

    @Inject
    protected MixPanelApiWrapper mMixpanelAPI;

    private final String mClipId;
    private final String mPlatform;

    /**
     * Injection runs last, after the final fields are set; until then mMixpanelAPI is null.
     */
    public HighlightCreationClassicMixpanelLog(String clipId) {
        mClipId = clipId;
        mPlatform = PLATFORM;
        HudlApplication.getApplication().inject(this);
    }

    @Override
    public void logHighlightStarred() {
        logHighlightEvent("Star", mClipId, null);
    }

    @Override
    public void logHighlightTrimmed() {
        logHighlightEvent("Trim", mClipId, null);
    }

    @Override
    public void logHighlightSpotShadowAdded() {
        logHighlightEvent("Spot Shadow", mClipId, null);
    }

    @Override
    public void logHighlightSaved() {
        logHighlightEvent("Save", mClipId, null);
    }

    @Override
    public void logHighlightTitleAdded() {
        logHighlightEvent("Confirm Title", mClipId, null);
    }

    @Override
    public void logHighlightShareAttempt(String reelId, String sharedTo, String url) {
        logHighlightShared("Share", mClipId, reelId, sharedTo, url);
    }

    @Override
    public void logHighlightSharedSuccessfully(String reelId, String sharedTo, String url) {
        logHighlightShared("Successful Share", mClipId, reelId, sharedTo, url);
    }

    private void logHighlightShared(String interaction, String clip, String reelId, String sharedTo, String url) {
        Map<String, String> extraProperties = Maps.newHashMap();
        extraProperties.put("Url", url);
        extraProperties.put("ReelId", reelId);
        // String.valueOf turns a null target into the text null, while a null url or reel id is
        // stored as a null map value.
        extraProperties.put("SharedTo", String.valueOf(sharedTo));
        logHighlightEvent(interaction, clip, extraProperties);
    }

    private void logHighlightEvent(String interaction, String clipId, @Nullable Map<String, String> optionalProperties) {
        Map<String, Object> properties = Maps.newHashMap();
        properties.put("Interaction", interaction);
        properties.put("ClipId", clipId);
        properties.put("Platform", mPlatform);
        // Extra properties are merged last, so a key in them such as ClipId would replace the base
        // value.
        if (optionalProperties != null) {
            properties.putAll(optionalProperties);
        }
        mMixpanelAPI.trackMap("Create Highlight", properties);
    }
}
