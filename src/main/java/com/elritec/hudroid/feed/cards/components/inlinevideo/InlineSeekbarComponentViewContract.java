package com.elritec.hudroid.feed.cards.components.inlinevideo;

import uw.f_2;

/**
 * Fullscreen button taps, one event per click, each carrying v_2.a.
 */
public interface InlineSeekbarComponentViewContract {
    f_2 getFullscreenClickUpdates();
}
