/*
 * Turns immersive-feed playback and scroll events, reported by list position, into calls on a
 * community content logger. Callers push positions, along with values such as the autoplay flag,
 * share network, tick time or quartile, into relays through the returned actions. bind(view)
 * attaches one pipeline per relay: it asks the view for the item model at that position, drops
 * positions with no model, copies the container fields from the parent properties into a fresh
 * properties object and hands it to the CommunityContentLogger. Two behavior relays hold shared
 * state: the last auto-advance position, which the play, observe and quartile pipelines read and
 * the play pipeline clears, and whether the user moved on from the origin video, which destroy
 * reads. Events pushed into the publish relays before bind or after unbind reach no pipeline and
 * are dropped.
 */
package com.elritec.hudroid.feed.immersive;

import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.community.logging.LogImpressionProperties;
import com.elritec.base.models.community.logging.LogPlayProperties;
import com.elritec.base.models.community.logging.LogQuartileProperties;
import com.elritec.base.models.community.logging.LogRecommendationClickProperties;
import com.elritec.base.models.community.logging.LogShareProperties;
import com.elritec.base.models.community.logging.LogStopProperties;
import com.elritec.base.models.videointerface.QuartileSegment;
import com.elritec.hudroid.common.rx.SchedulerProvider;
import com.elritec.hudroid.community.logging.VideoObserver;
import com.elritec.hudroid.community.logging.services.CommunityContentLogger;
import com.elritec.hudroid.core.logging.PixelTrackingKt;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.rx.RxTuples;
import com.elritec.hudroid.feed.cards.components.inlinevideo.InlineVideoFeedCardComponentLogger;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.internal.PixelTrackingData;

import org.javatuples.Triplet;

import com.jakewharton.rxrelay.PublishRelay;

import rx.subscriptions.CompositeSubscription;

import kotlin.Unit;

import rx.Subscription;

import com.google.common.base.Optional;

import rx.functions.Func1;

/**
 * Every pipeline built here marks its properties with player value 4 and the parent's container,
 * container type and section, so those four fields come from the constructor's parentProps and
 * never from the item being logged.
 */
public class ImmersiveFeedLogger implements InlineVideoFeedCardComponentLogger {

    /**
     * Collects every subscription bind creates, so unbind can cancel them all at once; calling
     * bind twice without unbind in between would subscribe each pipeline twice and log every event
     * twice.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Its container, container type and section are copied into each new properties object; it is
     * never passed to the logger itself.
     */
    private final LogBaseCommContentProperties mParentProps;
    private final CommunityContentLogger mCommunityContentLogger;
    private final SchedulerProvider mScheduler;
    /**
     * Read only in destroy, to decide whether the content logger is stopped.
     */
    private final boolean mIsAutoPlayEnabled;

    /**
     * Raw publish relays, each fed by one public action and drained by one pipeline from bind,
     * except the autoplay and manual play and click relays, which share their pipeline code and
     * differ by the wasAutoPlayed flag. Without a subscriber a publish relay discards what it
     * receives.
     */
    private final PublishRelay
            // logging responders
            mLogImpressionRelay = PublishRelay.create(),
            mLogAutoPlayClickRelay = PublishRelay.create(),
            mLogAutoPlayRelay = PublishRelay.create(),
            mLogManualPlayRelay = PublishRelay.create(),
            mLogManualClickRelay = PublishRelay.create(),
            mLogContentSharedRelay = PublishRelay.create(),
    // video
    mVideoTickRelay = PublishRelay.create(),
            mVideoQuartileReachedRelay = PublishRelay.create(),
            mVideoCompletedRelay = PublishRelay.create(),
    // high level events
    mObserveVideoRelay = PublishRelay.create(); // fires whenever a video is played
    /**
     * The auto-advance relay starts empty, so hasValue guards every read of it; the moved-on relay
     * starts at false and only videoPlayed sets it to true.
     */
    private final com.jakewharton.rxrelay.BehaviorRelay mLastAutoAdvancePositionRelay = com.jakewharton.rxrelay.BehaviorRelay.create(),
            mMovedOnFromOriginVideo = com.jakewharton.rxrelay.BehaviorRelay.create(false);

    /**
     * Only stores its arguments; no pipeline runs until bind is called with a view.
     */
    public ImmersiveFeedLogger(
            LogBaseCommContentProperties parentProps,
            CommunityContentLogger communityContentLogger,
            SchedulerProvider scheduler,
            boolean isAutoPlayEnabled) {
        mParentProps = parentProps;
        mCommunityContentLogger = communityContentLogger;
        mScheduler = scheduler;
        mIsAutoPlayEnabled = isAutoPlayEnabled;
    }

