/*
 * Runs the immersive video feed screen by wiring view events, the shared ImmersiveFeedState relays
 * and the network APIs into subscriptions, all kept in one CompositeSubscription that unbind
 * clears. A page is a list of video recommendations, each joined with its content meta summary and
 * owner user into a list item view model, and it is pushed into a BehaviorRelay that outlives
 * unbind. A render subscription appends each non-empty page to the view and raises a page counter,
 * and that counter sets the skip offset of the next request. A second relay remembers the last
 * auto-played position so a later bind can resume from it. When a video ends, the feed scrolls to
 * the next position after a delay, but only if playback is still ended. Reaction toggles are sent
 * on the io scheduler and then trigger a reaction-count refresh.
 */
package com.elritec.hudroid.feed.immersive;

import com.elritec.base.clients.api.rest.FeedApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.CommunityVideoRecommendationDto;
import com.elritec.base.models.feed.api.response.CommunityVideoRecommendationsDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.enums.RecommenderFilter;
import com.elritec.base.utilities.ValidationUtilsKt;
import com.elritec.base.utilities.rx.RxLogcat;
import com.elritec.hudroid.common.rx.SchedulerProvider;
import com.elritec.hudroid.core.mvp.BindableViewPresenter;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.feed.events.CommunityContentMetaSummary;
import com.elritec.hudroid.feed.interfaces.CommunityContentMetaServiceApi;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.db.Reactions;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.jakewharton.rxrelay.BehaviorRelay;

import org.javatuples.Triplet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;

import rx.subscriptions.CompositeSubscription;

public class ImmersiveFeedPresenter extends BindableViewPresenter<ImmersiveFeedViewContract> {

    /**
     * Wait between a video ending and the advance; if the latest playback state is no longer ENDED
     * once it passes, that advance is dropped.
     */
    private static final long AUTO_ADVANCE_DELAY_MILLIS = 2000;
    /**
     * Position auto-played on the first launch signal, and the starting value of the last-known
     * autoplay position relay.
     */
    private static final int FIRST_VIDEO_POSITION = 0;
    /**
     * Page size of every recommendations request, initial and load-more; the skip offset is this
     * times the rendered page count, so the third page (count 2) skips 8.
     */
    private static final int DEFAULT_RECOMMENDATIONS_RESULT_LIMIT = 4;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Counts rendered, non-empty pages only; renderFeedContentSubscription raises it and
     * getSkipAmount reads it, so an empty or failed fetch does not move the offset.
     */
    private final AtomicInteger mPageCount = new AtomicInteger(0);
    /**
     * Receives every fetched page, first and load-more alike; it keeps the latest page across
     * unbind, which is how bind tells whether content was already fetched.
     */
    private final BehaviorRelay<List<ImmersiveFeedListItemViewModel>> mFeedContentRelay = BehaviorRelay.create();
    /**
     * Last position handed to autoplay, starting at 0; read to resume autoplay on a rebind and to
     * drop repeated scroll positions.
     */
    private final BehaviorRelay<Integer> mLastKnownAutoPlayPosition = BehaviorRelay.create(FIRST_VIDEO_POSITION);
    private final CommunityContentId mOriginContentId;
    private final FeedUserIdDto mCurrentUser;
    private final LogBaseCommContentProperties mParentProps;
    private final String mAdvertisingId;
    private final CommunityContentMetaServiceApi mCommunityContentApi;
    private final FeedServiceApi mFeedServiceApi;
    private final SchedulerProvider mSchedulerProvider;
    /**
     * Shared with the card components; its relays carry the card events this presenter reacts to
     * and receive the autoplay and reaction refresh commands it issues.
     */
    private final ImmersiveFeedState mState;
    private final ImmersiveFeedLogger mLogger;

    public ImmersiveFeedPresenter(
        ImmersiveFeedViewContract view,
        CommunityContentId originContentId,
        ImmersiveFeedState state,
        ImmersiveFeedLogger logger,
        String teamSource,
        LogBaseCommContentProperties parentProps,
        String adId,
        CommunityContentMetaServiceApi communityContentApi,
        FeedServiceApi feedServiceApi,
        SchedulerProvider schedulerProvider
    ) {
        super(view);
        mOriginContentId = originContentId;
        // Built once from teamSource with type User and passed to every meta summary lookup as the
        // current user.
        mCurrentUser = new FeedUserIdDto(FeedUserType.User, teamSource);
        mParentProps = parentProps;
        mAdvertisingId = adId;
        mState = state;
        mLogger = logger;
        mCommunityContentApi = communityContentApi;
        mFeedServiceApi = feedServiceApi;
        mSchedulerProvider = schedulerProvider;
    }

