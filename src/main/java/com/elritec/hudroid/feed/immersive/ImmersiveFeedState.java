/*
 * Holds the relays that connect feed card components to the presenter. For each event, an Act
 * method returns a relay as an Action1 for components to push into, and the matching Obs method
 * exposes that same relay as an Observable the presenter subscribes to. Most relays are
 * PublishRelays, so an event pushed while nobody subscribes is lost. The autoplay position and the
 * playback state are BehaviorRelays: new subscribers get the latest value, and the presenter reads
 * the playback state directly after its auto-advance delay.
 */
package com.elritec.hudroid.feed.immersive;

import com.elritec.hudroid.feed.cards.components.authordetails.AuthorDetailsFeedCardComponentCallbacks;
import com.elritec.hudroid.feed.cards.components.darkenedcard.DarkenedCardComponentCallbacks;
import com.elritec.hudroid.feed.cards.components.inlinevideo.InlineVideoFeedCardComponentCallbacks;
import com.elritec.hudroid.feed.cards.components.reactions.ReactionsFeedCardComponentCallbacks;
import com.elritec.hudroid.feed.cards.components.sharing.SharingFeedCardComponentCallbacks;
import com.elritec.hudroid.feed.cards.components.videodescription.VideoDescriptionFeedCardComponentCallbacks;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import org.javatuples.Pair;
import org.javatuples.Triplet;

import kotlin.Unit;

import rx.Observable;

import rx.functions.Action1;

public class ImmersiveFeedState implements
    InlineVideoFeedCardComponentCallbacks,
    AuthorDetailsFeedCardComponentCallbacks,
    ReactionsFeedCardComponentCallbacks,
    VideoDescriptionFeedCardComponentCallbacks,
    SharingFeedCardComponentCallbacks,
    DarkenedCardComponentCallbacks
{

    private final PublishRelay<Unit> goFullscreenRelay = PublishRelay.create();
    private final PublishRelay<Unit> authorClickedRelay = PublishRelay.create();
    /**
     * Carries the reaction item, name and tracking pixel list, which the presenter unpacks in that
     * order; the raw type leaves the slot types unchecked.
     */
    private final PublishRelay<Triplet> onReactionToggledRelay = PublishRelay.create();

    /**
     * Starts empty; after the first position, each subscriber to autoPlayItemAtPositionObs
     * receives the latest position straight away.
     */
    private final BehaviorRelay<Integer> autoPlayItemAtPositionRelay = BehaviorRelay.create();
    private final PublishRelay<Unit> refreshReactionCountRelay = PublishRelay.create();
    /**
     * Raw Pair passed through to the view's shareContent; its contents are not read here.
     */
    private final PublishRelay<Pair> shareItemAtPositionRelay = PublishRelay.create();
    /**
     * Positions come from the view's darkened card updates through the presenter and reach
     * components through darkenExceptAtPositionObs.
     */
    private final PublishRelay<Integer> darkenCardsRelay = PublishRelay.create();
    private final PublishRelay<Unit> userInteractionRelay = PublishRelay.create();
    /**
     * Positions whose video ended; the presenter adds one to each and advances after a delay.
     */
    private final PublishRelay<Integer> videoEndedRelay = PublishRelay.create();
    /**
     * No initial value, so hasValue stays false until a component first reports a playback state.
     */
    private final BehaviorRelay<PlaybackCallback.PlaybackState> mPlaybackStateRelay = BehaviorRelay.create();

    @Override
    public Action1<Unit> goFullscreenAct() {
        return goFullscreenRelay;
    }

    @Override
    public Action1<Pair> shareItemAtPositionAct() {
        return shareItemAtPositionRelay;
    }

    @Override
    public Action1<Triplet> reactionToggledAct() {
        return onReactionToggledRelay;
    }

    @Override
    public Action1<Unit> authorClickedAct() {
        return authorClickedRelay;
    }

    /**
     * Pushed by the presenter after a reaction toggle call returns; components observe it through
     * refreshReactionCountObs.
     */
    public Action1<Unit> refreshReactionCountAct() {
        return refreshReactionCountRelay;
    }

    @Override
    public Action1<PlaybackCallback.PlaybackState> playbackStateAct() {
        return mPlaybackStateRelay;
    }

    public Action1<Integer> darkenExceptAtPositionAct() {
        return darkenCardsRelay;
    }

    /**
     * Fed by the presenter from the view's interaction updates.
     */
    public Action1<Unit> userInteractionAct() {
        return userInteractionRelay;
    }

    @Override
    public Action1<Integer> videoEndedAtPositionAct() {
        return videoEndedRelay;
    }

    @Override
    public Action1<Integer> autoPlayItemAtPositionAct() {
        return autoPlayItemAtPositionRelay;
    }

    @Override
    public Observable<Integer> autoPlayItemAtPositionObs() {
        return autoPlayItemAtPositionRelay.asObservable();
    }

    @Override
    public Observable<Integer> darkenExceptAtPositionObs() {
        return darkenCardsRelay.asObservable();
    }

    public Observable<Unit> authorClickedObs() {
        return authorClickedRelay.asObservable();
    }

    public Observable<Unit> goFullscreenObs() {
        return goFullscreenRelay.asObservable();
    }

    @Override
    public Observable<Unit> refreshReactionCountObs() {
        return refreshReactionCountRelay.asObservable();
    }

    /**
     * Returns the relay itself so the presenter can call hasValue and getValue; any holder can
     * also push states into it.
     */
    public BehaviorRelay<PlaybackCallback.PlaybackState> playbackStateRelay() {
        return mPlaybackStateRelay;
    }

    @Override
    public Observable<Unit> userInteractionObs() {
        return userInteractionRelay.asObservable();
    }

    public Observable<Integer> videoEndedAtPositionObs() {
        return videoEndedRelay.asObservable();
    }

    public Observable<Triplet> reactionToggledObs() {
        return onReactionToggledRelay.asObservable();
    }

    public Observable<Pair> shareItemAtPositionObs() {
        return shareItemAtPositionRelay.asObservable();
    }
}