    /**
     * Maps a position to the view's model lookup and discards the position, for pipelines that
     * need only the model.
     */
    private static Func1<Integer, rx.Observable<Optional<ImmersiveFeedListItemViewModel>>>
                findModel(final ImmersiveFeedViewLoggerContract view) {
        return new Func1<Integer, rx.Observable<Optional<ImmersiveFeedListItemViewModel>>>() {

            @Override
            public rx.Observable<Optional<ImmersiveFeedListItemViewModel>> call(Integer position) {
                return view.getModelForPositionObs(position);
            }
        };
    }

    /**
     * Like findModel, but pairs each looked-up model with the position that produced it, because
     * the impression and play pipelines need both.
     */
    private static Func1<Integer, rx.Observable<org.javatuples.Pair<Integer, Optional<ImmersiveFeedListItemViewModel>>>>
                findModelAndKeepPosition(final ImmersiveFeedViewLoggerContract view) {
        return new Func1<Integer, rx.Observable<org.javatuples.Pair<Integer, Optional<ImmersiveFeedListItemViewModel>>>>() {

            @Override
            public rx.Observable<org.javatuples.Pair<Integer, Optional<ImmersiveFeedListItemViewModel>>>
                    call(final Integer position) {

                return view.getModelForPositionObs(position).map(new Func1<Optional<ImmersiveFeedListItemViewModel>, org.javatuples.Pair<Integer, Optional<ImmersiveFeedListItemViewModel>>>() {
                    @Override
                    public org.javatuples.Pair<Integer, Optional<ImmersiveFeedListItemViewModel>> call(
                            Optional<ImmersiveFeedListItemViewModel> viewModelOpt) {
                        return org.javatuples.Pair.with(position, viewModelOpt);
                    }
                });
            }
        };
    }

    /**
     * Takes a (position, network) pair, looks up the model for the position and emits (network,
     * model), dropping the position once it has been used for the lookup.
     */
    private static Func1<org.javatuples.Pair<Integer, String>, rx.Observable<org.javatuples.Pair<String, Optional<ImmersiveFeedListItemViewModel>>>>
                findModelKeepSharedTo(final ImmersiveFeedViewLoggerContract view) {
        return new Func1<org.javatuples.Pair<Integer, String>, rx.Observable<org.javatuples.Pair<String, Optional<ImmersiveFeedListItemViewModel>>>>() {

            @Override
            public rx.Observable<org.javatuples.Pair<String, Optional<ImmersiveFeedListItemViewModel>>>
                    call(org.javatuples.Pair<Integer, String> positionMovedToAndStoppedFrom) {

                final int position = positionMovedToAndStoppedFrom.getValue0();
                final String sharedTo = positionMovedToAndStoppedFrom.getValue1();

                return view.getModelForPositionObs(position).map(new Func1<Optional<ImmersiveFeedListItemViewModel>, org.javatuples.Pair<String, Optional<ImmersiveFeedListItemViewModel>>>() {
                    @Override
                    public org.javatuples.Pair<String, Optional<ImmersiveFeedListItemViewModel>>
                                    call(Optional<ImmersiveFeedListItemViewModel> viewModelOpt) {
                        return org.javatuples.Pair.with(sharedTo, viewModelOpt);
                    }
                });
            }
        };
    }

    /**
     * Shared presence test placed before every subscriber that calls get() on the Optional.
     */
    private static Func1<Optional<ImmersiveFeedListItemViewModel>, Boolean>
                    modelExists() {
        return new Func1<Optional<ImmersiveFeedListItemViewModel>, Boolean>() {

            @Override
            public Boolean call(Optional<ImmersiveFeedListItemViewModel>
                                        viewModelOpt) {
                return viewModelOpt.isPresent();
            }
        };
    }

