/*
 * Loads and displays a highlight reel page from deep-link data. onCreate first turns the raw link
 * map into a validated tuple of IDs and types. It then fans out into five loads: the page owner
 * with follow state, the reel, the reactions summary, and video and athlete recommendations. These
 * run on the IO scheduler and are zipped into one Quintet, which is handed to the view on the main
 * thread. A validation failure or any load error ends the stream and goes to the view's
 * displayError action instead.
 */
package com.elritec.hudroid.feed.video;

import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.FeedUserDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.HighlightRecommendationListDto;
import com.elritec.base.models.feed.api.response.RecommendationsDto;
import com.elritec.base.models.feed.enums.CommunityContentType;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.models.reeleditor.server.v3.response.HighlightReelDto;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.core.rx.interfaces.RxSchedulerService;
import com.elritec.hudroid.feed.events.CommunityContentMetaSummary;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.interfaces.HttpRequestServiceApi;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.FeedUser;

import org.javatuples.Pair;
import org.javatuples.Quintet;
import org.javatuples.Triplet;

import java.util.Map;

import rx.Subscription;

import rx.functions.Action1;
import rx.functions.Func1;

public class VideoWithReactionsHighlightsPresenter extends VideoWithReactionsPresenter {
    /**
     * Injected in the constructor and used to read, cache and persist feed users, alongside the
     * HTTP service from the base class.
     */
    private final FeedServiceApi mFeedServiceApi;

    public VideoWithReactionsHighlightsPresenter(VideoWithReactionsContract.View view, RxSchedulerService rxSchedulerService, FeedUserIdDto currentFeedUserId, Map<String, String> linkData) {
        super(view, rxSchedulerService, currentFeedUserId, linkData);

        mFeedServiceApi = (FeedServiceApi)Injections.get(FeedServiceApi.class);
    }

    @Override
    public void onCreate() {
        // flatMap replaces the one validated link tuple with the zipped page data. observeOn moves
        // delivery to the main thread so the view is touched only there. Errors from any stage,
        // including exceptions thrown inside the operator functions, reach displayError.
        Subscription dataLoadSubscription = validatedLinkDataObservable(mLinkData).flatMap(toValidatedVideoPageData()).observeOn(mSchedulerService.getMainThreadScheduler()).subscribe(displayValidatedData(), mVideoWithReactionsView.displayError());

        // Registered so that onDestroy's clear unsubscribes an in-flight load and no result
        // reaches a destroyed view.
        mDestroySubscriptions.add(dataLoadSubscription);
    }

    /**
     * The accessor order getValue0() to getValue4() follows the order of the five sources passed in
     * toValidatedVideoPageData; reordering either side mixes up the types.
     */
    private Action1<Quintet<FeedUser, HighlightReelDto, CommunityContentMetaSummary, HighlightRecommendationListDto, RecommendationsDto>> displayValidatedData() {
        return new Action1<Quintet<FeedUser, HighlightReelDto, CommunityContentMetaSummary, HighlightRecommendationListDto, RecommendationsDto>>() {
            @Override
            public void call(Quintet<FeedUser, HighlightReelDto, CommunityContentMetaSummary, HighlightRecommendationListDto, RecommendationsDto> quintuple) {
                FeedUser validatedFeedUser = quintuple.getValue0();
                HighlightReelDto validatedHighlightReelDto = quintuple.getValue1();
                CommunityContentMetaSummary communityContentMetaSummary = quintuple.getValue2();
                HighlightRecommendationListDto videoRecommendations = quintuple.getValue3();
                RecommendationsDto athleteRecommendations = quintuple.getValue4();

                // Called once, after all five loads have emitted, so the view gets the whole page
                // in a single call.
                mVideoWithReactionsView.loadData(validatedFeedUser, validatedHighlightReelDto, communityContentMetaSummary, videoRecommendations, athleteRecommendations);
            }
        };
    }

