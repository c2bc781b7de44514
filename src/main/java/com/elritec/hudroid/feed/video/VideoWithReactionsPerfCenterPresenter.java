/*
 * Loads and shows the video page for one performance center item. The link data's contentId is
 * checked and wrapped as a CommunityContentId. From that id, toValidatedVideoPageData builds four
 * sources: the content itself, its meta summary for the current feed user, the suggested videos
 * and the athlete recommendations, joined into one Quartet by RxTuples.toQuartet(). The content
 * and the suggestions are fetched through mHttpRequestServiceApi with the IO scheduler supplied,
 * and validators throw page exceptions when required parts are missing. displayValidatedData then
 * hands the Quartet's members to the view's loadData, with the view's displayError passed beside
 * it.
 */
package com.elritec.hudroid.feed.video;

import android.support.annotation.NonNull;

import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.core.rx.interfaces.RxSchedulerService;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.feed.events.CommunityContentMetaSummary;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.RecommendationsDto;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.base.models.feed.enums.CommunityContentType;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSuggestionsViewDto;
import com.pacoworks.rxtuples.RxTuples;

import java.util.List;
import java.util.Map;

import org.javatuples.Quartet;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class VideoWithReactionsPerfCenterPresenter extends VideoWithReactionsPresenter {

    public VideoWithReactionsPerfCenterPresenter(@NonNull VideoWithReactionsContract.View videoWithReactionsView,
                                                 @NonNull RxSchedulerService schedulerService,
                                                 @NonNull FeedUserIdDto currentFeedUserId,
                                                 @NonNull Map<String, String> linkData) {
        super(videoWithReactionsView, schedulerService, currentFeedUserId, linkData);
    }

    @Override
    public void onCreate() {
        // The chain is built here and its subscription is added to the inherited
        // mDestroySubscriptions, so nothing loads until onCreate runs.
        Subscription subscription = validatedLinkDataObservable(mLinkData)
                .d(toValidatedVideoPageData())
                .a(mSchedulerService.getMainThreadScheduler())
                .a(displayValidatedData(), mVideoWithReactionsView.displayError());
        mDestroySubscriptions.add(subscription);
    }

    /**
     * A null map or an empty contentId gives an error Observable instead of throwing. For example,
     * {"contentId": "abc"} emits CommunityContentId(PerformanceCenter, "abc").
     */
    Observable<CommunityContentId> validatedLinkDataObservable(Map<String, String> linkData) {
        if (linkData == null) {
            return Observable.error(new InvalidLinkDataVideoPageException("Null link data"));
        }

        // The "contentId" key is the one HorizontalPerfCenterVideosAdapter puts in the link data
        // when a performance center item is clicked.
        String perfCenterContentId = linkData.get("contentId");
        if (StringUtils.isEmpty(perfCenterContentId)) {
            return Observable.error(new InvalidLinkDataVideoPageException(
                    String.format("Empty content ID (contentId=%s)", perfCenterContentId))
            );
        }

        return Observable.just(new CommunityContentId(CommunityContentType.PerformanceCenter, perfCenterContentId));
    }

    /**
     * The IO thread scheduler is supplied before the synchronous request step, and
     * validateVideoInfo runs on the fetched result.
     */
    Observable<PerformanceCenterContentDto> validatedVideoInfoObservable(String perfCenterContentId) {
        return Observable.just(perfCenterContentId)
                .a(mSchedulerService.getIoThreadScheduler())
                .d(contentIdToPerfCenterContent())
                .f(validateVideoInfo());
    }

    /**
     * validateSuggestions must come before mapSuggestionsToContentList, because the mapping reads
     * suggestedItems from the DTO. A null DTO therefore raises GenericVideoPageException rather
     * than failing inside the mapping. The extracted list is then checked separately, because a
     * non-null view can still carry a null suggestedItems.
     */
    Observable<List<PerformanceCenterContentDto>> validatedVideoRecommendationsObservable(String perfCenterContentId) {
        return Observable.just(perfCenterContentId)
                .a(mSchedulerService.getIoThreadScheduler())
                .d(contentIdToSuggestions())
                .f(validateSuggestions())
                .f(mapSuggestionsToContentList())
                .f(validateVideoRecommendations());
    }

    Func1<CommunityContentId, Observable<Quartet<PerformanceCenterContentDto, CommunityContentMetaSummary, List<PerformanceCenterContentDto>, RecommendationsDto>>> toValidatedVideoPageData() {
        return new Func1<CommunityContentId, Observable<Quartet<PerformanceCenterContentDto, CommunityContentMetaSummary, List<PerformanceCenterContentDto>, RecommendationsDto>>>() {
            @Override
            public Observable<Quartet<PerformanceCenterContentDto, CommunityContentMetaSummary, List<PerformanceCenterContentDto>, RecommendationsDto>> call(CommunityContentId perfCenterCommunityContentId) {
                // This check runs when the function is called, before any of the four sources is
                // built, so a missing user id stops the whole page load.
                if (mCurrentFeedUserId == null) {
                    throw new GenericVideoPageException("Null current feed user ID");
                }
                // The argument order fixes the Quartet's member order: content, meta summary,
                // video list, athlete recommendations. It must match both the declared Quartet
                // type and the order displayValidatedData reads. The two fetches here use
                // relatedId, while the meta summary takes the whole id together with the user id.
                return Observable.a(validatedVideoInfoObservable(perfCenterCommunityContentId.relatedId),
                        validatedCommunityContentMetaSummaryObservable(perfCenterCommunityContentId, mCurrentFeedUserId),
                        validatedVideoRecommendationsObservable(perfCenterCommunityContentId.relatedId),
                        validatedAthleteRecommendationsObservable(),
                        RxTuples.toQuartet());
            }
        };
    }

    private Func1<String, Observable<PerformanceCenterContentDto>> contentIdToPerfCenterContent() {
        return new Func1<String, Observable<PerformanceCenterContentDto>>() {
            @Override
            public Observable<PerformanceCenterContentDto> call(String contentId) {
                // The API call is wrapped by RxNetworkRequest.toSyncObservable so that its result
                // feeds the rest of the chain as an Observable.
                return RxNetworkRequest.toSyncObservable(mHttpRequestServiceApi.getPerformanceCenterContent(contentId));
            }
        };
    }

    private Func1<String, Observable<PerformanceCenterSuggestionsViewDto>> contentIdToSuggestions() {
        return new Func1<String, Observable<PerformanceCenterSuggestionsViewDto>>() {
            @Override
            public Observable<PerformanceCenterSuggestionsViewDto> call(String contentId) {
                return RxNetworkRequest.toSyncObservable(mHttpRequestServiceApi.getPerformanceCenterSuggestionsView(contentId));
            }
        };
    }

    private Func1<PerformanceCenterSuggestionsViewDto, List<PerformanceCenterContentDto>> mapSuggestionsToContentList() {
        return new Func1<PerformanceCenterSuggestionsViewDto, List<PerformanceCenterContentDto>>() {
            @Override
            public List<PerformanceCenterContentDto> call(PerformanceCenterSuggestionsViewDto performanceCenterSuggestionsViewDto) {
                return performanceCenterSuggestionsViewDto.suggestedItems;
            }
        };
    }

    private Func1<PerformanceCenterContentDto, PerformanceCenterContentDto> validateVideoInfo() {
        return new Func1<PerformanceCenterContentDto, PerformanceCenterContentDto>() {
            @Override
            public PerformanceCenterContentDto call(PerformanceCenterContentDto performanceCenterContentDto) {
                // The null checks run in this order because the steps below read sources.hd and
                // sources.sd, and displayValidatedData later calls user.getFeedUserDisplay().
                if (performanceCenterContentDto == null) {
                    throw new VideoNotFoundVideoPageException("Null perf center content");
                }
                if (performanceCenterContentDto.sources == null) {
                    throw new VideoNotFoundVideoPageException("Null perf center content sources");
                }
                if (performanceCenterContentDto.user == null) {
                    throw new VideoNotFoundVideoPageException("Null perf center content user");
                }
                String videoSourceUrlHD = performanceCenterContentDto.sources.hd;
                String videoSourceUrlSD = performanceCenterContentDto.sources.sd;
                // The thumbnail URL comes from the view rather than from the DTO, so the view's
                // own rule decides whether a thumbnail exists.
                String thumbnailUrl = mVideoWithReactionsView.getPerfCenterThumbnailUrl(performanceCenterContentDto);

                if (StringUtils.isEmpty(thumbnailUrl)) {
                    throw new VideoNotFoundVideoPageException(
                            String.format("Missing thumbnail URL info (thumbnailUrl=%s)",
                                    thumbnailUrl));
                }

                // A playable item needs at least one source. For example, hd empty and sd "x"
                // passes, while both empty throws.
                if (StringUtils.isEmpty(videoSourceUrlHD) && StringUtils.isEmpty(videoSourceUrlSD)) {
                    throw new VideoNotFoundVideoPageException(
                            String.format("Missing video URL info (videoSourceUrlHD=%s, videoSourceUrlSD=%s)",
                                    videoSourceUrlHD, videoSourceUrlSD));
                }

                return performanceCenterContentDto;
            }
        };
    }

    private Func1<PerformanceCenterSuggestionsViewDto, PerformanceCenterSuggestionsViewDto> validateSuggestions() {
        return new Func1<PerformanceCenterSuggestionsViewDto, PerformanceCenterSuggestionsViewDto>() {
            @Override
            public PerformanceCenterSuggestionsViewDto call(PerformanceCenterSuggestionsViewDto performanceCenterSuggestionsViewDto) {
                if (performanceCenterSuggestionsViewDto == null) {
                    throw new GenericVideoPageException("Null perf center suggestions view");
                }

                return performanceCenterSuggestionsViewDto;
            }
        };
    }

    private Func1<List<PerformanceCenterContentDto>, List<PerformanceCenterContentDto>> validateVideoRecommendations() {
        return new Func1<List<PerformanceCenterContentDto>, List<PerformanceCenterContentDto>>() {
            @Override
            public List<PerformanceCenterContentDto> call(List<PerformanceCenterContentDto> performanceCenterSuggestions) {
                if (performanceCenterSuggestions == null) {
                    throw new GenericVideoPageException("Null video recommendations");
                }

                return performanceCenterSuggestions;
            }
        };
    }

    private Action1<Quartet<PerformanceCenterContentDto, CommunityContentMetaSummary, List<PerformanceCenterContentDto>, RecommendationsDto>> displayValidatedData() {
        return new Action1<Quartet<PerformanceCenterContentDto, CommunityContentMetaSummary, List<PerformanceCenterContentDto>, RecommendationsDto>>() {
            @Override
            public void call(Quartet<PerformanceCenterContentDto, CommunityContentMetaSummary, List<PerformanceCenterContentDto>, RecommendationsDto> videoPageData) {
                PerformanceCenterContentDto perfCenterContent = videoPageData.a();
                CommunityContentMetaSummary videoMetaSummary = videoPageData.b();
                List<PerformanceCenterContentDto> videoRecommendations = videoPageData.c();
                RecommendationsDto athleteRecommendations = videoPageData.d();
                // user is non-null here because validateVideoInfo rejected content without one.
                FeedUserDisplay contentUser = perfCenterContent.user.getFeedUserDisplay();

                mVideoWithReactionsView.loadData(contentUser, perfCenterContent, videoMetaSummary,
                        videoRecommendations, athleteRecommendations);
            }
        };
    }

}
