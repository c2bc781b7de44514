package com.elritec.hudroid.feed.cards.components.reactions;

import dw.d_2;

import zw.b_2;

/**
 * Supplies the action that receives reaction toggles; fetched on every bind.
 */
public interface ReactionsFeedCardComponentCallbacks {
    b_2<d_2> reactionToggledAct();
}
