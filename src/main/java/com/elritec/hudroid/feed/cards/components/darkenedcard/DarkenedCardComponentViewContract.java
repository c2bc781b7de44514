package com.elritec.hudroid.feed.cards.components.darkenedcard;

import zw.b_2;

/**
 * The card's visual states, each returned as an action the presenter chains.
 */
public interface DarkenedCardComponentViewContract {

    /**
     * Dims this card.
     */
    b_2 darken();

    /**
     * Un-does what {@link #darken()} does.
     */
    b_2 lighten();

    /**
     * Brings this card into focus.
     */
    b_2 focus();
}
