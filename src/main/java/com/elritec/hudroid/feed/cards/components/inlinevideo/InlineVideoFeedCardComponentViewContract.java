package com.elritec.hudroid.feed.cards.components.inlinevideo;

import com.elritec.hudroid.video.inline.InlinePlayer;

import rx.Observable;

import rx.functions.Action1;

/**
 * Contract for the inline video card. Getters expose event streams, and the Action1 methods return
 * actions that callers run through call.
 */
public interface InlineVideoFeedCardComponentViewContract extends InlinePlayer<InlineVideoFeedCardComponentViewModel> {
    Observable getClickUpdates();

    Action1 destroyPlayer();
    Observable getFullscreenClickUpdates();

    Observable getQuartileReachedUpdates();

    Observable getPlaybackStateUpdates();

    Observable getVideoEndedUpdates();

    Observable getVideoPlayedForThresholdUpdates();

    Observable getVideoTickUpdates();

    Observable getViewAttachedToWindowUpdates();

    Action1 hideControls();

    Action1 hidePlayPlaceholder();

    Action1 hideThumbnail();

    Action1 setThumbnail();

    Action1 showControls();

    Action1 showPlayPlaceholder();

    Action1 showThumbnail();
}
