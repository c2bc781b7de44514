/*
 * Sends each share event to a fixed list of loggers, one backed by LegacyMPWrapper and one usage
 * logger, so callers hold a single object. Each returned action asks every inner logger for a
 * fresh action and calls it in list order.
 */
package com.elritec.hudroid.highlights.sharing.singleclip.logging;

import com.elritec.hudroid.highlights.sharing.singleclip.SingleClipHighlightMeta;

import java.util.List;

import com.google.common.collect.Lists;

import rx.functions.Action1;

public class ShareSingleClipHighlightLogWrapper extends ShareSingleClipHighlightLog {

    /**
     * Filled once in the constructor with loggers built from the same id and platform; the order
     * they are added is the order events reach them.
     */
    private List<ShareSingleClipHighlightLog> loggers = Lists.newArrayList();

    public ShareSingleClipHighlightLogWrapper(String uniqueId, String platform) {
        super(uniqueId, platform);
        loggers.add(new ShareSingleClipHighlightLegacyMPLog(mUniqueId, mPlatform));
        loggers.add(new ShareSingleClipHighlightUsageLog(mUniqueId, mPlatform));
    }

    @Override
    public Action1 sharedTo() {
        return new Action1<SingleClipHighlightMeta>() {
            @Override
            public void call(SingleClipHighlightMeta meta) {
                for (ShareSingleClipHighlightLog log : loggers) {
                    log.sharedTo().call(meta);
                }
            }
        };
    }

    @Override
    public <T> Action1 sharingCancelled() {
        return new Action1<T>() {
            @Override
            public void call(T param) {
                for (ShareSingleClipHighlightLog log : loggers) {
                    // The inner cancel actions ignore their argument, so null is passed instead of
                    // param.
                    log.sharingCancelled().call(null);
                }
            }
        };
    }
}