    /**
     * Failures come back as error values from Observable.error rather than thrown exceptions. A null map, an
     * unknown type, or an empty reel or owner ID each give InvalidLinkDataVideoPageException. The
     * checks run in order, so with both IDs empty only the reel message is reported.
     */
    public rx.Observable<Quintet<FeedUserIdDto, CommunityContentType, HighlightOwnerType, String, String>> validatedLinkDataObservable(Map<String, String> linkData) {
        if (linkData == null) {
            return rx.Observable.error(new InvalidLinkDataVideoPageException("Null link data"));
        }

        // A key missing from the map gives null here.
        String feedUserTypeString = linkData.get("feedUserType");
        String ownerId = linkData.get("ownerId");
        String reelId = linkData.get("reelId");
        // Older links carry the reel ID under "highlightId"
        if (StringUtils.isEmpty(reelId)) {
            reelId = linkData.get("highlightId");
        }

        FeedUserType feedUserType;
        // No feedUserType key means the link targets a user. For example, {ownerId=42, reelId=7}
        // yields FeedUserType.User and, if its mappings below are known, the tuple (User/42 ID,
        // content type, owner type, "42", "7").
        if (StringUtils.isEmpty(feedUserTypeString)) {
            feedUserType = FeedUserType.User;
        }
        else {
            feedUserType = FeedUserType.getValue(feedUserTypeString);
        }
        // A null from getValue means the string matched no known type; the message repeats the raw
        // string.
        if (feedUserType == null) {
            return rx.Observable.error(new InvalidLinkDataVideoPageException("Unknown feed user type (feedUserType=" + feedUserTypeString + ")"));
        }

        // A type can parse yet have no community content mapping or highlight owner mapping. Both
        // cases are rejected because the later loads need them.
        CommunityContentType contentType = FeedUserType.toCommunityContentType(feedUserType);
        if (CommunityContentType.Unknown.equals(contentType)) {
            return rx.Observable.error(new InvalidLinkDataVideoPageException("Unknown content type (feedUserType=" + feedUserTypeString + ")"));
        }

        if (StringUtils.isEmpty(reelId)) {
            return rx.Observable.error(new InvalidLinkDataVideoPageException("Empty reel ID (reelId=" + reelId + ")"));
        }

        if (StringUtils.isEmpty(ownerId)) {
            return rx.Observable.error(new InvalidLinkDataVideoPageException("Empty owner ID (ownerId=" + ownerId + ")"));
        }

        HighlightOwnerType ownerType = feedUserType.toHighlightOwnerType();
        if (HighlightOwnerType.Unknown.equals(ownerType)) {
            return rx.Observable.error(new InvalidLinkDataVideoPageException("Unknown highlight owner type (feedUserType=" + feedUserTypeString + ")"));
        }

        // Tuple order is (owner feed ID, content type, owner type, owner ID, reel ID), which
        // toValidatedVideoPageData reads back by position. ownerId appears twice, once on its own
        // and once wrapped with its type.
        return rx.Observable.just(Quintet.with(new FeedUserIdDto(feedUserType, ownerId), contentType, ownerType, ownerId, reelId));
    }

    public Func1<Quintet<FeedUserIdDto, CommunityContentType, HighlightOwnerType, String, String>, rx.Observable<Quintet<FeedUser, HighlightReelDto, CommunityContentMetaSummary, HighlightRecommendationListDto, RecommendationsDto>>> toValidatedVideoPageData() {
        return new Func1<Quintet<FeedUserIdDto, CommunityContentType, HighlightOwnerType, String, String>, rx.Observable<Quintet<FeedUser, HighlightReelDto, CommunityContentMetaSummary, HighlightRecommendationListDto, RecommendationsDto>>>() {
            @Override
            public rx.Observable<Quintet<FeedUser, HighlightReelDto, CommunityContentMetaSummary, HighlightRecommendationListDto, RecommendationsDto>> call(Quintet<FeedUserIdDto, CommunityContentType, HighlightOwnerType, String, String> linkData) {
                // Thrown inside the flatMap function, this becomes an onError for the whole chain.
                // The check also guards the relatedId read in
                // validatedVideoRecommendationsObservable.
                if (mCurrentFeedUserId == null) {
                    throw new VideoWithReactionsPresenter.GenericVideoPageException("Null current feed user ID");
                }

                FeedUserIdDto feedUserId = linkData.getValue0();
                CommunityContentType contentType = linkData.getValue1();
                HighlightOwnerType ownerType = linkData.getValue2();
                String ownerId = linkData.getValue3();
                String reelId = linkData.getValue4();

                // Reactions are keyed by content type, reel and owner together.
                CommunityContentId communityContentId = new CommunityContentId(contentType, reelId, ownerId);

                rx.Observable<FeedUser> validatedFeedUser = validatedFeedUserObservable(feedUserId);
                rx.Observable<HighlightReelDto> validatedHighlightReelDto = validatedVideoInfoObservable(ownerType, ownerId, reelId);
                rx.Observable<CommunityContentMetaSummary> communityContentMetaSummary = validatedCommunityContentMetaSummaryObservable(communityContentId, mCurrentFeedUserId);
                rx.Observable<HighlightRecommendationListDto> videoRecommendations = validatedVideoRecommendationsObservable(mCurrentFeedUserId, ownerId, reelId);
                rx.Observable<RecommendationsDto> athleteRecommendations = validatedAthleteRecommendationsObservable();

                // zip emits one Quintet only after every source has emitted once, placing values
                // in argument order. If any source errors, the zip errors at once and the other
                // results are dropped.
                return rx.Observable.zip(validatedFeedUser, validatedHighlightReelDto, communityContentMetaSummary, videoRecommendations, athleteRecommendations, com.pacoworks.rxtuples.RxTuples.toQuintet());
            }
        };
    }

