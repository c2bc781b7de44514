package com.elritec.hudroid.feed.cards.components.darkenedcard;

import rx.Observable;

/**
 * Streams the host supplies; the presenter subscribes to both in bind().
 */
public interface DarkenedCardComponentCallbacks {
    /**
     * Return the currently active index.
     */
    Observable darkenExceptAtPositionObs();

    /**
     * Any kind of interaction with the UI while the component is active.
     */
    Observable userInteractionObs();
}
