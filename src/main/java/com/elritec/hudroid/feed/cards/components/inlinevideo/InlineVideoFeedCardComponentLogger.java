package com.elritec.hudroid.feed.cards.components.inlinevideo;

import zw.b_2;

/**
 * Metric hooks returned as actions, so callers can attach them directly to playback event streams.
 */
public interface InlineVideoFeedCardComponentLogger {
    /**
     * Clip complete quartile metric.
     */
    b_2 videoCompleted();

    /**
     * Video is successfully initialized and playing
     * */
    b_2 videoPlayed();

    /**
     * Clip time has reached minimum threshold for proof of view for this clip type.
     */
    b_2 videoPlayedForMinimumThreshold();

    /**
     * Clip reaches different quartiles marks
     * */
    b_2 videoReachedQuartile();

    /**
     * Every tick video interaction on card
     * */
    b_2 videoTick();
}
