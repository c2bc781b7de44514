/*
 * Presents one inline video card in a feed by wiring the view's event streams to an
 * InlinePlayerManager, a callbacks object and a logger through RxJava subscriptions. Playback
 * starts either from a tap or from an auto-play request that names this card's feed position.
 * Either path binds the player to this view, shows the controls in place of the thumbnail and
 * records in a relay whether playback began automatically. The quartile and minimum-play loggers
 * read that relay later. bind sets up every subscription, and unbind tears them down and releases
 * the player if this view holds it.
 */
package com.elritec.hudroid.feed.cards.components.inlinevideo;

import com.elritec.base.models.videointerface.QuartileSegment;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.common.rx.SchedulerProvider;
import com.elritec.hudroid.core.mvp.BindableViewPresenter;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.rx.RxTuples;
import com.elritec.hudroid.video.inline.InlinePlayerManager;

import org.javatuples.Triplet;

import com.jakewharton.rxrelay.BehaviorRelay;

import rx.subscriptions.CompositeSubscription;

import kotlin.Unit;

import rx.Subscription;

import rx.functions.Func1;

public class InlineVideoFeedCardComponentPresenter extends BindableViewPresenter<InlineVideoFeedCardComponentViewContract> {

    private final InlinePlayerManager mPlayerManager;
    private final InlineVideoFeedCardComponentViewModel mModel;
    /**
     * Not final because clearView sets it to null.
     */
    private InlineVideoFeedCardComponentCallbacks mCallbacks;
    private InlineVideoFeedCardComponentLogger mLogger;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * True when the current playback was started by auto-play and false when it was started by a
     * tap. It starts false, the play paths write to it through its Action1 role, and the loggers
     * read it with getValue.
     */
    private final BehaviorRelay<Boolean> mDidAutoPlayFlag = BehaviorRelay.create(false);
    /**
     * Used both to match auto-play requests and as the first element of every tuple sent to the
     * logger.
     */
    private final int mPositionInFeed;
    private SchedulerProvider mSchedulerProvider;

    public InlineVideoFeedCardComponentPresenter(
            InlineVideoFeedCardComponentViewContract view,
            InlinePlayerManager playerManager,
            InlineVideoFeedCardComponentViewModel model,
            InlineVideoFeedCardComponentCallbacks callbacks,
            InlineVideoFeedCardComponentLogger logger,
            SchedulerProvider schedulerProvider,
            int positionInFeed) {
        super(view);
        mPlayerManager = playerManager;
        mModel = model;
        mCallbacks = callbacks;
        mLogger = logger;
        mSchedulerProvider = schedulerProvider;
        mPositionInFeed = positionInFeed;
    }

    @Override
    public void bind() {
        // Controls stay hidden until a video is played, and playVideo shows them.
        view.hideControls().call(Unit.INSTANCE);

        // The thumbnail is set only for a non-empty URL. Otherwise the view keeps whatever it
        // already shows.
        if (StringUtils.isNotEmpty(mModel.getThumbnailUrl())) {
            view.setThumbnail().call(mModel.getThumbnailUrl());
        }

        // The static helpers receive the current field values as arguments, so a later clearView
        // does not affect subscriptions that already exist. All of them go into one composite so
        // that unbind can clear them together.
        mSubscriptions.add(bindVideoOnClickSubscription(view, mPlayerManager, mLogger, mDidAutoPlayFlag, mPositionInFeed, mModel));
        mSubscriptions.add(goFullscreenSubscription(view, mCallbacks, mModel));
        mSubscriptions.add(logVideoPlayedSubscription(view, mLogger, mDidAutoPlayFlag, mPositionInFeed));
        mSubscriptions.add(onVideoEndedSubscription(view, mCallbacks, mLogger, mPlayerManager, mPositionInFeed));
        mSubscriptions.add(onVideoTickSubscription(view, mLogger, mPositionInFeed));
        mSubscriptions.add(onQuartileReachedSubscription(view, mLogger, mDidAutoPlayFlag, mPositionInFeed));
        mSubscriptions.add(publishPlaybackStateSubscription(view, mCallbacks, mSchedulerProvider));

        // Auto-play wiring waits for the first attach-to-window event. first() ends this outer
        // subscription after one event, so the auto-play subscription is added at most once per
        // bind.
        mSubscriptions.add(view.getViewAttachedToWindowUpdates()
                             .first()
                             .subscribe(new rx.functions.Action1<Unit>() {
                                 @Override
                                 public void call(Unit unit) {
                                     // This reads mCallbacks and mLogger at attach time, not at
                                     // bind time, so those fields must still be set when the view
                                     // first attaches.
                                     mSubscriptions.add(autoPlayWhenPositionVideoSubscription(view, mCallbacks, mPlayerManager, mLogger, mSchedulerProvider, mDidAutoPlayFlag, mModel, mPositionInFeed));
                                 }
                             }));
    }