    @Override
    public void bind() {
        mLogger.bind(view);
        // True only once some fetch has pushed a page into the relay during an earlier bind, since
        // the relay keeps its value through unbind.
        boolean hasFeedContent = mFeedContentRelay.hasValue();
        boolean isAutoPlayEnabled = view.isAutoplayEnabled();

        // First bind: fetch the first page reading the cache too, and autoplay position 0 when the
        // view reports its first launch.
        if (!hasFeedContent) {
            mSubscriptions.add(initialFetchFeedContentSubscription(
                mOriginContentId,
                mCommunityContentApi,
                mFeedServiceApi,
                mCurrentUser,
                mParentProps,
                mSchedulerProvider,
                mFeedContentRelay
            ));
            mSubscriptions.add(autoPlayFirstItemOnFirstLaunchSubscription(view, mState));
        } else {
            if (isAutoPlayEnabled) {
                // if this is view has autoPlay enabled, and we're not loading content for the first time,
                // we want to restart autoplay from the last position.
                mSubscriptions.add(autoPlayLastKnownPositionSubscription(mState, mLastKnownAutoPlayPosition));
            }
        }

        mSubscriptions.add(shareContentSubscription(view, mState));
        mSubscriptions.add(shareLogSubscription(view, mLogger));
        // The relay replays its latest page to each new subscriber; passing hasFeedContent lets
        // this subscription skip that replay on a rebind, so an existing page is not appended or
        // counted twice.
        mSubscriptions.add(renderFeedContentSubscription(
            hasFeedContent,
            mFeedContentRelay.asObservable(),
            incrementPageCountAction(mPageCount),
            view
        ));
        // Subscribed on every bind, so load-more signals fetch further pages whether or not the
        // first page came from this bind.
        mSubscriptions.add(loadMoreFeedContentSubscription(
            view,
            mOriginContentId,
            mCommunityContentApi,
            mFeedServiceApi,
            mCurrentUser,
            mParentProps,
            mSchedulerProvider,
            mFeedContentRelay
        ));
        mSubscriptions.add(goFullscreenSubscription(view, mState));
        mSubscriptions.add(openAuthorProfileSubscription(view, mState));
        mSubscriptions.add(impressionLogsSubscription(view, mLogger));
        mSubscriptions.add(toggleReactionSubscription(
            mState,
            mCommunityContentApi,
            mParentProps,
            mAdvertisingId,
            mSchedulerProvider
        ));
        mSubscriptions.add(darkenCardsSubscription(view, mState));
        mSubscriptions.add(lightenCardOnInteractionSubscription(view, mState));

        if (isAutoPlayEnabled) {
            // Keep tracking the screen position so we know where to auto-play from
            // the next time this view becomes active.
            mSubscriptions.add(autoPlayItemOnScrollSubscription(view, mState, mLastKnownAutoPlayPosition));
            // In inline video settings, we want to make sure autoplay keeps cycling through videos!
            mSubscriptions.add(autoAdvanceToNextVideoSubscription(
                view,
                mState,
                mLogger,
                mSchedulerProvider
            ));
        }
    }

    // -------------------------------------- Shared Call/Method/Func1 Functions -----------------------------------

