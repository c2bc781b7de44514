package com.elritec.hudroid.feed.cards.components.darkenedcard;

import uw.f_2;

/**
 * Streams the host supplies; the presenter subscribes to both in bind().
 */
public interface DarkenedCardComponentCallbacks {
    /**
     * Return the currently active index.
     */
    f_2 darkenExceptAtPositionObs();

    /**
     * Any kind of interaction with the UI while the component is active.
     */
    f_2 userInteractionObs();
}
