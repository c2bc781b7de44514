/*
 * Builds a one-clip premium highlight reel on the server from an existing clip and yields its
 * shareable short URL. The public static method chains the network calls: fetch the clip for the
 * owner, turn it into a reel creation request with the given title, create the reel, fetch the
 * created reel, and format its shortened id into a URL. The result arrives as a two-way union
 * holding either the URL or the Throwable, and the presenter pushes it straight into its result
 * relay.
 */
package com.elritec.hudroid.highlights.sharing.singleclip;

import com.elritec.base.clients.api.rest.HighlightsApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.models.reeleditor.server.v2.PremiumReelDto;
import com.elritec.base.models.reeleditor.server.v3.request.ClipDto;
import com.elritec.base.models.reeleditor.server.v3.request.ReelCreationDto;
import com.elritec.base.models.reeleditor.server.v3.request.VideoTimelineDto;
import com.elritec.base.models.reeleditor.server.v3.response.HighlightDto;
import com.elritec.base.models.reeleditor.server.v3.response.HighlightReelDto;
import com.elritec.base.utilities.ValidationUtilsKt;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.core.rx.observables.RetryWithDelay;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.network.interfaces.HudlRequest;

import com.pacoworks.sealedunions.Union2;

import com.google.common.collect.Lists;

import rx.functions.Func1;

/**
 * Utility class to create a single clip premium highlight.
 */
public class SingleClipHighlightCreator {
    /**
     * Each network call retries with these limits; in createPremiumSingleClipHighlight the clip
     * fetch retries together with its validation.
     */
    private static final int RETRY_POLICY_MAX_RETRIES = 3;
    /**
     * Passed as the delay argument to RetryWithDelay, alongside the retry count, for every network
     * step.
     */
    private static final int RETRY_POLICY_MS = 3000;
    /**
     * Built once when the class loads from the configured base URL; an id "abc" becomes the base
     * URL followed by "v/abc".
     */
    private static final String SHORT_URL = ConfigurationUtility.getBaseUrl() + "v/%s";

    /**
     * The returned stream carries Union2<String, Throwable> values: the short URL on success or
     * the failure.
     */
    public static rx.Observable createPremiumSingleClipHighlight(
            HighlightOwnerType ownerType, String teamId,
            String userId, String title, String uniqueId) {

        // Any owner type other than User, null included, uses teamId, since equals on the User
        // constant is false for them.
        String ownerId = HighlightOwnerType.User.equals(ownerType) ? userId : teamId;

        // Get highlight
        HudlRequest<HighlightDto> highlightClipRequest =
                Injections.get(HighlightsApiClient.class).getHighlightClip(ownerType, ownerId, uniqueId);

        // Steps run in order: fetch the clip, validate it, build the reel request, create the
        // reel, fetch it back, then build the short URL. The first retry covers only the clip
        // fetch, so a failure after the reel was created never runs the creation call again.
        // Errors end up as an error result, not as a stream error.
        return RxNetworkRequest.toObservable(highlightClipRequest)
                .map(ValidationUtilsKt.validateApiResponse(highlightClipRequest.getPath()))
                .retryWhen(RetryWithDelay.retryWithDelay(RETRY_POLICY_MAX_RETRIES, RETRY_POLICY_MS))
                .map(createPremiumHighlightRequest(title))
                .flatMap(createPremiumHighlight(ownerType, ownerId))
                .flatMap(getAthleteHighlightReelById(ownerType, ownerId))
                .map(getShortUrl())
                .onErrorResumeNext(onErrorObservable());
    }

    private static Func1 createPremiumHighlightRequest(final String title) {
        return new Func1<HighlightDto, ReelCreationDto>() {
            @Override
            public ReelCreationDto call(HighlightDto clip) {
                // Copies the clip's id, start and stop times and effects into a single timeline
                // entry; the constant 1L is passed as given.
                ClipDto clipDto = new ClipDto(
                        clip.getId(),
                        1L,
                        clip.getStartTimeMs(),
                        clip.getStopTimeMs(),
                        clip.getEffects()
                );
                // The reel gets the caller's title, the constant 0, the one clip as its only
                // timeline item and an empty second list.
                return new ReelCreationDto(
                        title,
                        0,
                        Lists.newArrayList(new VideoTimelineDto[]{clipDto}),
                        Lists.newArrayList()
                );
            }
        };
    }

    /**
     * The creation call has its own retry, separate from the clip fetch's retry.
     */
    private static Func1 createPremiumHighlight(final HighlightOwnerType ownerType, final String ownerId) {
        return new Func1<ReelCreationDto, rx.Observable<PremiumReelDto>>() {
            @Override
            public rx.Observable<PremiumReelDto> call(ReelCreationDto reelCreationDto) {
                return RxNetworkRequest.toObservable(
                        Injections.get(HighlightsApiClient.class).createPremiumHighlightV3(
                                ownerType,
                                ownerId,
                                reelCreationDto
                        )
                ).retryWhen(
                        RetryWithDelay.retryWithDelay(RETRY_POLICY_MAX_RETRIES, RETRY_POLICY_MS)
                );
            }
        };
    }

    /**
     * Fetches the reel just created, using the reel id from the creation response, so its
     * shortened URL id is available; false is passed as given.
     */
    private static Func1 getAthleteHighlightReelById(final HighlightOwnerType ownerType, final String ownerId) {
        return new Func1<PremiumReelDto, rx.Observable<HighlightReelDto>>() {
            @Override
            public rx.Observable<HighlightReelDto> call(PremiumReelDto premiumHighlight) {
                return RxNetworkRequest.toObservable(
                        Injections.get(HighlightsApiClient.class)
                                .getPremiumHighlightV3(
                                        ownerType,
                                        ownerId,
                                        premiumHighlight.getReelId(),
                                        false))
                        .retryWhen(RetryWithDelay.retryWithDelay(RETRY_POLICY_MAX_RETRIES, RETRY_POLICY_MS));
            }
        };
    }

    /**
     * Wraps the formatted URL as the first union case, the one the presenter treats as success.
     */
    private static Func1 getShortUrl() {
        return new Func1<HighlightReelDto, Union2<String, Throwable>>() {
            @Override
            public Union2<String, Throwable> call(HighlightReelDto clip) {
                return com.pacoworks.sealedunions.generic.GenericUnions.<String, Throwable>doubletFactory().first(
                        String.format(SHORT_URL, clip.getShortenedUrlId())
                );
            }
        };
    }

    /**
     * Any error left after the retries becomes a single second-case union value followed by
     * completion, so subscribers receive a result instead of onError.
     */
    private static Func1 onErrorObservable() {
        return new Func1<Throwable, rx.Observable<Union2<String, Throwable>>>() {
            @Override
            public rx.Observable<Union2<String, Throwable>> call(Throwable throwable) {
                return rx.Observable.just(com.pacoworks.sealedunions.generic.GenericUnions.<String, Throwable>doubletFactory().second(throwable));
            }
        };
    }

}