    private static Subscription autoPlayWhenPositionVideoSubscription(
            InlineVideoFeedCardComponentViewContract view,
            InlineVideoFeedCardComponentCallbacks callbacks,
            InlinePlayerManager playerManager,
            InlineVideoFeedCardComponentLogger logger,
            SchedulerProvider schedulerProvider,
            rx.functions.Action1<Boolean> setDidAutoPlayFlagAct,
            InlineVideoFeedCardComponentViewModel model,
            int positionInFeed) {

        // Example with positionInFeed 3: a request for 5 is dropped by the filter. A request for 3
        // becomes Unit and moves to the UI thread. If the player is not bound to this view, the
        // video plays, the relay becomes true, the callbacks' position is reset to -1, and
        // videoPlayed is logged with Pair(3, true).
        return callbacks.autoPlayItemAtPositionObs()
                        .filter(RxFilters.isEquals(positionInFeed))
                        .map(InlineVideoFeedCardComponentPresenter.<Integer>mapToUnit())
                        .observeOn(schedulerProvider.ui())
                        .filter(isPlayerNotBound(view, playerManager))
                        .subscribe(com.pacoworks.rxactions.RxActions.act(
                            playVideo(view, playerManager, model),
                            setDidAutoPlayFlag(setDidAutoPlayFlagAct, true),
                            setAutoPlayCallbackFlagToFalse(callbacks),
                            logVideoPlayed(logger, positionInFeed, true)
                        ));
    }

    /**
     * Yields true only when the manager reports that the player is not bound to this view. This
     * keeps a repeated tap or request from binding the player a second time.
     */
    private static Func1<Unit, Boolean> isPlayerNotBound(
            final InlineVideoFeedCardComponentViewContract view,
            final InlinePlayerManager playerManager) {
        return new Func1<Unit, Boolean>() {
            @Override
            public Boolean call(Unit unit) {
                return !playerManager.isPlayerBound(view);
            }
        };
    }

    private static rx.functions.Action1<Unit> logVideoPlayed(
            InlineVideoFeedCardComponentLogger logger,
            int positionInFeed,
            boolean inVieport) {
        // Replaces the incoming Unit with the same fixed Pair(positionInFeed, inVieport) on every
        // call before passing it to the logger's videoPlayed action.
        return RxActions.mapBefore(
                RxMappers.toValue(org.javatuples.Pair.with(positionInFeed, inVieport)),
                logger.videoPlayed());
    }

    /**
     * Discards the emitted value so that later steps can work on Unit streams.
     */
    private static <T> Func1<T, Unit> mapToUnit() {
        return new Func1<T, Unit>() {
            @Override
            public Unit call(T value) {
                return Unit.INSTANCE;
            }
        };
    }

    /**
     * Each call pushes the fixed value into the given action. With the relay as the action, this
     * overwrites the auto-play flag.
     */
    private static rx.functions.Action1<Unit> setDidAutoPlayFlag(rx.functions.Action1<Boolean> action, boolean value) {
        return RxActions.mapBefore(RxMappers.toValue(value), action);
    }

    private static rx.functions.Action1<Unit> setAutoPlayCallbackFlagToFalse(final InlineVideoFeedCardComponentCallbacks callbacks) {
        // Runs only inside the auto-play action chain, after the video has been bound.
        return new rx.functions.Action1<Unit>() {
            @Override
            public void call(Unit ignored) {
                // -1 clears the requested auto-play position
                callbacks.autoPlayItemAtPositionAct().call(-1);
            }
        };
    }

    @Override
    public void clearView() {
        // Only these two fields are nulled. Subscriptions created earlier keep their own
        // references to the callbacks and logger.
        super.clearView();
        mCallbacks = null;
        mLogger = null;
    }

    private static Subscription publishPlaybackStateSubscription(final InlineVideoFeedCardComponentViewContract view,
            InlineVideoFeedCardComponentCallbacks callbacks, SchedulerProvider schedulerProvider) {

        // Both subscription and delivery use the io scheduler, so playbackStateAct is called off
        // the UI thread.
        return view.getPlaybackStateUpdates()
                   .subscribeOn(schedulerProvider.io())
                   .observeOn(schedulerProvider.io())
                   .subscribe(callbacks.playbackStateAct());
    }

    private static rx.functions.Action1<Unit> playVideo(
            final InlineVideoFeedCardComponentViewContract view,
            final InlinePlayerManager playerManager,
            final InlineVideoFeedCardComponentViewModel model) {

        // Binds the player first, then shows controls and hides the thumbnail and the play
        // placeholder.
        return com.pacoworks.rxactions.RxActions.act(
                bindVideo(view, playerManager, model),
                view.showControls(),
                view.hideThumbnail(),
                view.hidePlayPlaceholder());
    }

    private static Subscription goFullscreenSubscription(
            final InlineVideoFeedCardComponentViewContract view,
            InlineVideoFeedCardComponentCallbacks callbacks,
            final InlineVideoFeedCardComponentViewModel model) {

        // Every fullscreen tap forwards the same model instance given to the constructor.
        return view.getFullscreenClickUpdates()
                   .map(new Func1<Unit, InlineVideoFeedCardComponentViewModel>() {
                       @Override
                       public InlineVideoFeedCardComponentViewModel call(Unit unit) {
                           return model;
                       }
                   })
                   .subscribe(callbacks.goFullscreenAct());
    }