    public rx.Observable<HighlightReelDto> validatedVideoInfoObservable(HighlightOwnerType ownerType, String ownerId, String reelId) {
        // The Triplet goes through mHighlightServiceApi's function on the IO scheduler, and the
        // result must pass validateHighlightReel before reaching the zip.
        return rx.Observable.just(Triplet.with(ownerType, ownerId, reelId)).observeOn(mSchedulerService.getIoThreadScheduler()).flatMap(mHighlightServiceApi.toHighlightReelObservable()).map(validateHighlightReel());
    }

    public rx.Observable<HighlightRecommendationListDto> validatedVideoRecommendationsObservable(FeedUserIdDto feedUserId, String ownerId, String reelId) {
        // When the reel belongs to the current user (ownerId equals feedUserId.relatedId), the
        // owner slot is null instead of the ID; a null relatedId compares unequal, so the owner ID
        // is passed. The third value is the requested count, 6.
        return rx.Observable.just(Triplet.with(((ownerId.equals(feedUserId.relatedId)) ? null : ownerId), reelId, 6)).observeOn(mSchedulerService.getIoThreadScheduler()).flatMap(mRecommendationServiceApi.toHighlightRecommendationsObservable()).map(validateVideoRecommendations());
    }

    public rx.Observable<FeedUser> validatedFeedUserObservable(FeedUserIdDto feedUserId) {
        // The steps run in order: resolve the user from cache or network, validate it, and pair it
        // via zipWith with the separately loaded follow flag. The flag is then copied onto the
        // user, and the user is cached and persisted. Persisting comes last so the stored user
        // carries the follow state, and it happens before onCreate's observeOn to the main thread.
        return rx.Observable.just(feedUserId).observeOn(mSchedulerService.getIoThreadScheduler()).flatMap(feedUserIdDtoToFeedUser(mFeedServiceApi, mHttpRequestServiceApi)).map(validateFeedUser()).zipWith(isFollowingObservable(feedUserId), com.pacoworks.rxtuples.RxTuples.toPair()).map(toFeedUserWithFollow()).doOnNext(cacheAndPersistFeedUser());
    }

    private Func1<FeedUserIdDto, rx.Observable<FeedUser>> feedUserIdDtoToFeedUser(final FeedServiceApi feedServiceApi, final HttpRequestServiceApi httpRequestServiceApi) {
        return new Func1<FeedUserIdDto, rx.Observable<FeedUser>>() {
            @Override
            public rx.Observable<FeedUser> call(FeedUserIdDto feedUserId) {
                // Runs synchronously on the IO scheduler thread, since the caller moved there with
                // observeOn. A null result means no cached user, which triggers the network fetch
                // below.
                FeedUser cachedFeedUser = feedServiceApi.fetchAndCacheFeedUserSync(feedUserId);

                if (cachedFeedUser != null) {
                    return rx.Observable.just(cachedFeedUser);
                }
                else {
                    // The fetched DTO is only wrapped in a FeedUser here; cacheAndPersistFeedUser
                    // stores it later in the chain.
                    return RxNetworkRequest.toSyncObservable(httpRequestServiceApi.getFeedUser(feedUserId, true)).map(feedUserDtoToFeedUser());
                }
            }
        };
    }

    private Func1<FeedUserDto, FeedUser> feedUserDtoToFeedUser() {
        return new Func1<FeedUserDto, FeedUser>() {
            @Override
            public FeedUser call(FeedUserDto feedUserDto) {
                return new FeedUser(feedUserDto);
            }
        };
    }

