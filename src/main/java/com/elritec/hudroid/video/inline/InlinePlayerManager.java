/*
 * Keeps at most one InlinePlayer bound at a time for one activity and tracking id. bind first
 * unbinds the current player and cleans the shared player slot for the tracking id. It then builds
 * content for the clip from the stored user id, token and version and passes it, with the play-log
 * threshold and the model, to the new player. pause, resume and unbind act only on the current
 * player and do nothing when none is bound.
 */
package com.elritec.hudroid.video.inline;

import android.app.Activity;

import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController;

public class InlinePlayerManager<M> {
    private Activity mActivity;
    private final int mTrackingId;
    private final long mPlayLogThresholdMs;
    private final int mUserId;
    private final String mAuthToken;
    private final String mImpVersion;
    private InlinePlayer mCurrentPlayer;

    public InlinePlayerManager(Activity activity, int trackingId, long playLogThresholdMs, int userId, String authToken, String impVersion) {
        mActivity = activity;
        mTrackingId = trackingId;
        mPlayLogThresholdMs = playLogThresholdMs;
        mUserId = userId;
        mAuthToken = authToken;
        mImpVersion = impVersion;
    }

    public void bind(InlinePlayer player, String clip, M model) {
        unbind();
        HudlVideoActionController.cleanPlayer(mTrackingId);
        VideoPlayerContent content = VideoPlayerContent.newVideoPlayerContent(mUserId, mAuthToken, mImpVersion)
                .withClip(clip)
                .build();
        player.bind(mActivity, mTrackingId, mPlayLogThresholdMs, content, model);
        mCurrentPlayer = player;
    }

    public void destroy() {
        unbind();
        mActivity = null;
    }

    /**
     * Compares by reference, so only the exact instance last passed to bind, and not unbound
     * since, counts as bound.
     */
    public boolean isPlayerBound(InlinePlayer player) {
        return player == mCurrentPlayer;
    }

    public void pause() {
        if(mCurrentPlayer != null) {
            mCurrentPlayer.pause();
        }
    }

    public void resume() {
        if(mCurrentPlayer != null) {
            mCurrentPlayer.resume();
        }
    }

    public void unbind() {
        if(mCurrentPlayer != null) {
            mCurrentPlayer.unbind();
            mCurrentPlayer = null;
        }
    }
}