    private static Subscription onVideoEndedSubscription(
            final InlineVideoFeedCardComponentViewContract view,
            InlineVideoFeedCardComponentCallbacks callbacks,
            InlineVideoFeedCardComponentLogger logger,
            final InlinePlayerManager playerManager,
            final int positionInFeed) {
        // Each end event is turned into this card's position. doOnNext releases the player before
        // videoEndedAtPositionAct and videoCompleted receive that position. The check skips the
        // unbind when the player is bound elsewhere.
        return view.getVideoEndedUpdates()
                   .map(RxMappers.toValue(positionInFeed))
                   .doOnNext(new rx.functions.Action1<Integer>() {
                       @Override
                       public void call(Integer adapterPos) {
                           if (playerManager.isPlayerBound(view)) {
                               playerManager.unbind();
                           }
                       }
                   })
                   .subscribe(com.pacoworks.rxactions.RxActions.act(
                           callbacks.videoEndedAtPositionAct(),
                           logger.videoCompleted()));
    }

    private static Subscription onQuartileReachedSubscription(
            InlineVideoFeedCardComponentViewContract view,
            InlineVideoFeedCardComponentLogger logger,
            final BehaviorRelay<Boolean> didAutoPlayFlag,
            final int adapterPosition) {
        // The flag is read at the moment each quartile event arrives, so the Triplet of position,
        // segment and flag reflects how the current playback began. Before any play the flag is
        // false.
        return view.getQuartileReachedUpdates()
                   .map(new Func1<QuartileSegment, Triplet>() {
                       @Override
                       public Triplet call(QuartileSegment quartileSegment) {
                           return Triplet.with(
                               adapterPosition,
                               quartileSegment,
                               didAutoPlayFlag.getValue());
                       }
                   })
                   .subscribe(logger.videoReachedQuartile());
    }

    private static Subscription logVideoPlayedSubscription(
            InlineVideoFeedCardComponentViewContract view,
            InlineVideoFeedCardComponentLogger logger,
            final BehaviorRelay<Boolean> didAutoPlayFlag,
            final int positionInFeed) {
        // Like the quartile stream, this sends Pair(positionInFeed, flag) with the flag read at
        // event time.
        return view.getVideoPlayedForThresholdUpdates()
                   .map(new Func1<Unit, org.javatuples.Pair>() {
                       @Override
                       public org.javatuples.Pair call(Unit ignored) {
                           return org.javatuples.Pair.with(positionInFeed, didAutoPlayFlag.getValue());
                       }
                   })
                   .subscribe(logger.videoPlayedForMinimumThreshold());
    }

    private static Subscription onVideoTickSubscription(
            InlineVideoFeedCardComponentViewContract view,
            InlineVideoFeedCardComponentLogger logger,
            int position) {
        // Each tick is combined with this card's position through RxTuples.pair before it is
        // logged.
        return view.getVideoTickUpdates()
                   .map(RxTuples.pair(position))
                   .subscribe(logger.videoTick());
    }

    private static Subscription bindVideoOnClickSubscription(
            InlineVideoFeedCardComponentViewContract view,
            InlinePlayerManager playerManager,
            InlineVideoFeedCardComponentLogger logger,
            final rx.functions.Action1<Boolean> didAutoPlayFlag,
            final int positionInFeed,
            InlineVideoFeedCardComponentViewModel model) {

        // The tap path mirrors auto-play, but it sets the flag to false, logs Pair(positionInFeed,
        // false) and leaves the callbacks' auto-play position alone. Taps are ignored while the
        // player is bound to this view.
        return view.getClickUpdates()
                   .filter(isPlayerNotBound(view, playerManager))
                   .subscribe(com.pacoworks.rxactions.RxActions.act(
                               playVideo(view, playerManager, model),
                               setDidAutoPlayFlag(didAutoPlayFlag, false),
                               logVideoPlayed(logger, positionInFeed, false)
                   ));
    }

    private static rx.functions.Action1<Unit> bindVideo(
            final InlineVideoFeedCardComponentViewContract view,
            final InlinePlayerManager playerManager,
            final InlineVideoFeedCardComponentViewModel model) {

        return new rx.functions.Action1<Unit>() {
            @Override
            public void call(Unit ignored) {
                // Passes both the URL and the whole model to the player manager.
                playerManager.bind(view, model.getVideoUrl(), model);
            }
        };
    }

    @Override
    public void unbind() {
        // Unbinds the view first, then releases the player only if this view holds it, then clears
        // the subscriptions. clear leaves the composite usable, so bind can add to it again.
        view.unbind();
        if (mPlayerManager.isPlayerBound(view)) {
            mPlayerManager.unbind();
        }
        mSubscriptions.clear();
    }
}
