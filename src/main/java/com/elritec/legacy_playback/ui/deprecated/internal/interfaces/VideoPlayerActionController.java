/*
 * Contract for a player controller that takes commands as RxJava Action1 and Func1 handlers and
 * publishes player state as Observables. It also exposes schedulers for main-thread and new-thread
 * work and the clip list. Callers fetch a handler and invoke call on it. Because the types are
 * raw, argument and item types are not checked at compile time.
 */
package com.elritec.legacy_playback.ui.deprecated.internal.interfaces;

import java.util.List;

import rx.Observable;
import rx.Scheduler;

import rx.functions.Action1;
import rx.functions.Func1;

@SuppressWarnings("unused")
public interface VideoPlayerActionController {
    Action1 initVideo();
    Action1 requestActivityEvent();
    Action1 setSurface();
    Action1 seekTo();
    Action1 logUsage();
    Action1 setPlaybackRate();
    Action1 setRepeatMode();
    Action1 setMuted();
    Action1 startNewPlaylistItem();
    Action1 setBackgrounded();

    <T> Action1 playVideo();
    <T> Action1 pauseVideo();
    <T> Action1 playNextClip();
    <T> Action1 playPrevClip();
    <T> Action1 seekToStart();
    <T> Action1 notifyScreenInteraction();
    <T> Action1 notifyScreenTimeout();
    <T> Func1 getVideoUrl();
    Func1 getClipByPosition();

    void releasePlayer();

    Observable getVideoSizeChangedObs();
    Observable getScreenInteractionObs();
    Observable getActivityEventRelay();
    Observable getCurrentClipPositionObs();
    Observable getVideoPositionObs(long milisecondDelay);
    Observable getVideoInfoObs();
    Observable getPlaybackStateObs();
    Observable getClipsObservable();
    Observable getMutedObs();

    Scheduler provideMainThreadScheduler();
    Scheduler provideNewThreadScheduler();

    List<PlaylistClip> getClips();
}
