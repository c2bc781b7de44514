package com.elritec.hudroid.feed.cards.components.inlinevideo;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import hj.a_2;

import lx.b_2;

import uq.v_2;

import uw.f_2;

// Headless component that resumes and pauses a video player based on resume/pause observables
public class PauseResumeHeadlessComponent implements Component {

    private final b_2 mSubscriptions = new b_2();
    private final a_2 mWasPlayingOnPause = a_2.l1(false);

    private final f_2 mResumeObs;
    private final f_2 mPauseObs;

    public PauseResumeHeadlessComponent(f_2 resumeObs, f_2 pauseObs) {
        this.mResumeObs = resumeObs;
        this.mPauseObs = pauseObs;
    }

    /**
     * Lets every state except BUFFERING and PREPARING through, so a pause waits until loading has
     * settled.
     */
    private static zw.f_2 videoIsNotLoading() {
        return new zw.f_2<PlaybackCallback.PlaybackState, Boolean>() {
            @Override
            public Boolean call(PlaybackCallback.PlaybackState playbackState) {
                return playbackState != PlaybackCallback.PlaybackState.BUFFERING
                        && playbackState != PlaybackCallback.PlaybackState.PREPARING;
            }
        };
    }

    @Override
    public void onBind(final VideoPlayerActionController controller) {
        // The Boolean callback gates resume on the flag recorded by the pause path. The flag is
        // reset before play, so a repeated resume does not restart playback.
        mSubscriptions.a(mResumeObs.I(new zw.f_2<v_2, Boolean>() {
            @Override
            public Boolean call(v_2 unit) {
                return (Boolean) mWasPlayingOnPause.n1();
            }
        }).D(new zw.b_2<v_2>() {
            @Override
            public void call(v_2 unit) {
                mWasPlayingOnPause.call(false);
            }
        }).F0(controller.playVideo()));

        // Each pause waits for a settled playback state. Only PLAYING records the flag and pauses
        // the player, so a video that was already stopped stays stopped on resume.
        f_2 waitForPlayback = mPauseObs.K(new zw.f_2<v_2, f_2>() {
            @Override
            public f_2 call(v_2 unit) {
                return controller.getPlaybackStateObs()
                        .I(videoIsNotLoading()).J();
            }
        }).I(new zw.f_2<PlaybackCallback.PlaybackState, Boolean>() {
            @Override
            public Boolean call(PlaybackCallback.PlaybackState playbackState) {
                return playbackState == PlaybackCallback.PlaybackState.PLAYING;
            }
        });

        mSubscriptions.a(waitForPlayback.D(new zw.b_2<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                mWasPlayingOnPause.call(true);
            }
        }).F0(controller.pauseVideo()));
    }

    @Override
    public void onUnbind(VideoPlayerActionController controller) {
        // Resets the flag so a later bind does not resume because of a pause from this binding.
        mWasPlayingOnPause.call(false);
        mSubscriptions.b();
    }
}
