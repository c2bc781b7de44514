package com.elritec.hudroid.feed.cards.components.reactions;

import java.util.Set;

import uq.v_2;

import uw.f_2;

import zw.b_2;

/**
 * The presenter talks to the reactions view only through these methods.
 */
public interface ReactionsFeedCardComponentViewContract {
    f_2<v_2> getAddReactionClickUpdates();

    f_2<String> onReactionToggledUpdates();

    b_2<Set<String>> showAddReactionPopover();
}
