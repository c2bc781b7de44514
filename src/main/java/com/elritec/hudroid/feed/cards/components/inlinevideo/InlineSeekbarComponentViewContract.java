package com.elritec.hudroid.feed.cards.components.inlinevideo;

import rx.Observable;

/**
 * Fullscreen button taps, one event per click, each carrying Unit.INSTANCE.
 */
public interface InlineSeekbarComponentViewContract {
    Observable getFullscreenClickUpdates();
}
