/*
 * Supplies the action that receives each toggled reaction as a triplet.
 */
package com.elritec.hudroid.feed.cards.components.reactions;

import org.javatuples.Triplet;

import rx.functions.Action1;

public interface ReactionsFeedCardComponentCallbacks {
    Action1<Triplet> reactionToggledAct();
}
