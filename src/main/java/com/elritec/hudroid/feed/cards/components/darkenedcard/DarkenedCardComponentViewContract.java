package com.elritec.hudroid.feed.cards.components.darkenedcard;

import rx.functions.Action1;

/**
 * The card's visual states, each returned as an action the presenter chains.
 */
public interface DarkenedCardComponentViewContract {

    /**
     * Dims this card.
     */
    Action1 darken();

    /**
     * Un-does what {@link #darken()} does.
     */
    Action1 lighten();

    /**
     * Brings this card into focus.
     */
    Action1 focus();
}