    // *********** Internal log subscriptions ***********
    private static Subscription logClickSubscription(
            rx.Observable<Integer> clickRelay,
            final CommunityContentLogger logger,
            final SchedulerProvider scheduler,
            final ImmersiveFeedViewLoggerContract view,
            final LogBaseCommContentProperties parentProps,
            final boolean wasAutoPlayed) {

        // Skipping items the modelExists filter rejects keeps the later call to viewModelOpt.get()
        // from running for a position the view could not supply.
        return clickRelay
                .flatMap(findModel(view))
                .filter(modelExists())
                .subscribeOn(scheduler.io())
                .subscribe(new rx.functions.Action1<Optional<ImmersiveFeedListItemViewModel>>() {

                    // Reached only for present models, whether from an autoplay click at a
                    // position above 0 or from a manual play at such a position, as decided in the
                    // two videoPlayed actions.
                    @Override
                    public void call(Optional<ImmersiveFeedListItemViewModel> viewModelOpt) {

                        final ImmersiveFeedListItemViewModel viewModel = viewModelOpt.get();

                        // Recommendation clicks get their own properties object instead of reusing parentProps.
                        final LogRecommendationClickProperties props = new LogRecommendationClickProperties();
                        props.setPlayer(4);
                        props.setContainer(parentProps.getContainer());
                        props.setContainerType(parentProps.getContainerType());
                        props.setContainerSection(parentProps.getContainerSection());
                        // Reads the item's recommendation without checking it; both callers push
                        // only positions above 0, which the impression pipeline also treats as
                        // recommendations.
                        props.setSuggestionReason(viewModel.recommendation.reason);
                        props.setAutoPlay(wasAutoPlayed);

                        logger.recommendationClick(viewModel.getCommunityContentId(), props);
                    }
                });
    }

    /**
     * Logs a share for the item at the pushed position, fed through the contentShared action with
     * (position, network).
     */
    private static Subscription logContentSharedSubscription(
            rx.Observable<org.javatuples.Pair<Integer, String>> shareNetworkRelay,
            final CommunityContentLogger logger,
            final SchedulerProvider scheduler,
            final ImmersiveFeedViewLoggerContract view,
            final LogBaseCommContentProperties parentProps) {

        return shareNetworkRelay
                .flatMap(findModelKeepSharedTo(view))
                .filter(new Func1<org.javatuples.Pair<String, Optional<ImmersiveFeedListItemViewModel>>, Boolean>() {

                    @Override
                    public Boolean call(org.javatuples.Pair<String, Optional<ImmersiveFeedListItemViewModel>> netVmChange) {
                        return netVmChange.getValue1().isPresent();
                    }
                })
                .subscribeOn(scheduler.io())
                .subscribe(new rx.functions.Action1<org.javatuples.Pair<String, Optional<ImmersiveFeedListItemViewModel>>>() {
                    @Override
                    public void call(org.javatuples.Pair<String, Optional<ImmersiveFeedListItemViewModel>> netVmChange) {

                        // First element of the pair is the network name from contentShared, passed
                        // through by findModelKeepSharedTo.
                        String network = netVmChange.getValue0();
                        final ImmersiveFeedListItemViewModel itemModel = netVmChange.getValue1().get();

                        LogShareProperties props = new LogShareProperties();
                        props.setPlayer(4);
                        props.setContainer(parentProps.getContainer());
                        props.setContainerType(parentProps.getContainerType());
                        props.setContainerSection(parentProps.getContainerSection());
                        props.setNetwork(network);
                        logger.share(itemModel.getCommunityContentId(), props);

                        // Unlike impression and play, whose pixels are handed to the logger, share
                        // pixels are fired here right after the share is logged.
                        PixelTrackingKt.trackPixels(itemModel.getPixelTrackingData().getOnShareTrackingPixels());
                    }
                });
    }

