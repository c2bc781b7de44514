/*
 * Records the outcome of one highlight-clip share by sending a "Highlight Share" event through
 * LegacyMPWrapper. Both returned actions feed logSharingEvent, which builds the property map from
 * the clip id and platform held by the base class.
 */
package com.elritec.hudroid.highlights.sharing.singleclip.logging;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper;
import com.elritec.hudroid.highlights.sharing.singleclip.SingleClipHighlightMeta;

import java.util.Map;

import kotlin.Lazy;

import com.google.common.collect.Maps;

import rx.functions.Action1;

public class ShareSingleClipHighlightLegacyMPLog extends ShareSingleClipHighlightLog {

    /**
     * The wrapper comes from Injections as a Lazy, and getValue is read each time an event is
     * logged.
     */
    private final Lazy mLegacyMPWrapper = Injections.inject(LegacyMPWrapper.class);

    public ShareSingleClipHighlightLegacyMPLog(String uniqueId, String platform) {
        super(uniqueId, platform);
    }

    /**
     * Fixed keys go in first, so any entry in loggingProperties with the same key, such as
     * "Platform", replaces them; null adds nothing.
     */
    private void logSharingEvent(String interaction, Map<String, String> loggingProperties) {
        Map<String, String> properties = Maps.newHashMap();
        properties.put("Interaction", interaction);
        properties.put("OriginVideo", mUniqueId);
        properties.put("Platform", this.mPlatform);
        if (loggingProperties != null) {
            properties.putAll(loggingProperties);
        }
        ((LegacyMPWrapper)mLegacyMPWrapper.getValue()).trackMap("Highlight Share", properties);
    }

    @Override
    public Action1 sharedTo() {
        return new Action1<SingleClipHighlightMeta>() {
            @Override
            public void call(SingleClipHighlightMeta meta) {
                logSharingEvent(INTERACTION_COMPLETE, meta.toLoggingProperties());
            }
        };
    }

    @Override
    public <T> Action1 sharingCancelled() {
        // The argument is ignored, so this action can be subscribed to a stream of any element
        // type.
        return new Action1<T>() {
            @Override
            public void call(T param) {
                logSharingEvent(INTERACTION_CANCEL, null);
            }
        };
    }
}
