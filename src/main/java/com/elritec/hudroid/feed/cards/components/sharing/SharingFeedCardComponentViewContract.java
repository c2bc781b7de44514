/*
 * View side of the share card: a tap stream, plus show and hide actions.
 */
package com.elritec.hudroid.feed.cards.components.sharing;

import kotlin.Unit;

import rx.Observable;

import rx.functions.Action1;

public interface SharingFeedCardComponentViewContract {
    Observable<Unit> getClickUpdates();
    Action1<Unit> showView();
    Action1<Unit> hideView();
}
