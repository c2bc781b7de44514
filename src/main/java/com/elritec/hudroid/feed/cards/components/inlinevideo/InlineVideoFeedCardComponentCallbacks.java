package com.elritec.hudroid.feed.cards.components.inlinevideo;

import rx.Observable;

import rx.functions.Action1;

/**
 * Hooks the host supplies to an inline video card. Positions are adapter positions, so the
 * autoplay stream and the autoplay action use the same indexing.
 */
public interface InlineVideoFeedCardComponentCallbacks {
    /**
     * Adapter position of the video item to auto play. Used by cards that autoplay video
     * content.
     */
    Observable autoPlayItemAtPositionObs();

    /**
     * Auto play video item at the given adapter position. Used by cards that autoplay video
     * content.
     */
    Action1 autoPlayItemAtPositionAct();

    /**
     * Tapping on the fullscreen button should cause this action to occur.
     */
    Action1 goFullscreenAct();

    /**
     * Called when playback starts or stops. When you start to play something, pass 'true' to this
     * action. Passing 'false' will have the opposite effect.
     */
    Action1 playbackStateAct();

    /**
     * When the clip reaches its end this action should be called.
     */
    Action1 videoEndedAtPositionAct();
}
