/*
 * Pauses a bound player only if it is really playing, and resumes it only when that pause is what
 * stopped it. On each pause event it waits for the first playback state that is neither buffering
 * nor preparing, and if that state is PLAYING it sets a flag and pauses. A resume event passes
 * only while the flag is set and clears the flag before playing, so a second resume, or a resume
 * when the video was already stopped, does nothing. onUnbind drops both subscriptions and resets
 * the flag.
 */
package com.elritec.hudroid.feed.cards.components.inlinevideo;

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import com.jakewharton.rxrelay.BehaviorRelay;

import rx.subscriptions.CompositeSubscription;

import kotlin.Unit;

import rx.Observable;

// Headless component that resumes and pauses a video player based on resume/pause observables
public class PauseResumeHeadlessComponent implements Component {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Starts false, so a resume that comes before any pause is ignored.
     */
    private final BehaviorRelay mWasPlayingOnPause = BehaviorRelay.create(false);

    private final Observable mResumeObs;
    private final Observable mPauseObs;

    public PauseResumeHeadlessComponent(Observable resumeObs, Observable pauseObs) {
        this.mResumeObs = resumeObs;
        this.mPauseObs = pauseObs;
    }

    /**
     * Every other state counts as settled, including IDLE and ENDED.
     */
    private static rx.functions.Func1 videoIsNotLoading() {
        return new rx.functions.Func1<PlaybackCallback.PlaybackState, Boolean>() {
            @Override
            public Boolean call(PlaybackCallback.PlaybackState playbackState) {
                return playbackState != PlaybackCallback.PlaybackState.BUFFERING
                        && playbackState != PlaybackCallback.PlaybackState.PREPARING;
            }
        };
    }

    @Override
    public void onBind(final VideoPlayerActionController controller) {
        mSubscriptions.add(mResumeObs.filter(new rx.functions.Func1<Unit, Boolean>() {
            @Override
            public Boolean call(Unit unit) {
                return (Boolean) mWasPlayingOnPause.getValue();
            }
        }).doOnNext(new rx.functions.Action1<Unit>() {
            @Override
            public void call(Unit unit) {
                mWasPlayingOnPause.call(false);
            }
        }).subscribe(controller.playVideo()));

        // flatMap subscribes to the state stream once per pause, and first() takes a single
        // settled state. For example, a pause during buffering waits until playback settles, then
        // pauses only if it settled as PLAYING; otherwise the flag stays false.
        Observable waitForPlayback = mPauseObs.flatMap(new rx.functions.Func1<Unit, Observable>() {
            @Override
            public Observable call(Unit unit) {
                return controller.getPlaybackStateObs()
                        .filter(videoIsNotLoading()).first();
            }
        }).filter(new rx.functions.Func1<PlaybackCallback.PlaybackState, Boolean>() {
            @Override
            public Boolean call(PlaybackCallback.PlaybackState playbackState) {
                return playbackState == PlaybackCallback.PlaybackState.PLAYING;
            }
        });

        mSubscriptions.add(waitForPlayback.doOnNext(new rx.functions.Action1<PlaybackCallback.PlaybackState>() {
            @Override
            public void call(PlaybackCallback.PlaybackState playbackState) {
                mWasPlayingOnPause.call(true);
            }
        }).subscribe(controller.pauseVideo()));
    }

    @Override
    public void onUnbind(VideoPlayerActionController controller) {
        // Resetting the flag means a resume after rebinding cannot replay. clear() rather than
        // unsubscribe() leaves the composite usable for the next onBind.
        mWasPlayingOnPause.call(false);
        mSubscriptions.clear();
    }
}