    /**
     * Logs one impression per position pushed through feedCardImpression; duplicate pushes for the
     * same position log duplicate impressions.
     */
    private static Subscription logImpressionSubscription(
            final rx.Observable<Integer> impressionRelay,
            final CommunityContentLogger logger,
            final SchedulerProvider scheduler,
            final ImmersiveFeedViewLoggerContract view,
            final LogBaseCommContentProperties parentProps) {

        return impressionRelay
                .flatMap(findModelAndKeepPosition(view))
                .filter(new Func1<org.javatuples.Pair<Integer, Optional<ImmersiveFeedListItemViewModel>>, Boolean>() {

                    @Override
                    public Boolean call(org.javatuples.Pair<Integer, Optional<ImmersiveFeedListItemViewModel>> positionAndVm) {
                        return positionAndVm.getValue1().isPresent();
                    }
                })
                .subscribeOn(scheduler.io())
                .subscribe(new rx.functions.Action1<org.javatuples.Pair<Integer, Optional<ImmersiveFeedListItemViewModel>>>() {
                    @Override
                    public void call(org.javatuples.Pair<Integer, Optional<ImmersiveFeedListItemViewModel>> positionAndViewModelOpt) {

                        // Kept alongside the model so the position can be logged and used to
                        // classify the item.
                        int position = positionAndViewModelOpt.getValue0();
                        ImmersiveFeedListItemViewModel viewModel = positionAndViewModelOpt.getValue1().get();

                        // anything past the first position is a recommendation
                        final boolean isRecommendation = position > 0;

                        final LogImpressionProperties props = new LogImpressionProperties();
                        props.setPlayer(4);
                        props.setContainer(parentProps.getContainer());
                        props.setContainerType(parentProps.getContainerType());
                        props.setContainerSection(parentProps.getContainerSection());
                        props.setPosition(position);
                        props.setRecommendation(isRecommendation);

                        // For example, position 0 logs isRecommendation false with no suggestion
                        // reason, while position 3 logs true, position 3 and the item's
                        // recommendation reason.
                        if (isRecommendation) {
                            props.setSuggestionReason(viewModel.recommendation.reason);
                        }

                        // Impression pixels travel with the call, unlike share pixels, which are
                        // fired directly.
                        logger.impression(
                                viewModel.getCommunityContentId(),
                                props,
                                viewModel.getPixelTrackingData().getOnImpressionTrackingPixels());
                    }
                });
    }

    /**
     * Bound twice: once to the autoplay relay with wasAutoPlayed true and once to the manual play
     * relay with false; both instances share the one auto-advance relay.
     */
    private static Subscription logPlaySubscription(
            final rx.Observable<Integer> manualPlayRelay,
            final com.jakewharton.rxrelay.BehaviorRelay lastAutoAdvancePositionRelay,
            final CommunityContentLogger logger,
            final SchedulerProvider scheduler,
            final ImmersiveFeedViewLoggerContract view,
            final LogBaseCommContentProperties parentProps,
            final boolean wasAutoPlayed) {

        // Although the parameter is named manualPlayRelay, bind passes either play relay here.
        return manualPlayRelay
                .flatMap(findModelAndKeepPosition(view))
                .filter(new Func1<org.javatuples.Pair<Integer, Optional<ImmersiveFeedListItemViewModel>>, Boolean>() {

                    @Override
                    public Boolean call(org.javatuples.Pair<Integer, Optional<ImmersiveFeedListItemViewModel>> positionAndVm) {
                        return positionAndVm.getValue1().isPresent();
                    }
                })
                .subscribeOn(scheduler.io())
                .subscribe(new rx.functions.Action1<org.javatuples.Pair<Integer, Optional<ImmersiveFeedListItemViewModel>>>() {
                    @Override
                    public void call(org.javatuples.Pair<Integer, Optional<ImmersiveFeedListItemViewModel>> positionAndViewModel) {

                        int position = positionAndViewModel.getValue0();
                        ImmersiveFeedListItemViewModel viewModel = positionAndViewModel.getValue1().get();

                        LogPlayProperties props = new LogPlayProperties();
                        props.setPlayer(4);
                        props.setContainer(parentProps.getContainer());
                        props.setContainerType(parentProps.getContainerType());
                        props.setContainerSection(parentProps.getContainerSection());
                        // The autoplay flag comes from which relay this pipeline was bound to, not
                        // from the event, which carries only the position.
                        props.setAutoPlay(wasAutoPlayed);
                        props.setInlinePlay(true);

                        // grab the position of the last auto-advance and compare to the current position.
                        // null will not auto-unbox without a null-check
                        if (lastAutoAdvancePositionRelay.hasValue() && ((int) lastAutoAdvancePositionRelay.getValue() == position)) {
                            // Example: autoAdvance pushes 4, then a play at 4 logs autoAdvance
                            // true and resets the relay to -1, so a second play at 4 is not
                            // flagged.
                            props.setAutoAdvance(true);
                        }

                        // clear it; we only use it once
                        lastAutoAdvancePositionRelay.call(-1);

                        // The relay is reset before this call, so even the logged play has already
                        // consumed the auto-advance value.
                        logger.play(
                                viewModel.getCommunityContentId(),
                                props,
                                viewModel.getPixelTrackingData().getOnPlayTrackingPixels());
                    }
                });
    }

