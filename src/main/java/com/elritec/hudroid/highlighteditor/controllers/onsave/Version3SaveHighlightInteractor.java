/*
 * Builds and sends a trimmed-highlight-with-effects save request for either a classic clip or a v3
 * event, and turns the API response into a SaveHighlightProgress. createSaveHighlightObservable
 * picks the meta from the config, and the matching overload builds a request from the trim bar
 * handle values. Each configured effect then adds its data through the base class, and the API
 * call is wrapped with RxNetworkRequest. The base saveHighlight maps errors to FAIL and pushes
 * each emitted progress into the shared status repository.
 */
package com.elritec.hudroid.highlighteditor.controllers.onsave;

import com.elritec.base.clients.api.rest.HighlightsApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.models.highlights.apiv3.requests.CreateHighlightsFromClipsRequest;
import com.elritec.base.models.highlights.apiv3.requests.CreateHighlightsFromClipsResponse;
import com.elritec.base.models.highlights.apiv3.requests.CreateTrimmedClassicHighlightWithEffectsRequest;
import com.elritec.base.models.highlights.apiv3.requests.CreateTrimmedHighlightWithEffectsRequest;
import com.elritec.base.models.highlights.apiv3.requests.HighlightOwner;
import com.elritec.base.models.highlights.apiv3.responses.CreateTrimmedClassicHighlightWithEffectsResponse;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.model.ClassicMeta;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.SaveHighlightProgress;
import com.elritec.hudroid.highlighteditor.model.V3Meta;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.network.interfaces.HudlRequest;

