package com.elritec.hudroid.feed.cards.components.inlinevideo;

import uw.f_2;

import zw.b_2;

/**
 * Hooks the host supplies to an inline video card. Positions are adapter positions, so the
 * autoplay stream and the autoplay action use the same indexing.
 */
public interface InlineVideoFeedCardComponentCallbacks {
    /**
     * Adapter position of the video item to auto play. Used by cards that autoplay video
     * content.
     */
    f_2 autoPlayItemAtPositionObs();

    /**
     * Auto play video item at the given adapter position. Used by cards that autoplay video
     * content.
     */
    b_2 autoPlayItemAtPositionAct();

    /**
     * Tapping on the fullscreen button should cause this action to occur.
     */
    b_2 goFullscreenAct();

    /**
     * Called when playback starts or stops. When you start to play something, pass 'true' to this
     * action. Passing 'false' will have the opposite effect.
     */
    b_2 playbackStateAct();

    /**
     * When the clip reaches its end this action should be called.
     */
    b_2 videoEndedAtPositionAct();
}