    /**
     * Fed from videoPlayed with every (position, wasAutoPlayed) pair, autoplayed or not, and
     * reports the newly observed video to the logger.
     */
    private Subscription observeNewVideoSubscription(
            final rx.Observable<org.javatuples.Pair<Integer, Boolean>> observeVideoRelay,
            final com.jakewharton.rxrelay.BehaviorRelay lastAutoAdvancePositionRelay,
            final ImmersiveFeedViewLoggerContract view,
            final CommunityContentLogger logger,
            final LogBaseCommContentProperties parentProps) {

        // Unlike the other pipelines this one has no subscribeOn call.
        return observeVideoRelay
                .flatMap(new Func1<org.javatuples.Pair<Integer, Boolean>, rx.Observable<Triplet<Integer, Boolean, Optional<ImmersiveFeedListItemViewModel>>>>() {
                    @Override
                    public rx.Observable<Triplet<Integer, Boolean, Optional<ImmersiveFeedListItemViewModel>>>
                                call(org.javatuples.Pair<Integer, Boolean> positionAndCallSource) {

                        final int position = positionAndCallSource.getValue0();

                        // The triplet carries position, autoplay flag and looked-up model, in the
                        // order the subscriber reads them.
                        return view
                                .getModelForPositionObs(position)
                                .map(RxTuples.triplet(positionAndCallSource));
                    }
                })
                .filter(RxMappers.mapBefore(RxTuples.third(), modelExists()))
                .subscribe(new rx.functions.Action1<Triplet<Integer, Boolean, Optional<ImmersiveFeedListItemViewModel>>>() {
                    @Override
                    public void call(Triplet<Integer, Boolean, Optional<ImmersiveFeedListItemViewModel>> valueAndVm) {

                        // Safe to unwrap because the preceding filter passes only triplets whose
                        // model is present.
                        ImmersiveFeedListItemViewModel vm = valueAndVm.getValue2().get();

                        CommunityContentId newCommunityContentId = vm.getCommunityContentId();
                        boolean isFromAutoPlay = valueAndVm.getValue1();

                        int position = valueAndVm.getValue0();

                        // create the log properties object
                        LogStopProperties props = new LogStopProperties();
                        // A stop-properties object carries this video's details to observeVideo.
                        props.setPlayer(4);
                        props.setContainer(parentProps.getContainer());
                        props.setContainerType(parentProps.getContainerType());
                        props.setContainerSection(parentProps.getContainerSection());
                        // The autoplay flag comes from the event itself, unlike the play pipeline,
                        // where it comes from the relay.
                        props.setAutoPlay(isFromAutoPlay);
                        props.setInlinePlay(true);

                        // grab the position of the last auto-advance and compare to the current position.
                        if (lastAutoAdvancePositionRelay.hasValue() && ((int) lastAutoAdvancePositionRelay.getValue() == position)) {
                            // Reads the auto-advance value without clearing it, so whether it
                            // matches depends on whether the play pipeline has already reset it to
                            // -1 for this position.
                            props.setAutoAdvance(true);
                        }

                        logger.observeVideo(newCommunityContentId, props);
                    }
                });
    }

    /**
     * Finishes the current video observer for the completed item's content and then stops the
     * logger.
     */
    private Subscription observeVideoCompleteSubscription(
            rx.Observable<Integer> videoCompletedRelay,
            final ImmersiveFeedViewLoggerContract view,
            final CommunityContentLogger logger,
            final SchedulerProvider scheduler) {

        return videoCompletedRelay
                .flatMap(findModel(view))
                .filter(modelExists())
                .subscribeOn(scheduler.io())
                .subscribe(new rx.functions.Action1<Optional<ImmersiveFeedListItemViewModel>>() {
                    @Override
                    public void call(Optional<ImmersiveFeedListItemViewModel> viewModelOpt) {

                        final ImmersiveFeedListItemViewModel viewModelForCompletedItem = viewModelOpt.get();

                        // The logger is asked for its current observer by content id; when it
                        // returns none, neither completion nor stop is reported.
                        final Optional<VideoObserver> currentVideoObserverOpt = logger.fetchCurrentVideoObserver(viewModelForCompletedItem.getCommunityContentId());

                        if (currentVideoObserverOpt.isPresent()) {
                            // Completion is signalled to the observer before stop, so the observer
                            // sees the end of the video while the logger is still running.
                            currentVideoObserverOpt.get().observedVideoComplete().call(Unit.INSTANCE);
                            logger.stop();
                        }
                    }
                });
    }

