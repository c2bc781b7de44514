package com.elritec.hudroid.highlights.sharing.singleclip.logging;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper;
import com.elritec.hudroid.highlights.sharing.singleclip.SingleClipHighlightMeta;

import java.util.Map;

import lazy.Lazy2;

import collections.MapFactory;

import callbacks.ActionCallback;

/**
 * Sends share events through the injected LegacyMPWrapper as "Highlight Share", with the
 * interaction, the origin video and the platform.
 */
public class ShareSingleClipHighlightLegacyMPLog extends ShareSingleClipHighlightLog {

    /**
     * Resolved only on first getValue(), so the wrapper is not looked up when this logger is
     * constructed.
     */
    private final Lazy2 mLegacyMPWrapper = Injections.inject(LegacyMPWrapper.class);

    public ShareSingleClipHighlightLegacyMPLog(String uniqueId, String platform) {
        super(uniqueId, platform);
    }

    private void logSharingEvent(String interaction, Map<String, String> loggingProperties) {
        Map<String, String> properties = MapFactory.newMap();
        properties.put("Interaction", interaction);
        properties.put("OriginVideo", mUniqueId);
        properties.put("Platform", this.mPlatform);
        // Merged last, so meta keys named "Interaction", "OriginVideo" or "Platform" overwrite the
        // fixed values. Null sends only the three fixed keys.
        if (loggingProperties != null) {
            properties.putAll(loggingProperties);
        }
        ((LegacyMPWrapper)mLegacyMPWrapper.getValue()).trackMap("Highlight Share", properties);
    }

    @Override
    public ActionCallback sharedTo() {
        return new ActionCallback<SingleClipHighlightMeta>() {
            @Override
            public void call(SingleClipHighlightMeta meta) {
                logSharingEvent(INTERACTION_COMPLETE, meta.toLoggingProperties());
            }
        };
    }

    @Override
    public <T> ActionCallback sharingCancelled() {
        return new ActionCallback<T>() {
            @Override
            public void call(T param) {
                logSharingEvent(INTERACTION_CANCEL, null);
            }
        };
    }
}
