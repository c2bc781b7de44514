package com.elritec.hudroid.feed.cards.components.inlinevideo;

import rx.functions.Action1;

/**
 * Metric hooks returned as actions, so callers can attach them directly to playback event streams.
 */
public interface InlineVideoFeedCardComponentLogger {
    /**
     * Clip complete quartile metric.
     */
    Action1 videoCompleted();

    /**
     * Video is successfully initialized and playing
     * */
    Action1 videoPlayed();

    /**
     * Clip time has reached minimum threshold for proof of view for this clip type.
     */
    Action1 videoPlayedForMinimumThreshold();

    /**
     * Clip reaches different quartiles marks
     * */
    Action1 videoReachedQuartile();

    /**
     * Every tick video interaction on card
     * */
    Action1 videoTick();
}