    /**
     * Forwards playback time ticks, as (position, time), to the current video observer of the item
     * at that position.
     */
    private Subscription observeVideoTickSubscription(
            final rx.Observable<org.javatuples.Pair<Integer, Long>> videoTickRelay,
            final ImmersiveFeedViewLoggerContract view,
            final CommunityContentLogger logger,
            final SchedulerProvider scheduler) {

        // Each tick triggers a fresh model lookup at its position, so every tick costs one view
        // query before it can reach the observer.
        return videoTickRelay
                .flatMap(new Func1<org.javatuples.Pair<Integer, Long>, rx.Observable<Triplet<Integer, Long, Optional<ImmersiveFeedListItemViewModel>>>>() {
                    @Override
                    public rx.Observable<Triplet<Integer, Long, Optional<ImmersiveFeedListItemViewModel>>> call(org.javatuples.Pair<Integer, Long> positionAndTime) {

                        final int position = positionAndTime.getValue0();

                        return view
                                .getModelForPositionObs(position)
                                .map(RxTuples.triplet(positionAndTime));
                    }
                })
                .filter(RxMappers.mapBefore(RxTuples.third(), modelExists()))
                .subscribeOn(scheduler.io())
                .subscribe(new rx.functions.Action1<Triplet<Integer, Long, Optional<ImmersiveFeedListItemViewModel>>>() {

                    @Override
                    public void call(
                            Triplet<Integer, Long, Optional<ImmersiveFeedListItemViewModel>> positionAndVm) {
                        ImmersiveFeedListItemViewModel viewModel = positionAndVm.getValue2().get();

                        Optional<VideoObserver> videoObserverOpt = logger.fetchCurrentVideoObserver(viewModel.getCommunityContentId());
                        if (videoObserverOpt.isPresent()) {
                            // Ticks for content the logger has no current observer for are dropped
                            // without error.
                            long videoTime = positionAndVm.getValue1();
                            videoObserverOpt.get().observedVideoTick().call(videoTime);
                        }
                    }
                });
    }

    /**
     * Logs quartile progress for items whose pixel data carries quartile information; the event
     * triplet holds position, quartile segment and autoplay flag.
     */
    private static Subscription observerQuartileReachedSubscription(
            rx.Observable<Triplet<Integer, QuartileSegment, Boolean>> videoQuartileReachedRelay,
            final com.jakewharton.rxrelay.BehaviorRelay lastAutoAdvancePositionRelay,
            final CommunityContentLogger logger,
            final SchedulerProvider scheduler,
            final ImmersiveFeedViewLoggerContract view,
            final LogBaseCommContentProperties parentProps) {

        return videoQuartileReachedRelay
                .flatMap(new Func1<Triplet<Integer, QuartileSegment, Boolean>, rx.Observable<org.javatuples.Quartet<Integer, QuartileSegment, Boolean, Optional<ImmersiveFeedListItemViewModel>>>>() {
                    @Override
                    public rx.Observable<org.javatuples.Quartet<Integer, QuartileSegment, Boolean, Optional<ImmersiveFeedListItemViewModel>>>
                            call(final Triplet<Integer, QuartileSegment, Boolean> positionMovedToAndFrom) {

                        final int position = positionMovedToAndFrom.getValue0();

                        // The quartet appends the looked-up model as the fourth element after
                        // position, segment and autoplay flag.
                        return view.getModelForPositionObs(position).map(RxTuples.quartet(positionMovedToAndFrom));
                    }
                })
                .filter(new Func1<org.javatuples.Quartet<Integer, QuartileSegment, Boolean, Optional<ImmersiveFeedListItemViewModel>>, Boolean>() {

                    @Override
                    public Boolean call(org.javatuples.Quartet<Integer, QuartileSegment, Boolean, Optional<ImmersiveFeedListItemViewModel>> positionQuartileSourceAndVm) {
                        return positionQuartileSourceAndVm.getValue3().isPresent();
                    }
                })
                .subscribeOn(scheduler.io())
                .subscribe(new rx.functions.Action1<org.javatuples.Quartet<Integer, QuartileSegment, Boolean, Optional<ImmersiveFeedListItemViewModel>>>() {
                    @Override
                    public void call(org.javatuples.Quartet<Integer, QuartileSegment, Boolean, Optional<ImmersiveFeedListItemViewModel>> positionQuartileSourceAndVm) {

                        final ImmersiveFeedListItemViewModel viewModel = positionQuartileSourceAndVm.getValue3().get();
                        final PixelTrackingData pixelTrackingData = viewModel.getPixelTrackingData();

                        // Items without quartile data are skipped before any properties are built,
                        // so they never reach the logger.
                        if (!pixelTrackingData.hasQuartileData()) {
                            return;
                        }

                        final int position = positionQuartileSourceAndVm.getValue0();
                        final QuartileSegment quartileSegment = positionQuartileSourceAndVm.getValue1();
                        // Taken from the event's third element, so one pipeline serves both
                        // autoplayed and manual playback.
                        final boolean wasAutoPlayed = positionQuartileSourceAndVm.getValue2();

                        LogQuartileProperties props = new LogQuartileProperties();
                        props.setPlayer(4);
                        props.setContainer(parentProps.getContainer());
                        props.setContainerType(parentProps.getContainerType());
                        props.setContainerSection(parentProps.getContainerSection());
                        props.setInlinePlay(true);
                        props.setAutoPlay(wasAutoPlayed);

                        // grab the position of the last auto-advance and compare to the current position.
                        if (lastAutoAdvancePositionRelay.hasValue() && ((int) lastAutoAdvancePositionRelay.getValue() == position)) {
                            // As in the observe pipeline, the value is read but not cleared here;
                            // once the play pipeline has reset it to -1, later quartile events at
                            // that position are not flagged.
                            props.setAutoAdvance(true);
                        }

                        // The whole pixel data object goes to the logger along with the segment,
                        // rather than only one list of pixels.
                        logger.quartile(
                                viewModel.getCommunityContentId(),
                                pixelTrackingData,
                                quartileSegment,
                                props);
                    }
                });
    }

