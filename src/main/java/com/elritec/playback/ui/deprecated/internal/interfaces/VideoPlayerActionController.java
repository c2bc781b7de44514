/*
 * Declares the controller contract a player UI works through. The methods ending in Obs, plus
 * getClipsObservable and getActivityEventRelay, return f_2 values typed by what they carry, e.g.
 * f_2<Boolean> for getMutedObs. Most of the other methods return a b_2 action that the caller
 * fetches and then invokes with call, as VideoPlayerManager does with pauseVideo().call(null). For
 * the actions with a type parameter T, the caller picks the input type.
 */
package com.elritec.playback.ui.deprecated.internal.interfaces;

import android.content.Context;
import android.view.Surface;

import com.elritec.playback.core.HudlPlayer;
import com.elritec.playback.core.callbacks.PlaybackCallback;
import com.elritec.playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.playback.ui.deprecated.internal.logging.VIFunction;
import com.elritec.playback.ui.deprecated.internal.model.VideoInfo;
import com.elritec.playback.ui.deprecated.internal.model.VideoSizeChanged;

import java.util.List;

import n.b.a_2;

import o.f_2;
import o.i_2;
import o.p.b_2;

public interface VideoPlayerActionController {

    /**
     * VideoPlayerManager passes an action to G0 on this relay to react to REQUEST_LANDSCAPE_LOCK
     * and REQUEST_PORTRAIT_LOCK; requestActivityEvent returns the b_2 that accepts such events.
     */
    f_2<HudlVideoActionController.ActivityActionEvent> getActivityEventRelay();

    /**
     * Returns an o.p.f_2 whose call maps an Integer to a PlaylistClip; this is a different type
     * from the o.f_2 that the Obs getters return.
     */
    o.p.f_2<Integer, PlaylistClip> getClipByPosition();

    List<PlaylistClip> getClips();

    f_2<List<PlaylistClip>> getClipsObservable();

    f_2<Integer> getCurrentClipPositionObs();

    f_2<Boolean> getMutedObs();

    f_2<PlaybackCallback.PlaybackState> getPlaybackStateObs();

    f_2<HudlVideoActionController.ScreenNotifyState> getScreenInteractionObs();

    f_2<VideoInfo> getVideoInfoObs();

    f_2<Long> getVideoPositionObs(long period);

    f_2<VideoSizeChanged> getVideoSizeChangedObs();

    <T> o.p.f_2<T, String> getVideoUrl();

    b_2<a_2<Context, Surface>> initVideo();

    b_2<VIFunction> logUsage();

    <T> b_2<T> notifyScreenInteraction();

    <T> b_2<T> notifyScreenTimeout();

    <T> b_2<T> pauseVideo();

    <T> b_2<T> playNextClip();

    <T> b_2<T> playPrevClip();

    <T> b_2<T> playVideo();

    i_2 provideMainThreadScheduler();

    i_2 provideNewThreadScheduler();

    /**
     * Invoked directly, unlike the action getters; VideoPlayerManager.releasePlayer delegates
     * here.
     */
    void releasePlayer();

    b_2<HudlVideoActionController.ActivityActionEvent> requestActivityEvent();

    b_2<Long> seekTo();

    <T> b_2<T> seekToStart();

    b_2<Boolean> setBackgrounded();

    b_2<Boolean> setMuted();

    b_2<Float> setPlaybackRate();

    b_2<HudlPlayer.RepeatMode> setRepeatMode();

    b_2<Surface> setSurface();

    b_2<Integer> startNewPlaylistItem();
}