    private static Func1<List<CommunityVideoRecommendationDto>, Observable<List<ImmersiveFeedListItemViewModel>>> combineRecommendationsWithMetadata(
        final CommunityContentMetaServiceApi communityContentMetaServiceApi,
        final FeedServiceApi feedServiceApi,
        final FeedUserIdDto feedUserIdDto,
        final LogBaseCommContentProperties parentProps,
        final SchedulerProvider schedulerProvider
    ) {
        // Turns one list of recommendations into a single list of view models, fetching the extra
        // data each card needs.
        return new Func1<List<CommunityVideoRecommendationDto>, Observable<List<ImmersiveFeedListItemViewModel>>>() {
            @Override
            public Observable<List<ImmersiveFeedListItemViewModel>> call(List<CommunityVideoRecommendationDto> dtos) {
                final List<Observable<ImmersiveFeedListItemViewModel>> listOfCardObservables = new ArrayList<>();

                // Combine each recommendation we should have at least three pieces of data for the card
                for (final CommunityVideoRecommendationDto dto : dtos) {
                    // Per card, look up the meta summary keyed by content id and current user,
                    // then fetch the owner's FeedUser, then build the view model; each chain
                    // subscribes on io, so the lookups for different cards can run concurrently.
                    listOfCardObservables.add(
                        ((Observable<CommunityContentMetaSummary>) communityContentMetaServiceApi.toCommunityContentMetaSummaryObservable()
                            .call(org.javatuples.Pair.with(new CommunityContentId(dto.communityContentId), feedUserIdDto)))
                            .flatMap(new Func1<CommunityContentMetaSummary, Observable<ImmersiveFeedListItemViewModel>>() {
                                @Override
                                public Observable<ImmersiveFeedListItemViewModel> call(final CommunityContentMetaSummary metaSummary) {
                                    return feedServiceApi.fetchFeedUserObs(dto.ownerId).map(new Func1<FeedUser, ImmersiveFeedListItemViewModel>() {
                                        @Override
                                        public ImmersiveFeedListItemViewModel call(FeedUser feedUser) {
                                            return new ImmersiveFeedListItemViewModel(
                                                dto,
                                                metaSummary,
                                                feedUser,
                                                parentProps
                                            );
                                        }
                                    });
                                }
                            })
                            .subscribeOn(schedulerProvider.io())
                    );
                }

                // zip waits for one view model from every card chain and passes them in source
                // order, so the page keeps the recommendation order; if any card lookup fails, the
                // whole page fails.
                return Observable.zip(listOfCardObservables, new FuncN<List<ImmersiveFeedListItemViewModel>>() {
                    @Override
                    public List<ImmersiveFeedListItemViewModel> call(Object... objects) {
                        List<ImmersiveFeedListItemViewModel> cards = new ArrayList<>();
                        for (Object object : objects) {
                            ImmersiveFeedListItemViewModel card = (ImmersiveFeedListItemViewModel) object;
                            cards.add(card);
                        }
                        return cards;
                    }
                });
            }
        };
    }

    /**
     * Ignores its Unit argument and just counts one more rendered page.
     */
    private static Action1<Unit> incrementPageCountAction(final AtomicInteger pageCount) {
        return new Action1<Unit>() {
            @Override
            public void call(Unit unit) {
                pageCount.incrementAndGet();
            }
        };
    }

    /**
     * Passes only non-null, non-empty pages, so the empty lists used as error fallbacks neither
     * render nor raise the page count.
     */
    private static Func1<List<ImmersiveFeedListItemViewModel>, Boolean> hasRecommendations() {
        return new Func1<List<ImmersiveFeedListItemViewModel>, Boolean>() {
            @Override
            public Boolean call(List<ImmersiveFeedListItemViewModel> cards) {
                return cards != null && !cards.isEmpty();
            }
        };
    }

    /**
     * Offset of the next page: limit times pages rendered, e.g. limit 4 after 2 rendered pages
     * gives 8.
     */
    private static int getSkipAmount(final AtomicInteger pageCount, int limit) {
        final int pageIndex = pageCount.get();
        return limit * pageIndex;
    }

    // ------------------------------------- Detailed Feed Content Loaders ------------------------------------------

    private Observable<List<ImmersiveFeedListItemViewModel>> fetchRecommendationsObs(
        CommunityContentMetaServiceApi communityContentMetaServiceApi,
        FeedServiceApi feedServiceApi,
        CommunityContentId contentId,
        FeedUserIdDto current,
        LogBaseCommContentProperties parentProps,
        SchedulerProvider schedulerProvider,
        boolean readCacheAlso,
        int limit
    ) {
        // Read when this method is called; load-more defers the call until its fetch is
        // subscribed, so the offset includes every page rendered before it.
        final int skipAmount = getSkipAmount(mPageCount, limit);
        // A failed recommendations request becomes an empty result here, but failures in the later
        // meta summary or user lookups are not caught and reach the callers' onErrorReturn.
        return getVideoRecommendationsObs(contentId, readCacheAlso, limit, skipAmount)
            .onErrorResumeNext(new Func1<Throwable, Observable<? extends CommunityVideoRecommendationsDto>>() {
                @Override
                public Observable<? extends CommunityVideoRecommendationsDto> call(Throwable throwable) {
                    CommunityVideoRecommendationsDto emptyDto = new CommunityVideoRecommendationsDto();
                    emptyDto.recommendations = new ArrayList<>(0);
                    return Observable.just(emptyDto);
                }
            })
            .map(new Func1<CommunityVideoRecommendationsDto, List<CommunityVideoRecommendationDto>>() {
                @Override
                public List<CommunityVideoRecommendationDto> call(CommunityVideoRecommendationsDto data) {
                    // A null response or a null recommendations list becomes an empty list.
                    return data != null && data.recommendations != null ? data.recommendations : new ArrayList<>(0);
                }
            })
            .flatMap(combineRecommendationsWithMetadata(
                communityContentMetaServiceApi,
                feedServiceApi,
                current,
                parentProps,
                schedulerProvider
            ))
            .observeOn(schedulerProvider.ui());
    }