    // *********** Logger interface impl ***********
    public void bind(final ImmersiveFeedViewLoggerContract view) {

        // *****LOGGING PIPES*****
        mSubscriptions.add(logImpressionSubscription(mLogImpressionRelay, mCommunityContentLogger, mScheduler, view, mParentProps));
        // bind subscribes ten pipelines to the same view and parent properties; the view must be
        // able to answer getModelForPositionObs for every position it reports.
        mSubscriptions.add(logContentSharedSubscription(mLogContentSharedRelay, mCommunityContentLogger, mScheduler, view, mParentProps));
        // Autoplay and manual play reuse one pipeline method, differing only in the relay and the
        // final flag; the click pipelines below follow the same pattern.
        mSubscriptions.add(logPlaySubscription(mLogAutoPlayRelay, mLastAutoAdvancePositionRelay, mCommunityContentLogger, mScheduler, view, mParentProps, true));
        mSubscriptions.add(logClickSubscription(mLogAutoPlayClickRelay, mCommunityContentLogger, mScheduler, view, mParentProps, true));
        mSubscriptions.add(logPlaySubscription(mLogManualPlayRelay, mLastAutoAdvancePositionRelay, mCommunityContentLogger, mScheduler, view, mParentProps, false));
        mSubscriptions.add(logClickSubscription(mLogManualClickRelay, mCommunityContentLogger, mScheduler, view, mParentProps, false));

        // *****VIDEO LOGGING PIPES*****
        mSubscriptions.add(observeNewVideoSubscription(mObserveVideoRelay, mLastAutoAdvancePositionRelay, view, mCommunityContentLogger, mParentProps));
        mSubscriptions.add(observeVideoTickSubscription(mVideoTickRelay, view, mCommunityContentLogger, mScheduler));
        mSubscriptions.add(observeVideoCompleteSubscription(mVideoCompletedRelay, view, mCommunityContentLogger, mScheduler));
        mSubscriptions.add(observerQuartileReachedSubscription(mVideoQuartileReachedRelay, mLastAutoAdvancePositionRelay, mCommunityContentLogger, mScheduler, view, mParentProps));
    }

    /**
     * Callers push the position being auto-advanced to; it is held until the next play resets it
     * to -1.
     */
    public rx.functions.Action1<Integer> autoAdvance() {
        return mLastAutoAdvancePositionRelay;
    }

    /**
     * Expects (position, network); the network string is logged with the share.
     */
    public rx.functions.Action1<org.javatuples.Pair<Integer, String>> contentShared() {
        return mLogContentSharedRelay;
    }

