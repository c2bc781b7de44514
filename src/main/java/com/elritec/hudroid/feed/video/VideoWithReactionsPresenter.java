/*
 * Holds the state and helpers shared by the video page presenters. The view, scheduler service,
 * current user ID and raw link map arrive through the constructor, and four services are looked up
 * through Injections. Subclasses add their subscriptions to mDestroySubscriptions, and onDestroy
 * releases them. Each loader here wraps its inputs in a tuple, moves onto the IO scheduler and
 * flatMaps through a service function. The nested exceptions name failure categories that loaders
 * throw inside Rx callbacks.
 */
package com.elritec.hudroid.feed.video;

import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.RecommendationsDto;
import com.elritec.hudroid.core.rx.interfaces.RxSchedulerService;
import com.elritec.hudroid.feed.events.CommunityContentMetaSummary;
import com.elritec.hudroid.feed.interfaces.CommunityContentMetaServiceApi;
import com.elritec.hudroid.feed.interfaces.HttpRequestServiceApi;
import com.elritec.hudroid.feed.interfaces.RecommendationServiceApi;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.highlights.interfaces.HighlightServiceApi;

import org.javatuples.Pair;

import java.util.Map;
import java.util.Random;

import rx.subscriptions.CompositeSubscription;

import rx.functions.Func1;

public abstract class VideoWithReactionsPresenter implements VideoWithReactionsContract.Presenter {
    final static int NUM_RECOMMENDED_VIDEOS = 6;
    final static int NUM_RECOMMENDED_ATHLETES = 6;
    final static int TOP_MAX_SCORE = 50;

    /**
     * clear in onDestroy unsubscribes every member but leaves the composite open, so subscriptions
     * added afterwards are still accepted.
     */
    final protected CompositeSubscription mDestroySubscriptions = new CompositeSubscription();
    final RxSchedulerService mSchedulerService;

    final VideoWithReactionsContract.View mVideoWithReactionsView;
    final FeedUserIdDto mCurrentFeedUserId;
    final Map<String, String> mLinkData;

    final CommunityContentMetaServiceApi mCommunityContentMetaServiceApi;
    final HighlightServiceApi mHighlightServiceApi;
    final RecommendationServiceApi mRecommendationServiceApi;
    final HttpRequestServiceApi mHttpRequestServiceApi;

    /**
     * Package-visible and not final, so it can be swapped for a seeded instance to make
     * validatedAthleteRecommendationsObservable repeatable.
     */
    Random mRandom;

    public VideoWithReactionsPresenter(VideoWithReactionsContract.View view, RxSchedulerService rxSchedulerService, FeedUserIdDto currentFeedUserId, Map<String, String> linkData) {
        mVideoWithReactionsView = view;
        mSchedulerService = rxSchedulerService;
        mCurrentFeedUserId = currentFeedUserId;
        mLinkData = linkData;

        mCommunityContentMetaServiceApi = (CommunityContentMetaServiceApi) Injections.get(CommunityContentMetaServiceApi.class);
        mHighlightServiceApi = (HighlightServiceApi) Injections.get(HighlightServiceApi.class);
        mRecommendationServiceApi = (RecommendationServiceApi) Injections.get(RecommendationServiceApi.class);
        mHttpRequestServiceApi = (HttpRequestServiceApi) Injections.get(HttpRequestServiceApi.class);

        mRandom = new Random();
    }

    @Override
    public void onDestroy() {
        mDestroySubscriptions.clear();
    }

    public rx.Observable<CommunityContentMetaSummary> validatedCommunityContentMetaSummaryObservable(CommunityContentId communityContentId, FeedUserIdDto currentUserId) {
        // Pairs the content ID with the viewer's ID and resolves the summary through the
        // content-meta service on the IO scheduler.
        return rx.Observable.just(Pair.with(communityContentId, currentUserId)).observeOn(mSchedulerService.getIoThreadScheduler()).flatMap(mCommunityContentMetaServiceApi.toCommunityContentMetaSummaryObservable());
    }

    public rx.Observable<RecommendationsDto> validatedAthleteRecommendationsObservable() {
        // The first tuple value is nextInt(50) + 1, a random number from 1 to 50 inclusive, since
        // nextInt(50) gives 0 to 49. It is paired with the count of 6 athletes, and the result
        // must pass validateAthleteRecommendations.
        return rx.Observable.just(Pair.with(mRandom.nextInt(50) + 1, NUM_RECOMMENDED_ATHLETES)).observeOn(mSchedulerService.getIoThreadScheduler()).flatMap(mRecommendationServiceApi.toAthleteRecommendationsObservable()).map(validateAthleteRecommendations());
    }

    public Func1<RecommendationsDto, RecommendationsDto> validateAthleteRecommendations() {
        return new Func1<RecommendationsDto, RecommendationsDto>() {
            @Override
            public RecommendationsDto call(RecommendationsDto athleteRecommendations) {
                // Only null is rejected; any other value passes unchanged.
                if (athleteRecommendations == null) {
                    throw new GenericVideoPageException("Null athlete recommendations");
                }

                return athleteRecommendations;
            }
        };
    }

    /**
     * The page exceptions extend RuntimeException so they can be thrown from inside Rx Func1 and
     * Action1 callbacks, which declare no checked exceptions. Each type marks one failure category
     * for the error handler.
     */
    public static final class InvalidLinkDataVideoPageException extends RuntimeException {
        public InvalidLinkDataVideoPageException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static final class NoConnectionVideoPageException extends RuntimeException {
        public NoConnectionVideoPageException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static final class VideoNotFoundVideoPageException extends RuntimeException {
        public VideoNotFoundVideoPageException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static final class GenericVideoPageException extends RuntimeException {
        public GenericVideoPageException(String detailMessage) {
            super(detailMessage);
        }
    }
}
