/*
 * Creates the server clip record inside the clip's server playlist and stores the returned clip id
 * on the local clip. Once clipId is set, createClip returns success without sending a request, so
 * a rerun of the pipeline does not create a second clip. Privacy is decided from the team's sport
 * and the playlist category.
 */
package com.elritec.hudroid.capture.services;

import com.elritec.base.clients.api.rest.CapturePublishApiClient;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.repositories.TeamRepository;
import com.elritec.base.di.Injections;
import com.elritec.base.mappers.VideoMapper;
import com.elritec.base.models.capture.api.request.CreateClip;
import com.elritec.base.models.video.api.response.ClipResponse;
import com.elritec.base.utilities.ValidationException;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.capture.models.CapturePlaylist;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;

public class ClipCreator {
    private static final String TAG = "ClipPublisher.ClipCreator";

    public static UploadStageResult createClip(final CaptureClip clip, CapturePlaylist capturePlaylist) throws Throwable {
        // A non-null clipId means an earlier run already created the clip on the server.
        if (clip.clipId != null) {
            return UploadStageResult.success(clip.id);
        }
        Hudlog.i(TAG, clip.id + " - createClip");

        CreateClip createClipRequest = new CreateClip();
        // Both fields are one-based, so a clip with order 0 is sent as clip number 1 and order 1.
        createClipRequest.clipNumber = clip.order + 1;
        createClipRequest.order = clip.order + 1;
        createClipRequest.isPrivate = isPrivate(capturePlaylist, clip.teamId);

        HudlRequest<ClipResponse> request = Injections.get(CapturePublishApiClient.class).createClip(capturePlaylist.playlistId, createClipRequest);
        ClipResponse clipResponse = ClipPublisherManager.makeWrappedSyncRequest(request);

        if (clipResponse == null) {
            return UploadStageResult.failure(clip.id, TAG, "clip returned from hudl was null");
        }

        // Unlike the angle stage, a validation failure here returns a failure result, which the
        // manager turns into an upload exception.
        try {
            clipResponse.validateResponse(request.getPath());
        } catch (ValidationException e) {
            return UploadStageResult.failure(clip.id, TAG, "clip returned from hudl had no clip id");
        }

        clip.clipId = VideoMapper.mapClip(clipResponse).clipId;
        Hudlog.i(TAG, clip.id + " - Clip ID: " + clip.clipId);
        clip.update();

        return UploadStageResult.success(clip.id);
    }

    private static boolean isPrivate(CapturePlaylist capturePlaylist, String teamId) {
        // Clips of the listed sports and game footage are public; everything else is private.
        boolean isPrivate;
        Team team = Injections.get(TeamRepository.class).findById(teamId);
        // Without a stored team the sport is unknown, so only the category decides. A categoryType
        // of 4 is public and any other value is private, the same as the default branch below.
        if (team == null) {
            return capturePlaylist.categoryType != 4;
        }
        switch (team.getSport()) {
            case WRESTLING:
            case GOLF:
            case GYMNASTICS:
            case SWIMMING_AND_DIVING:
            case TRACK_AND_FIELD:
                isPrivate = false;
                break;
            // 4 == Game Footage
            default:
                if (capturePlaylist.categoryType == 4) {
                    isPrivate = false;
                }
                else {
                    isPrivate = true;
                }
        }
        return isPrivate;
    }
}