    /**
     * Cancels the pipelines first, so events pushed after this call are no longer logged.
     */
    public void destroy() {

        unbind();

        // In auto play mode we only want to stop the logger when we've moved on by user action
        if (!mIsAutoPlayEnabled || (Boolean) mMovedOnFromOriginVideo.getValue()) {
            // With autoplay on, the logger is stopped only after a manual play at a position above
            // 0; for example, a session that only watched position 0 leaves it running. With
            // autoplay off it is always stopped here.
            mCommunityContentLogger.stop();
        }
    }

    /**
     * Wraps the relay in a new action each call rather than returning it, as videoCompleted does
     * for its own relay.
     */
    public rx.functions.Action1<Integer> feedCardImpression() {
        return new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer position) {
                mLogImpressionRelay.call(position);
            }
        };
    }

    /**
     * Clearing, rather than unsubscribing the composite, leaves it usable, so bind can be called
     * again afterwards.
     */
    public void unbind() {
        mSubscriptions.clear();
    }

    @Override
    public rx.functions.Action1<Integer> videoCompleted() {
        // Returns the relay itself as the action, so each pushed position goes straight to the
        // completion pipeline.
        return mVideoCompletedRelay;
    }


    /**
     * Fires when a video starts playing. Every event feeds the observe pipeline; only manual plays
     * past the origin also mark the session as moved on and log a manual click.
     */
    @Override
    public rx.functions.Action1<org.javatuples.Pair<Integer, Boolean>> videoPlayed() {
        return new rx.functions.Action1<org.javatuples.Pair<Integer, Boolean>>() {

            @Override
            public void call(org.javatuples.Pair<Integer, Boolean> positionAndWasAutoplayed) {

                // The pair's first value is the position and the second is whether the play was
                // automatic.
                final int position = positionAndWasAutoplayed.getValue0();
                final boolean wasAutoPlayed = positionAndWasAutoplayed.getValue1();

                // Call all logging pipes that observe a video call
                mObserveVideoRelay.call(positionAndWasAutoplayed);

                // Autoplayed videos are not logged as manual clicks
                if (wasAutoPlayed) {
                    // Autoplay clicks are logged instead from videoPlayedForMinimumThreshold, once
                    // the minimum threshold is reached.
                    return;
                }

                // First video played is a special case (recommendations > 0)
                final boolean isNotTheOrigin = position > 0;

                if (isNotTheOrigin) {
                    // we'll use this value to see if we should stop the logger on destroy
                    mMovedOnFromOriginVideo.call(true);
                    // Example: (3, false) sets moved-on to true and logs a manual click at 3,
                    // while (0, false) only reaches the observe pipeline.
                    mLogManualClickRelay.call(position);
                }
            }
        };
    }

    /**
     * Fires once a video has played long enough to count, and routes the play to the autoplay or
     * manual play pipeline.
     */
    @Override
    public rx.functions.Action1<org.javatuples.Pair<Integer, Boolean>> videoPlayedForMinimumThreshold() {
        return new rx.functions.Action1<org.javatuples.Pair<Integer, Boolean>>() {

            @Override
            public void call(org.javatuples.Pair<Integer, Boolean> positionAndWasAutoplayed) {

                final int position = positionAndWasAutoplayed.getValue0();
                final boolean wasAutoPlayed = positionAndWasAutoplayed.getValue1();

                // First video played is a special case (recommendations > 0)
                final boolean isNotTheOrigin = position > 0;

                if (wasAutoPlayed) {

                    if (isNotTheOrigin) {
                        // An autoplayed video past the origin counts as a recommendation click
                        // with autoplay true, logged before its play.
                        mLogAutoPlayClickRelay.call(position);
                    }

                    // Every autoplayed event logs a play, including position 0; for example, (2,
                    // true) logs a click and then a play, while (0, true) logs only the play.
                    mLogAutoPlayRelay.call(position);
                }
                // User fired play signals
                else {
                    // Manual plays log a play at any position, 0 included; their clicks come from
                    // videoPlayed.
                    mLogManualPlayRelay.call(position);
                }
            }
        };
    }

    /**
     * Expects (position, segment, wasAutoPlayed) triplets, pushed directly into the quartile
     * relay.
     */
    @Override
    public rx.functions.Action1<Triplet<Integer, QuartileSegment, Boolean>> videoReachedQuartile() {
        return mVideoQuartileReachedRelay;
    }

    /**
     * Expects (position, time) pairs; each one is forwarded to the matching video observer, if the
     * logger has one.
     */
    @Override
    public rx.functions.Action1<org.javatuples.Pair<Integer, Long>> videoTick() {
        return mVideoTickRelay;
    }
}
