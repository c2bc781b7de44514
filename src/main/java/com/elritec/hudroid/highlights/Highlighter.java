/*
 * Holds the last video player request and answers questions about the clip, angle and team it
 * names, including the privacy level a highlight of it would get. removeHighlight uses the session
 * user and team to pick the owner, updates VideoManagerService and then asks the highlights API to
 * delete. The owner of this object must call setRequest and setVideoManagerService before the
 * getters and removal give useful results.
 */
package com.elritec.hudroid.highlights;

import com.google.common.base.Optional;
import com.elritec.base.clients.api.rest.HighlightsApiClient;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.base.clients.local_storage.models.video.ClipAngle;
import com.elritec.base.di.Injections;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy;
import com.elritec.hudroid.video.models.VideoPlayerRequest;
import com.elritec.hudroid.video.services.VideoManagerService;

import kotlin.Lazy;

/**
 * Highlight state and helper object class
 */
public class Highlighter {

    /**
     * Resolved through getValue when used, then cast to SessionManager.
     */
    private final Lazy mSessionManager = Injections.inject(SessionManager.class);

    private VideoManagerService mVideoManagerService;
    private VideoPlayerRequest mLastVideoPlayerRequest;

    public HighlightPrivacy getCurrentPrivacyLevel() {
        HighlightPrivacy privacyLevel = HighlightPrivacy.PUBLIC;
        if (mLastVideoPlayerRequest != null) {
            ClipAngle clipAngle = mLastVideoPlayerRequest.getClipAngle();

            if (clipAngle != null) {
                // A public angle gives PUBLIC; a private angle gives PRIVATE_ANGLE when the
                // service reports highlights as public, and PRIVATE_TEAM otherwise. This branch
                // needs the service to have been set.
                privacyLevel = clipAngle.isPublic
                        ? HighlightPrivacy.PUBLIC
                        : mVideoManagerService.areHighlightsPublic()
                        ? HighlightPrivacy.PRIVATE_ANGLE
                        : HighlightPrivacy.PRIVATE_TEAM;
            }
        }

        return privacyLevel;
    }

    public ClipAngle getCurrentlyPlayingAngle() {
        return mLastVideoPlayerRequest != null ? mLastVideoPlayerRequest.getClipAngle() : null;
    }

    public Clip getCurrentlyPlayingClip() {
        return mLastVideoPlayerRequest != null ? mLastVideoPlayerRequest.getClip() : null;
    }

    public Optional getCurrentlyPlayingTeam() {
        return mLastVideoPlayerRequest != null ? mLastVideoPlayerRequest.getTeam() : Optional.absent();
    }

    /**
     * Removes the user or team highlight for the currently playing clip.
     */
    public void removeHighlight() {
        User user = ((SessionManager) mSessionManager.getValue()).getUser();
        Team team = ((SessionManager) mSessionManager.getValue()).getTeam().orNull();
        // Without both a user and a current team, nothing is removed.
        if (user == null || team == null) {
            return;
        }

        // Coaches and admins remove the team's highlight, so ownerId is then the teamId; everyone
        // else removes their own, so ownerId is the user's userId.
        HighlightOwnerType ownerType = team.isCoachOrAdmin() ? HighlightOwnerType.Team : HighlightOwnerType.User;
        String teamId = team.teamId;
        String ownerId = HighlightOwnerType.User.equals(ownerType) ? user.userId : teamId;
        Clip currentClip = getCurrentlyPlayingClip();
        // With no current clip, an empty id is still sent to the service and to the API.
        String clipId = currentClip != null ? currentClip.clipId : "";

        mVideoManagerService.handleClipsUnhighlighted(user.userId, clipId, ownerType);

        Injections.get(HighlightsApiClient.class)
                .deleteClassicHighlight(ownerType, ownerId, teamId, clipId)
                .enqueue(null, null);
    }

    public void setRequest(VideoPlayerRequest videoPlayerRequest) {
        mLastVideoPlayerRequest = videoPlayerRequest;
    }

    public void setVideoManagerService(VideoManagerService videoManagerService) {
        mVideoManagerService = videoManagerService;
    }
}