    private Func1<FeedUser, FeedUser> validateFeedUser() {
        return new Func1<FeedUser, FeedUser>() {
            @Override
            public FeedUser call(FeedUser feedUser) {
                // Each failure throws GenericVideoPageException, which map turns into onError, so
                // the whole page load fails.
                if (feedUser == null) {
                    throw new GenericVideoPageException("Null feed user");
                }
                else if (feedUser.type == null) {
                    throw new GenericVideoPageException("Null feed user type");
                }
                else if (FeedUserType.Unknown.equals(feedUser.type)) {
                    throw new GenericVideoPageException("Unknown feed user type (feedUser.type=" + feedUser.type + ")");
                }
                else {
                    return feedUser;
                }
            }
        };
    }

    private rx.Observable<Boolean> isFollowingObservable(FeedUserIdDto feedUserId) {
        // Loaded as its own IO-scheduled stream so it can run alongside the user lookup it is
        // zipped with.
        return rx.Observable.just(feedUserId).observeOn(mSchedulerService.getIoThreadScheduler()).flatMap(feedUserIdDtoToIsFollowing(mHttpRequestServiceApi));
    }

    private Func1<FeedUserIdDto, rx.Observable<Boolean>> feedUserIdDtoToIsFollowing(final HttpRequestServiceApi httpRequestServiceApi) {
        return new Func1<FeedUserIdDto, rx.Observable<Boolean>>() {
            @Override
            public rx.Observable<Boolean> call(FeedUserIdDto feedUserId) {
                return RxNetworkRequest.toSyncObservable(httpRequestServiceApi.isFollowing(feedUserId));
            }
        };
    }

    private Func1<Pair<FeedUser, Boolean>, FeedUser> toFeedUserWithFollow() {
        return new Func1<Pair<FeedUser, Boolean>, FeedUser>() {
            @Override
            public FeedUser call(Pair<FeedUser, Boolean> feedUserWithFollow) {
                FeedUser feedUser = feedUserWithFollow.getValue0();
                Boolean isFollowing = feedUserWithFollow.getValue1();

                // Mutates the validated FeedUser in place and passes on the same instance.
                feedUser.setIsFollowed(isFollowing);

                return feedUser;
            }
        };
    }

    private Action1<FeedUser> cacheAndPersistFeedUser() {
        return new Action1<FeedUser>() {
            @Override
            public void call(FeedUser feedUser) {
                // Runs as a side effect for each emitted user; an exception from either call fails
                // the page load like any other error.
                mFeedServiceApi.cacheUser(feedUser);
                mFeedServiceApi.persistFeedUser(feedUser);
            }
        };
    }

    private Func1<HighlightReelDto, HighlightReelDto> validateHighlightReel() {
        return new Func1<HighlightReelDto, HighlightReelDto>() {

            @Override
            public HighlightReelDto call(HighlightReelDto highlightReelDto) {
                // A missing reel, video URL or thumbnail URL raises
                // VideoNotFoundVideoPageException instead of the generic type. displayError
                // therefore receives that type for any reel that cannot be played or shown.
                if (highlightReelDto == null) {
                    throw new VideoNotFoundVideoPageException("Null highlight reel");
                }

                String videoUrl = highlightReelDto.getVideoUrl();
                if (StringUtils.isEmpty(videoUrl)) {
                    throw new VideoNotFoundVideoPageException("Missing video URL info (videoUrl=" + videoUrl + ")");
                }

                String thumbnailUrl = highlightReelDto.getThumbnailUrl();
                if (StringUtils.isEmpty(thumbnailUrl)) {
                    throw new VideoNotFoundVideoPageException("Missing thumbnail URL info (thumbnailUrl=" + thumbnailUrl + ")");
                }

                return highlightReelDto;
            }
        };
    }

    private Func1<HighlightRecommendationListDto, HighlightRecommendationListDto> validateVideoRecommendations() {
        return new Func1<HighlightRecommendationListDto, HighlightRecommendationListDto>() {

            @Override
            public HighlightRecommendationListDto call(HighlightRecommendationListDto highlightRecommendationListDto) {
                // Only null fails; any non-null list passes unchanged.
                if (highlightRecommendationListDto == null) {
                    throw new GenericVideoPageException("Null video recommendations");
                }

                return highlightRecommendationListDto;
            }
        };
    }
}
