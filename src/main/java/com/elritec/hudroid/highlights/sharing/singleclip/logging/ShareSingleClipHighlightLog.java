/*
 * Base for share loggers: it holds the clip id and platform given to it, and each subclass returns
 * actions that log a completed or cancelled share.
 */
package com.elritec.hudroid.highlights.sharing.singleclip.logging;

import rx.functions.Action1;

public abstract class ShareSingleClipHighlightLog {

    protected static final String INTERACTION_COMPLETE = "Complete";
    protected static final String INTERACTION_CANCEL = "Cancel";

    protected final String mPlatform;
    protected final String mUniqueId;

    public ShareSingleClipHighlightLog(String uniqueId, String platform) {
        mPlatform = platform;
        mUniqueId = uniqueId;
    }

    public abstract Action1 sharedTo();
    public abstract <T> Action1 sharingCancelled();
}