    private Subscription initialFetchFeedContentSubscription(
        CommunityContentId contentId,
        CommunityContentMetaServiceApi communityContentMetaServiceApi,
        FeedServiceApi feedServiceApi,
        FeedUserIdDto current,
        LogBaseCommContentProperties parentProps,
        SchedulerProvider schedulerProvider,
        Action1<List<ImmersiveFeedListItemViewModel>> output
    ) {
        // First page: cache reading on, limit 4, and the offset from the current page count, which
        // is 0 when nothing has rendered yet.
        return fetchRecommendationsObs(
            communityContentMetaServiceApi,
            feedServiceApi,
            contentId,
            current,
            parentProps,
            schedulerProvider,
            true,
            DEFAULT_RECOMMENDATIONS_RESULT_LIMIT
        )
            .onErrorReturn(e -> {
                // A failed first page becomes an empty list that still goes into the relay, so
                // later binds treat content as present, while hasRecommendations keeps it from
                // rendering.
                RxLogcat.logError("initialFetchFeedContentSubscription", e);
                return Collections.emptyList();
            })
            .subscribe(
                output,
                RxLogcat.onErrorLogAndRethrowRx1("onErrorReturn failed, something went wrong.")
            );
    }

    private Subscription loadMoreFeedContentSubscription(
        ImmersiveFeedViewContract view,
        final CommunityContentId contentId,
        final CommunityContentMetaServiceApi communityContentApi,
        final FeedServiceApi feedServiceApi,
        final FeedUserIdDto feedUserIdDto,
        final LogBaseCommContentProperties parentProps,
        final SchedulerProvider schedulerProvider,
        final Action1<List<ImmersiveFeedListItemViewModel>> output
    ) {
        // concatMap starts each fetch only after the previous one completes. The relay hands each
        // page synchronously to the render subscription, which raises the page count, so the next
        // deferred fetch reads the updated offset.
        return view.getLoadMoreUpdates()
            .concatMap(new Func1<Unit, Observable<List<ImmersiveFeedListItemViewModel>>>() {
                @Override
                public Observable<List<ImmersiveFeedListItemViewModel>> call(Unit unit) {
                    // defer postpones calling fetchRecommendationsObs, and so reading the page
                    // count, until concatMap subscribes to this fetch.
                    return Observable.defer(() -> fetchRecommendationsObs(
                        communityContentApi,
                        feedServiceApi,
                        contentId,
                        feedUserIdDto,
                        parentProps,
                        schedulerProvider,
                        false,
                        DEFAULT_RECOMMENDATIONS_RESULT_LIMIT
                    ))
                        .onErrorReturn(e -> {
                            // Turns a failed page into an empty list, so one failure does not end
                            // the load-more stream.
                            RxLogcat.logError("loadMoreFeedContentSubscription", e);
                            return Collections.emptyList();
                        });
                }
            })
            .onErrorReturn(e -> {
                // Reached only by an error from the view's load-more stream itself; it emits an
                // empty list and the subscription then completes.
                RxLogcat.logError("loadMoreFeedContentSubscription", e);
                return Collections.emptyList();
            })
            .subscribe(
                output,
                RxLogcat.onErrorLogAndRethrowRx1(
                    "loadMoreFeedContentSubscription",
                    "onErrorReturn failed, something went wrong."
                )
            );
    }

    private static Subscription renderFeedContentSubscription(
        boolean hasFeedContent,
        Observable<List<ImmersiveFeedListItemViewModel>> feedContentObs,
        Action1<Unit> incrementPageCount,
        final ImmersiveFeedViewContract view
    ) {
        // Rebind with content skips the one replayed page; a first bind skips nothing and renders
        // the first page the fetch pushes.
        final int firstDataValue = hasFeedContent ? 1 : 0;
        return feedContentObs
            .skip(firstDataValue)
            .filter(hasRecommendations())
            .doOnNext(RxActions.mapBefore(RxMappers.toUnit(), incrementPageCount))
            .subscribe(view.appendFeedContent());
    }

