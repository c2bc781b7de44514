package com.elritec.legacy_playback.ui.deprecated.internal.interfaces;

import java.util.List;

import uw.Observable;
import uw.Scheduler;

import zw.ActionCallback;
import zw.TeamSource;

@SuppressWarnings("unused")
public interface VideoPlayerActionController {
    ActionCallback initVideo();
    ActionCallback requestActivityEvent();
    ActionCallback setSurface();
    ActionCallback seekTo();
    ActionCallback logUsage();
    ActionCallback setPlaybackRate();
    ActionCallback setRepeatMode();
    ActionCallback setMuted();
    ActionCallback startNewPlaylistItem();
    ActionCallback setBackgrounded();

    <T> ActionCallback playVideo();
    <T> ActionCallback pauseVideo();
    <T> ActionCallback playNextClip();
    <T> ActionCallback playPrevClip();
    <T> ActionCallback seekToStart();
    <T> ActionCallback notifyScreenInteraction();
    <T> ActionCallback notifyScreenTimeout();
    <T> TeamSource getVideoUrl();
    TeamSource getClipByPosition();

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
