package com.elritec.hudroid.feed.cards.components.inlinevideo;

import com.elritec.hudroid.video.inline.InlinePlayer;

import uw.f_2;

import zw.b_2;

/**
 * Contract for the inline video card. Getters expose event streams, and the b_2 methods return
 * actions that callers run through call.
 */
public interface InlineVideoFeedCardComponentViewContract extends InlinePlayer<InlineVideoFeedCardComponentViewModel> {
    f_2 getClickUpdates();

    b_2 destroyPlayer();
    f_2 getFullscreenClickUpdates();

    f_2 getQuartileReachedUpdates();

    f_2 getPlaybackStateUpdates();

    f_2 getVideoEndedUpdates();

    f_2 getVideoPlayedForThresholdUpdates();

    f_2 getVideoTickUpdates();

    f_2 getViewAttachedToWindowUpdates();

    b_2 hideControls();

    b_2 hidePlayPlaceholder();

    b_2 hideThumbnail();

    b_2 setThumbnail();

    b_2 showControls();

    b_2 showPlayPlaceholder();

    b_2 showThumbnail();
}
