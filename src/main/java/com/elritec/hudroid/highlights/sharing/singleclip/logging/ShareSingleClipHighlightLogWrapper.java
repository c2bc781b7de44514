package com.elritec.hudroid.highlights.sharing.singleclip.logging;

import com.elritec.hudroid.highlights.sharing.singleclip.SingleClipHighlightMeta;

import java.util.List;

import collections.ListFactory;

import callbacks.ActionCallback;

public class ShareSingleClipHighlightLogWrapper extends ShareSingleClipHighlightLog {

    /**
     * Order of this list is the order events are sent: legacy first, then usage.
     */
    private List<ShareSingleClipHighlightLog> loggers = ListFactory.newList();

    public ShareSingleClipHighlightLogWrapper(String uniqueId, String platform) {
        super(uniqueId, platform);
        loggers.add(new ShareSingleClipHighlightLegacyMPLog(mUniqueId, mPlatform));
        loggers.add(new ShareSingleClipHighlightUsageLog(mUniqueId, mPlatform));
    }

    @Override
    public ActionCallback sharedTo() {
        return new ActionCallback<SingleClipHighlightMeta>() {
            @Override
            public void call(SingleClipHighlightMeta meta) {
                for (ShareSingleClipHighlightLog log : loggers) {
                    // A new callback is built per logger on every share. An exception from one
                    // logger stops those after it.
                    log.sharedTo().call(meta);
                }
            }
        };
    }

    @Override
    public <T> ActionCallback sharingCancelled() {
        return new ActionCallback<T>() {
            @Override
            public void call(T param) {
                for (ShareSingleClipHighlightLog log : loggers) {
                    // The caller's parameter is dropped. Each logger gets null, which the cancel
                    // callbacks shown here never read.
                    log.sharingCancelled().call(null);
                }
            }
        };
    }
}