import org.javatuples.Pair;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class Version3SaveHighlightInteractor extends SaveHighlightInteractor {
    /**
     * Ten seconds in milliseconds, subtracted from the highlighted video position to get the base
     * time that the v3 handle values are added to.
     */
    private static final long PLAYHEAD_IN_MILLIS = 10 * 1000;
    private static final int PLAYHEAD = 10;

    public Version3SaveHighlightInteractor(String userId, String teamId, HighlightEditorConfig config,
            HighlightEditorViewModelRepository viewModelRepository) {
        super(userId, teamId, config, viewModelRepository);
    }

    @Override
    public Observable createSaveHighlightObservable(Pair trimBarViewModelItemChange) {
        // The trim bar view model is the second element of the pair, since javatuples getValue1 is
        // zero-based; its handle values become the trim bounds.
        TrimBarViewModel bottomBarViewModel = (TrimBarViewModel) trimBarViewModelItemChange.getValue1();
        // Classic meta is checked first, so when both metas are present only the classic request
        // is sent.
        if (mConfig.classicClipMeta.isPresent()) {
            return createSaveHighlightObservableForMeta(mConfig.classicClipMeta.get(), bottomBarViewModel);
        }

        if (mConfig.v3ClipMeta.isPresent()) {
            return createSaveHighlightObservableForMeta(mConfig.v3ClipMeta.get(), bottomBarViewModel);
        }

        // With neither meta present nothing is emitted, so saveHighlight completes without pushing
        // any progress into the status repository.
        return Observable.empty();
    }

    private Observable createSaveHighlightObservableForMeta(ClassicMeta classicMeta, TrimBarViewModel bottomBarViewModel) {
        String angleName = classicMeta.angleName;
        // Clip and playlist ids are stored as strings; Long.parseLong throws NumberFormatException
        // on a non-numeric value, and it throws here while the observable is built, outside the
        // onErrorResumeNext in saveHighlight.
        long clipId = Long.parseLong(classicMeta.clipId);
        long playlistId = Long.parseLong(classicMeta.playlistId);
        // For classic clips the handle values go into the request unchanged, unlike the v3 path,
        // which offsets them.
        long leftHandleValue = bottomBarViewModel.leftHandleValue;
        long rightHandleValue = bottomBarViewModel.rightHandleValue;
        CreateTrimmedClassicHighlightWithEffectsRequest request = new CreateTrimmedClassicHighlightWithEffectsRequest(
                mTeamId, playlistId, clipId, angleName, leftHandleValue, rightHandleValue);
        // Effects add their data before the request is handed to the API client; an effect that
        // throws is logged by the base class and the loop moves on to the next effect.
        updateV3RequestWithEffectConfiguration(request);
        // Only the first entry of highlightOwners is used for classic saves; an empty list throws
        // IndexOutOfBoundsException at get(0).
        HudlRequest<CreateTrimmedClassicHighlightWithEffectsResponse>
                saveClassicTagRequest = createTrimmedClassicHighlightWithEffects(
                mConfig.highlightOwners.get(0).getOwnerTypeEnum(),
                mConfig.highlightOwners.get(0).getOwnerId(),
                request);
        return RxNetworkRequest.toObservable(saveClassicTagRequest)
                .map(mapClassicResponseToSaveHighlightResult());
    }

    private Observable createSaveHighlightObservableForMeta(V3Meta v3Meta, TrimBarViewModel bottomBarViewModel) {
        // The trim handles are relative to a start point ten seconds before the highlighted position, clamped at zero.
        long startTime = Math.max(0, mConfig.highlightedVideoPosition - PLAYHEAD_IN_MILLIS);
        // Example: highlightedVideoPosition 25000 gives startTime 15000, so handles 2000 and 8000
        // give 17000 to 23000. At position 4000 startTime clamps to 0, and the same handles give
        // 2000 to 8000.
        long trimmedStart = startTime + bottomBarViewModel.leftHandleValue;
        long trimmedEnd = startTime + bottomBarViewModel.rightHandleValue;
        CreateTrimmedHighlightWithEffectsRequest request = new CreateTrimmedHighlightWithEffectsRequest(
            mTeamId, v3Meta.eventId, mConfig.highlightedVideoPosition, trimmedStart, trimmedEnd);
        updateV3RequestWithEffectConfiguration(request);
        HudlRequest<CreateHighlightsFromClipsResponse[]>
                req
            = createTrimmedHighlightWithEffects(mConfig.highlightOwners, request);
        return RxNetworkRequest.toObservable(req)
            .map(mapResponseToSaveHighlightResult());
    }

    private rx.functions.Func1 mapResponseToSaveHighlightResult() {
        return t -> {
            CreateHighlightsFromClipsResponse[] responses = (CreateHighlightsFromClipsResponse[]) t;
            // A null or empty array maps to FAIL; otherwise one clip id per response is collected
            // in response order.
            if (responses != null && responses.length > 0) {
                //Filling in status and clip IDs
                return new SaveHighlightProgress(SaveHighlightProgress.SaveHighlightStatus.SUCCESS,
                        collectClipIds(responses));
            } else {
                return SaveHighlightProgress.FAIL;
            }
        };
    }

    private rx.functions.Func1 mapClassicResponseToSaveHighlightResult() {
        return t -> {
            CreateTrimmedClassicHighlightWithEffectsResponse response = (CreateTrimmedClassicHighlightWithEffectsResponse) t;
            // Only the first returned clip id is kept in the progress; a null response or a
            // missing or empty id list maps to FAIL.
            if (response != null && response.clipIds != null && response.clipIds.size() > 0) {
                //Filling in status and the first clip ID
                return new SaveHighlightProgress(SaveHighlightProgress.SaveHighlightStatus.SUCCESS,
                        response.clipIds.get(0));
            } else {
                return SaveHighlightProgress.FAIL;
            }
        };
    }

    private List<String> collectClipIds(CreateHighlightsFromClipsResponse[] response) {
        List<String> clipIds = new ArrayList<>();
        for (CreateHighlightsFromClipsResponse resp : response) {
            clipIds.add(resp.getClipId());
        }
        return clipIds;
    }

    public HudlRequest<CreateTrimmedClassicHighlightWithEffectsResponse> createTrimmedClassicHighlightWithEffects(
            HighlightOwnerType ownerType, String ownerId, CreateTrimmedClassicHighlightWithEffectsRequest request
    ) {
        // The API client is looked up through Injections on each call rather than held in a field.
        return Injections.get(HighlightsApiClient.class)
                  .createTrimmedClassicHighlightWithEffects(
                          ownerType,
                          ownerId,
                          request);
    }

    public HudlRequest<CreateHighlightsFromClipsResponse[]> createTrimmedHighlightWithEffects(
            List<HighlightOwner> owners, CreateTrimmedHighlightWithEffectsRequest request
    ) {
        // The single request is wrapped in a one-element array and the owner list is copied to an
        // array, so one API call carries the highlight for every owner.
        return Injections.get(HighlightsApiClient.class)
                .createHighlightsFromClips(
                        new CreateHighlightsFromClipsRequest(
                                new CreateTrimmedHighlightWithEffectsRequest[] {request},
                                owners.toArray(new HighlightOwner[0])));
    }
}