    // ------------------------------------ Autoplay, Autoadvance, and Scroll ---------------------------------------

    private static Subscription autoPlayLastKnownPositionSubscription(
        ImmersiveFeedState state,
        Observable<Integer> lastKnownAutoPlayPosition
    ) {
        // Takes the relay's current value once (0 if autoplay never moved) and asks the state to
        // autoplay that position.
        return lastKnownAutoPlayPosition
            .first()
            .subscribe(state.autoPlayItemAtPositionAct());
    }

    private static Subscription autoPlayFirstItemOnFirstLaunchSubscription(
        final ImmersiveFeedViewContract view,
        final ImmersiveFeedState state
    ) {
        // Only the first launch signal counts; it is replaced by position 0.
        return view.getFirstLaunchUpdates()
            .first()
            .map(RxMappers.toValue(FIRST_VIDEO_POSITION))
            .subscribe(state.autoPlayItemAtPositionAct());
    }

    private static Subscription autoPlayItemOnScrollSubscription(
        final ImmersiveFeedViewContract view,
        final ImmersiveFeedState state,
        final BehaviorRelay<Integer> saveLastKnownPositionRelay
    ) {
        return view.getAutoPlayAtPositionUpdates()
            .filter(new Func1<Integer, Boolean>() {
                @Override
                public Boolean call(Integer lastKnownAutoPlayPosition) {
                    // Drops positions equal to the saved one, so a position reported again does
                    // not restart its video.
                    return !Objects.equals(lastKnownAutoPlayPosition, saveLastKnownPositionRelay.getValue());
                }
            })
            // play the item at the current position, and save it to the relay as the new position.
            .subscribe(com.pacoworks.rxactions.RxActions.act(state.autoPlayItemAtPositionAct(), saveLastKnownPositionRelay));
    }

    private static Subscription autoAdvanceToNextVideoSubscription(
        final ImmersiveFeedViewContract view,
        final ImmersiveFeedState state,
        final ImmersiveFeedLogger logger,
        SchedulerProvider schedulerProvider
    ) {
        // Chain: a position whose video ended, plus one, then the delay, then the playback check,
        // then logging and scrolling. For example, ended at 3 scrolls to 4 after 2000 ms.
        return state.videoEndedAtPositionObs()
            .map(new Func1<Integer, Integer>() {
                @Override
                public Integer call(Integer videoEndedAtPosition) {
                    // autoplay the *next* position in the list.
                    return videoEndedAtPosition + 1;
                }
            })
            .delay(AUTO_ADVANCE_DELAY_MILLIS, TimeUnit.MILLISECONDS)
            .filter(new Func1<Integer, Boolean>() {
                @Override
                public Boolean call(Integer integer) {
                    // since there's an "advance delay" we should check again to
                    // make sure this video is STILL ended.
                    final BehaviorRelay<PlaybackCallback.PlaybackState> playbackStateRelay = state.playbackStateRelay();
                    // The check fails if no state was ever reported or if the latest one is not
                    // ENDED.
                    return playbackStateRelay.hasValue() && playbackStateRelay.getValue() == PlaybackCallback.PlaybackState.ENDED;
                }
            })
            .observeOn(schedulerProvider.ui())
            .doOnNext(logger.autoAdvance())
            .subscribe(view.scrollToPosition());
    }

    // ------------------------------------ Fullscreen -------------------------------------

    private static Subscription goFullscreenSubscription(ImmersiveFeedViewContract view, ImmersiveFeedState state) {
        // Fullscreen requests from the cards are forwarded to the view unchanged.
        return state.goFullscreenObs()
            .subscribe(view.goFullscreen());
    }

    // ---------------------------------------------------- Logging ---------------------------------------------------

    private static Subscription impressionLogsSubscription(ImmersiveFeedViewContract view, ImmersiveFeedLogger logger) {
        // Each impression position from the view goes straight to the logger.
        return view.getImpressionAtPositionUpdates()
            .subscribe(logger.feedCardImpression());
    }

    private static Subscription shareLogSubscription(ImmersiveFeedViewContract view, ImmersiveFeedLogger logger) {
        // Each share event from the view is logged as it arrives.
        return view.getContentSharedUpdates()
            .subscribe(logger.contentShared());
    }

    // ---------------------------------------------------- Sharing ---------------------------------------------------

