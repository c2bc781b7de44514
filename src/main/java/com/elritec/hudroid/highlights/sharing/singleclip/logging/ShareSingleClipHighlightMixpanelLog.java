/*
 * Turns share-flow outcomes into analytics events. Each factory method returns an Rx action that,
 * when called, logs a "Highlight Share" event tagged with the origin video id and platform held by
 * the parent class. A cancel logs only those base properties, with interaction "Cancel". A
 * completed share adds the highlight's own logging properties. The constructor injects the
 * analytics wrapper through the application object, so it must finish before any returned action
 * runs.
 */
package com.elritec.hudroid.highlights.sharing.singleclip.logging;

import android.support.annotation.Nullable;

import com.google.common.collect.Maps;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper;
import com.elritec.hudroid.highlights.sharing.singleclip.SingleClipHighlightMeta;

import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;

public class ShareSingleClipHighlightMixpanelLog extends ShareSingleClipHighlightLog {

    @Inject
    MixPanelApiWrapper mMixpanelAPI;

    public ShareSingleClipHighlightMixpanelLog(String uniqueId, String platform) {
        super(uniqueId, platform);
        HudlApplication.getApplication().inject(this);
    }

    @Override
    public <T> Action1<T> sharingCancelled() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                logSharingEvent("Cancel", null);
            }
        };
    }

    @Override
    public Action1<SingleClipHighlightMeta> sharedTo() {
        return new Action1<SingleClipHighlightMeta>() {
            @Override
            public void call(SingleClipHighlightMeta highlightMeta) {
                Map<String, String> loggingEvent = highlightMeta.toLoggingProperties();
                logSharingEvent("Complete", loggingEvent);
            }
        };
    }

    /**
     * The base keys are put first, so a key in properties with the same name, such as "Platform",
     * overwrites its base value through putAll.
     */
    private void logSharingEvent(String interaction, @Nullable Map<String, String> properties) {
        Map<String, String> loggingEvent = Maps.newHashMap();
        loggingEvent.put("Interaction", interaction);
        loggingEvent.put("OriginVideo", mUniqueId);
        loggingEvent.put("Platform", mPlatform);
        if (properties != null) {
            loggingEvent.putAll(properties);
        }
        mMixpanelAPI.trackMap("Highlight Share", loggingEvent);
    }
}
