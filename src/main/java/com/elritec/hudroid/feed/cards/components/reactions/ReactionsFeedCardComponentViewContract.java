/*
 * View side of the reaction card: streams for add taps and toggled names, plus the action that
 * shows the popover.
 */
package com.elritec.hudroid.feed.cards.components.reactions;

import java.util.Set;

import kotlin.Unit;

import rx.Observable;

import rx.functions.Action1;

public interface ReactionsFeedCardComponentViewContract {
    Observable<Unit> getAddReactionClickUpdates();

    Observable<String> onReactionToggledUpdates();

    Action1<Set<String>> showAddReactionPopover();
}