    private static Subscription shareContentSubscription(ImmersiveFeedViewContract view, ImmersiveFeedState state) {
        // The Pair from the card is handed to the view unchanged.
        return state.shareItemAtPositionObs()
            .subscribe(view.shareContent());
    }

    // ----------------------------------------------- Reaction Toggling --------------------------------------------------

    private static Subscription toggleReactionSubscription(
        ImmersiveFeedState state,
        final CommunityContentMetaServiceApi communityContentMetaServiceApi,
        final LogBaseCommContentProperties parentProps,
        final String adId,
        final SchedulerProvider schedulerProvider
    ) {
        // Each toggle event becomes one reaction call on io and then one refresh signal on ui;
        // flatMap lets toggles overlap, so they may finish out of order.
        return state.reactionToggledObs()
            .subscribeOn(schedulerProvider.ui())
            .flatMap(new Func1<Triplet, Observable<Unit>>() {
                @Override
                public Observable<Unit> call(Triplet change) {
                    // Triplet slots are read positionally as reaction item, name and tracking
                    // pixel list; a different order would fail these casts.
                    final Reactions item = (Reactions) change.getValue0();
                    final String name = (String) change.getValue1();
                    final List<String> trackingPixels = (List<String>) change.getValue2();

                    return Observable
                        .create(new Action1<Emitter<Unit>>() {
                            @Override
                            public void call(Emitter<Unit> emitter) {
                                // Properties for this call copy the container, container section
                                // and container type from parentProps and add the advertising id.
                                LogBaseCommContentProperties props = new LogBaseCommContentProperties(
                                    4,
                                    parentProps.getContainer(),
                                    parentProps.getContainerSection(),
                                    parentProps.getContainerType(),
                                    adId
                                );

                                // Called with an empty map as its fourth argument.
                                communityContentMetaServiceApi.toggleReaction(item, name, props, new HashMap<>(), trackingPixels);
                                // One Unit after the call returns drives refreshReactionCountAct,
                                // so the count refresh follows the toggle.
                                emitter.onNext(Unit.INSTANCE);
                                emitter.onCompleted();
                            }
                        }, Emitter.BackpressureMode.LATEST)
                        .subscribeOn(schedulerProvider.io());
                }
            })
            .observeOn(schedulerProvider.ui())
            .subscribe(state.refreshReactionCountAct());
    }

    // ------------------------------------------ Darken/lighten cards ------------------------------------------------

    private static Subscription darkenCardsSubscription(ImmersiveFeedViewContract view, ImmersiveFeedState state) {
        // Positions from the view's darkened card updates go to the state's darken action.
        return view.getDarkenedCardUpdates().subscribe(state.darkenExceptAtPositionAct());
    }

    private static Subscription lightenCardOnInteractionSubscription(ImmersiveFeedViewContract view, ImmersiveFeedState state) {
        // User interaction signals are forwarded to the state, whose userInteractionObs the cards
        // read.
        return view.getUserInteractionUpdates().subscribe(state.userInteractionAct());
    }

    // ------------------------------------------ Author profile ------------------------------------------------

    private static Subscription openAuthorProfileSubscription(ImmersiveFeedViewContract view, ImmersiveFeedState state) {
        return state.authorClickedObs()
            .subscribe(view.openAuthorProfile());
    }

    @Override
    public void clearView() {
        // The logger is destroyed before the base presenter clears its view.
        mLogger.destroy();
        super.clearView();
    }

    @Override
    public void unbind() {
        mLogger.unbind();
        // clear, unlike unsubscribe, leaves the composite usable for the next bind; the relays and
        // page count stay, which lets the next bind detect fetched content and resume autoplay.
        mSubscriptions.clear();
    }

    // --------------------------------------------------- Queries/APIs -------------------------------------------------------

    public Observable<CommunityVideoRecommendationsDto> getVideoRecommendationsObs(
        CommunityContentId contentId,
        boolean readCacheAlso,
        int limit,
        int skip
    ) {
        // The client is looked up through Injections on each call.
        FeedApiClient feedApiClient = Injections.get(FeedApiClient.class);
        // Requests recommendations for the content id with the given limit, cache flag and skip
        // offset, filtered as Immersive; the response goes through validateApiResponse labelled
        // with the request path and the content id.
        return RxNetworkRequest.toObservable(
            feedApiClient.getVideoRecommendations(contentId.toApiString(),
                limit,
                readCacheAlso,
                RecommenderFilter.Immersive,
                skip)
        )
            .map(ValidationUtilsKt.validateApiResponse("/community-videos/recommendations?communityContentId=" + contentId));
    }

}
