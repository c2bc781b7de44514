/*
 * The operations an immersive feed view gives its presenter. Observable getters are event streams
 * from scrolling and taps that the presenter subscribes to. Action1 getters are sinks the
 * presenter pushes into. isAutoplayEnabled is read on each bind to decide which autoplay
 * subscriptions to add.
 */
package com.elritec.hudroid.feed.immersive;

import java.util.List;

import kotlin.Unit;

import org.javatuples.Pair;

import rx.Observable;

import rx.functions.Action1;

public interface ImmersiveFeedViewContract extends ImmersiveFeedViewLoggerContract {

    // --- Loading updates ---
    Observable<Integer> getAutoPlayAtPositionUpdates();
    Observable<Integer> getFirstLaunchUpdates();
    Observable<Unit> getLoadMoreUpdates();

    // --- Interaction updates ---
    Observable getContentSharedUpdates();
    Observable<Integer> getImpressionAtPositionUpdates();
    Action1<Integer> scrollToPosition();
    Action1<Unit> goFullscreen();
    Observable<Integer> getDarkenedCardUpdates();
    Observable<Unit> getUserInteractionUpdates();
    Action1<List<ImmersiveFeedListItemViewModel>> appendFeedContent();

    // --- Navigation ---
    Action1<Unit> openAuthorProfile();
    Action1<Pair> shareContent();
    boolean isAutoplayEnabled();
}
