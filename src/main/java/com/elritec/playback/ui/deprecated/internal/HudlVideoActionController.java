/*
 * Bridges the video player UI and a HudlPlayer. The constructor copies clips, credentials and
 * settings from a VideoPlayerContent. initVideo() later builds the player from a Context and
 * Surface and registers this object as its playback, information, error and clip callbacks. Player
 * events go into relay fields that the UI reads through the get…Obs methods. UI actions arrive as
 * callable objects from methods such as playVideo() and seekTo(), which act only while a player
 * exists. A static id-keyed map lets screens find or release a controller, and releasePlayer()
 * saves the position that the next initVideo() seeks back to.
 */
package com.elritec.playback.ui.deprecated.internal;

import android.content.Context;
import android.view.Surface;

import com.elritec.logging.Hudlog;
import com.elritec.playback.core.HudlPlayer;
import com.elritec.playback.core.callbacks.ErrorCallback;
import com.elritec.playback.core.callbacks.InformationalCallback;
import com.elritec.playback.core.callbacks.PlaybackCallback;
import com.elritec.playback.core.interfaces.HudlPlayerPlugin;
import com.elritec.playback.core.model.BasePlaylistItem;
import com.elritec.playback.core.model.PlaylistItem;
import com.elritec.playback.core.players.BasePlaylistPlayer;
import com.elritec.playback.core.players.HudlPlaylistPlayer;
import com.elritec.playback.ui.deprecated.external.VideoPlayerContent;
import com.elritec.playback.ui.deprecated.internal.interfaces.PlaylistClip;
import com.elritec.playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.playback.ui.deprecated.internal.logging.VIFunction;
import com.elritec.playback.ui.deprecated.internal.logging.VIOperation;
import com.elritec.playback.ui.deprecated.internal.model.Clip;
import com.elritec.playback.ui.deprecated.internal.model.VideoInfo;
import com.elritec.playback.ui.deprecated.internal.model.VideoSizeChanged;
import com.elritec.playback.ui.deprecated.internal.util.BaseListRepository;
import com.elritec.playback.ui.deprecated.internal.util.Util;

import e.o.b.a_2;
import e.o.b.c_2;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import o.f_2;
import o.i_2;
import o.m_2;
import o.p.b_2;

/**
 * Handles communication between HudlPlayer and the video player UI
 */
public class HudlVideoActionController implements PlaybackCallback, InformationalCallback, ErrorCallback,
        VideoPlayerActionController, BasePlaylistPlayer.ClipChangedCallback {

    /**
     * Shared by all instances and keyed by the constructor's id; it is created by the first
     * constructor call and filled only for ids not yet present.
     */
    private static ConcurrentHashMap<Integer, HudlVideoActionController> mActionControllers;
    /**
     * Smallest interval, in milliseconds, that getVideoPositionObs accepts; for example 10 yields
     * an error stream while 25 is accepted.
     */
    public static final int MIN_POSITION_REFRESH_INTERVAL = 25;
    /**
     * Position emitted by getVideoPositionObs while no player exists.
     */
    private static final long zeroLong = 0;
    /**
     * Milliseconds passed to getScreenTimeoutSubscription before notifyScreenTimeout's action
     * sends Timeout.
     */
    private static final int SCREEN_TIMEOUT = 3000;
    /**
     * User agent passed to every HudlPlayer.Builder made in initVideo.
     */
    private final String DEFAULT_USER_AGENT = "com.elritec.hudroid";
    private int mUserId;
    private String mAuthToken;
    private String mImpVersion;
    private List<HudlPlayerPlugin> mPlugins;
    /**
     * Set by releasePlayer(). On the next prepare, initVideo() seeks to it and resets it to 0, so
     * 0 means there is nothing to restore.
     */
    private long mLastPlaybackPos = 0;
    /**
     * Last index reported through onNewClipStarted. In playlist mode initVideo seeks back to it
     * unless it is 0.
     */
    private int lastPlaylistPosition;
    private EnumSet<HudlPlayer.Option> mOptions;
    /**
     * Clips copied in the constructor; its current value backs getClips, getClipByPosition,
     * getBaseItems and the single-item getters.
     */
    private final BaseListRepository<PlaylistClip> mClips = new BaseListRepository<>();
    /**
     * Values sent through mScreenNotifyRelay: Interaction on each notifyScreenInteraction call and
     * Timeout when the timeout subscription fires.
     */
    public enum ScreenNotifyState {
        Timeout,
        Interaction
    }
    /**
     * Requests passed from requestActivityEvent to subscribers of getActivityEventRelay.
     */
    public enum ActivityActionEvent {
        REQUEST_LANDSCAPE_LOCK,
        REQUEST_PORTRAIT_LOCK
    }

    private HudlPlayer.FeatureSet mFeatureSet;
    private HudlPlayer mHudlPlayer;
    /**
     * True when the next initVideo() must seek, prepare and play. A newly built player or going to
     * the background sets it; initVideo() or returning to the foreground clears it.
     */
    private boolean needsPrepare = true;
    private a_2<PlaybackCallback.PlaybackState> mPlaybackStateRelay = a_2.l1();
    private a_2<VideoInfo> mPlaybackInfoRelay = a_2.l1();
    private a_2<Integer> mCurrentClipPositionRelay = a_2.l1();
    private a_2<Boolean> mMutedRelay = a_2.l1();
    private c_2<ScreenNotifyState> mScreenNotifyRelay = c_2.l1();
    private a_2<VideoSizeChanged> mVideoSizeChangedRelay = a_2.l1();
    private c_2<ActivityActionEvent> mActivityEventRelay = c_2.l1();
    /**
     * Handle for the pending screen timeout; it is cancelled before being replaced so that only
     * one is active.
     */
    private m_2 mScreenTimeoutSubscription;

    /**
     * Copies each VideoPlayerClip into a Clip and keeps the token, versions, feature set, options,
     * user id and plugins for building the player later. No player is created here. The muted
     * relay is seeded with true only when START_MUTED is set.
     */
    public HudlVideoActionController(int id, VideoPlayerContent playerIntent) {
        for (VideoPlayerContent.VideoPlayerClip clip : playerIntent.getClips()) {
            mClips.getCurrentValue().add(
                    new Clip(clip.getVideoPath(), clip.getVideoId(), clip.getTitle(),
                            clip.getDesc(), clip.getStartTimeMs(), clip.getEndTimeMs()));
        }
        mAuthToken = playerIntent.getAuthToken();
        mImpVersion = playerIntent.getImpVersion();
        mFeatureSet = playerIntent.getFeatureSet();
        mOptions = playerIntent.getOptions();
        mUserId = playerIntent.getUserId();
        mPlugins = playerIntent.getPlugins();
        lastPlaylistPosition = 0;

        if(playerIntent.getOptions().contains(HudlPlayer.Option.START_MUTED)) {
            mMutedRelay.call(true);
        }

        if (mActionControllers == null) {
            mActionControllers = new ConcurrentHashMap<>();
        }
        // If a controller is already registered for this id it is kept, so this instance cannot be
        // reached or cleaned by id.
        if (mActionControllers.get(id) == null) {
            mActionControllers.put(id, this);
        }

    }

    private void cancelTimeoutSubscription() {
        if(mScreenTimeoutSubscription != null) {
            mScreenTimeoutSubscription.unsubscribe();
        }
    }

    /**
     * Releases and removes the controller registered under id; an unknown id or an empty map does
     * nothing.
     */
    public static void cleanPlayer(int id) {
        if (mActionControllers != null && mActionControllers.size() > 0) {
            if (mActionControllers.get(id) != null) {
                mActionControllers.get(id).releasePlayer();
                mActionControllers.remove(id);
            }
        }
    }

    /**
     * Turns each clip, in order, into a PlaylistItem carrying its URI and its start and end times;
     * used only by the PLAYLIST builder.
     */
    private List<BasePlaylistItem> getBaseItems() {
        List<BasePlaylistItem> result = new ArrayList<>();
        for (PlaylistClip clip : mClips.getCurrentValue()) {
            result.add(new PlaylistItem(clip.getPlaybackUri(), "", clip.getStartTimeMs(), clip.getEndTimeMs()));
        }
        return result;
    }

    public static HudlVideoActionController getHudlVideoActionController(int id) {
        return mActionControllers == null ? null : mActionControllers.get(id);
    }

    /**
     * Each call creates a new subscription that waits SCREEN_TIMEOUT ms, uses the same scheduler
     * provideMainThreadScheduler returns, and ends in notifyScreenTimeout's action. Callers cancel
     * the previous handle first.
     */
    private m_2 getScreenTimeoutSubscription() {
        return f_2.T0(SCREEN_TIMEOUT, TimeUnit.MILLISECONDS).e0(o.n.c.a_2.b())
                .G0(notifyScreenTimeout());
    }

    /**
     * DEFAULT mode loads only the first clip; with an empty list, this id and the path from
     * getSingleItemPath both fall back to unknown.
     */
    private String getSingleItemId() {
        return mClips.getCurrentValue().size() > 0 ?
                mClips.getCurrentValue().get(0).getPlaybackId() :
                "unknown";
    }

    private String getSingleItemPath() {
        return mClips.getCurrentValue().size() > 0 ?
                mClips.getCurrentValue().get(0).getPlaybackUri() :
                "unknown";
    }

    /**
     * Publishes a VideoInfo whose duration is the player's duration when it is positive and 0
     * otherwise, so a missing player or an unreported duration both read as 0.
     */
    private void notifyVideoInfo() {
        VideoInfo videoInfo = new VideoInfo();

        long duration = 0;
        if (mHudlPlayer != null && mHudlPlayer.getDuration() > 0) {
            duration = mHudlPlayer.getDuration();
        }

        videoInfo.setVideoDuration(duration);
        mPlaybackInfoRelay.call(videoInfo);
    }

    /**
     * Cancelling first keeps at most one timeout pending.
     */
    private void restartScreenTimer() {
        cancelTimeoutSubscription();
        mScreenTimeoutSubscription = getScreenTimeoutSubscription();
    }

    @Override
    public f_2<ActivityActionEvent> getActivityEventRelay() {
        return mActivityEventRelay.k1();
    }

    @Override
    public o.p.f_2<Integer, PlaylistClip> getClipByPosition() {
        return new o.p.f_2<Integer, PlaylistClip>(){
            @Override
            public PlaylistClip call(Integer position) {
                return mClips.getCurrentValue().get(position);
            }
        };
    }

    @Override
    public List<PlaylistClip> getClips() {
        return mClips.getCurrentValue();
    }

    @Override
    public f_2<List<PlaylistClip>> getClipsObservable() {
        return mClips.updatesObservable();
    }

    @Override
    public f_2<Integer> getCurrentClipPositionObs() {
        return mCurrentClipPositionRelay.k1();
    }

    @Override
    public f_2<Boolean> getMutedObs() {
        return mMutedRelay.c();
    }

    @Override
    public f_2<PlaybackState> getPlaybackStateObs() {
        return mPlaybackStateRelay.k1();
    }

    @Override
    public f_2<ScreenNotifyState> getScreenInteractionObs() {
        return mScreenNotifyRelay.k1();
    }

    @Override
    public f_2<VideoInfo> getVideoInfoObs() {
        return mPlaybackInfoRelay.k1();
    }

    /**
     * Rejects intervals below MIN_POSITION_REFRESH_INTERVAL with an error stream. Otherwise each
     * value from the interval-based stream is replaced by the player's current position, or 0
     * while there is no player.
     */
    @Override
    public f_2<Long> getVideoPositionObs(final long interval) {
        if (interval < MIN_POSITION_REFRESH_INTERVAL) {
            return f_2.I(new IllegalArgumentException("Timing interval cannot be < " + MIN_POSITION_REFRESH_INTERVAL + " ms"));
        } else {
            return f_2.T(interval, TimeUnit.MILLISECONDS).k0()
                    .Z(new o.p.f_2<Long, Long>() {
                        @Override
                        public Long call(Long num) {
                            // Uses the same monitor as the synchronized releasePlayer(), so a read
                            // that overlaps a release waits for it and then sees null instead of a
                            // player being torn down.
                            synchronized (HudlVideoActionController.this) {
                                final HudlPlayer player = mHudlPlayer;
                                return player == null ? zeroLong : player.getVideoPosition();
                            }
                        }
                    });
        }

    }

    @Override
    public f_2<VideoSizeChanged> getVideoSizeChangedObs() {
        return mVideoSizeChangedRelay.k1();
    }

    /**
     * The returned function ignores its input, which logUsage passes as null. It yields the
     * current playlist item's path, or unknown when there is no player, the base player is not a
     * HudlPlaylistPlayer, or no item is current.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> o.p.f_2<T, String> getVideoUrl() {
        return new o.p.f_2<T, String>() {
            @Override
            public String call(T input) {
                return mHudlPlayer != null &&
                        mHudlPlayer.getBasePlayer() != null &&
                        mHudlPlayer.getBasePlayer() instanceof HudlPlaylistPlayer &&
                        ((HudlPlaylistPlayer) mHudlPlayer.getBasePlayer()).getCurrentPlaylistItem() != null ?
                        ((HudlPlaylistPlayer) mHudlPlayer.getBasePlayer()).getCurrentPlaylistItem().getVideoPath() : "unknown";
            }
        };
    }

    /**
     * The first call, and the first call after releasePlayer, builds a player for mFeatureSet and
     * attaches the callbacks; later calls only swap the surface. Seeking, preparing and playing
     * happen only while needsPrepare is set.
     */
    @Override
    public b_2<n.b.a_2<Context, Surface>> initVideo() {
        return new b_2<n.b.a_2<Context, Surface>>() {
            @Override
            public void call(n.b.a_2<Context, Surface> contextAndSurface) {
                Context context = contextAndSurface.k();
                Surface surface = contextAndSurface.n();
                if (mHudlPlayer == null) {
                    switch (mFeatureSet) {
                        case DEFAULT:
                            mHudlPlayer = new HudlPlayer.Builder(context,
                                    DEFAULT_USER_AGENT,
                                    mUserId,
                                    mAuthToken,
                                    mImpVersion,
                                    HudlPlayer.FeatureSet.DEFAULT)
                                    .load(getSingleItemPath(), getSingleItemId())
                                    .into(surface)
                                    .withPlugins(mPlugins)
                                    .withOptions(mOptions)
                                    .build();
                            break;
                        case PLAYLIST:
                            mHudlPlayer = new HudlPlayer.Builder(context,
                                    DEFAULT_USER_AGENT,
                                    mUserId,
                                    mAuthToken,
                                    mImpVersion,
                                    HudlPlayer.FeatureSet.PLAYLIST)
                                    .load(getBaseItems())
                                    .into(surface)
                                    .withPlugins(mPlugins)
                                    .withOptions(mOptions)
                                    .build();
                            break;
                    }

                    mHudlPlayer.setPlaybackCallback(HudlVideoActionController.this);
                    mHudlPlayer.setInformationCallback(HudlVideoActionController.this);
                    mHudlPlayer.setErrorCallback(HudlVideoActionController.this);
                    // A freshly built player always needs preparing, even if
                    // setBackgrounded(false) cleared the flag earlier.
                    needsPrepare = true;
                } else {
                    mHudlPlayer.setSurface(surface);
                }

                if (needsPrepare) {
                        needsPrepare = false;
                        // The seek comes before prepare so playback resumes where releasePlayer
                        // stopped: a release at 42000 ms seeks to 42000 and then zeroes the saved
                        // value so it is applied only once.
                        if (mLastPlaybackPos > 0) {
                            mHudlPlayer.seekTo(mLastPlaybackPos);
                            mLastPlaybackPos = 0;
                        }
                        mHudlPlayer.prepare();
                        mHudlPlayer.play();
                }

                // Playlist mode takes clip changes from the player's clip callback and returns to
                // the saved index. Single mode has no clip callback, so it reports clip 0 itself.
                if (mFeatureSet == HudlPlayer.FeatureSet.PLAYLIST) {
                    mHudlPlayer.setClipCallback(HudlVideoActionController.this);

                    if (lastPlaylistPosition != 0) {
                        mHudlPlayer.seekToItem(lastPlaylistPosition);
                    }

                } else {
                    onNewClipStarted(0);
                }
                notifyVideoInfo();
                // Runs on every call, including surface-only swaps, so a player left backgrounded
                // is marked foreground again.
                mHudlPlayer.setBackgrounded(false);
            }
        };
    }

    /**
     * Wraps the public logUsage so it can be passed as an action.
     */
    @Override
    public b_2<VIFunction> logUsage() {
        return new b_2<VIFunction>() {
            @Override
            public void call(VIFunction value) {
                logUsage(value);
            }
        };
    }
    /**
     * Every call emits Interaction, but the timeout restarts only while the player is playing, so
     * touches during a pause schedule no Timeout.
     */
    @Override
    public <T> b_2<T> notifyScreenInteraction() {
        return new b_2<T>() {
            @Override
            public void call(T value) {
                mScreenNotifyRelay.call(ScreenNotifyState.Interaction);
                if(mHudlPlayer != null && mHudlPlayer.isPlaying()) {
                    restartScreenTimer();
                }
            }
        };
    }

    /**
     * Also serves as the final action of each screen timeout subscription.
     */
    @Override
    public <T> b_2<T> notifyScreenTimeout() {
        return new b_2<T>() {
            @Override
            public void call(T value) {
                mScreenNotifyRelay.call(ScreenNotifyState.Timeout);
            }
        };
    }

    @Override
    public void onInformationUpdate(InfoType type, long value) {

    }

    /**
     * The player calls this in playlist mode, and initVideo calls it with 0 otherwise. The saved
     * index lets a later initVideo return to the same clip.
     */
    @Override
    public void onNewClipStarted(int index) {
        lastPlaylistPosition = index;
        mCurrentClipPositionRelay.call(index);
    }

    @Override
    public void onPlaybackError(ErrorType type) {

    }

    /**
     * Every status cancels the pending timeout and only PLAYING starts a new one, so a paused or
     * stopped player never sends Timeout. The duration is then republished because it can become
     * known after a status change.
     */
    @Override
    public void onPlayerStatusUpdate(PlaybackState state) {
        mPlaybackStateRelay.call(state);
        cancelTimeoutSubscription();
        switch (state) {
            case PLAYING:
                mScreenTimeoutSubscription = getScreenTimeoutSubscription();
                break;
        }

        notifyVideoInfo();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        mVideoSizeChangedRelay.call(new VideoSizeChanged(width, height, pixelWidthHeightRatio));
    }

    @Override
    public <T> b_2<T> pauseVideo() {
        return new b_2<T>() {
            @Override
            public void call(T value) {
                if (mHudlPlayer != null) {
                    logUsage(VIFunction.Pause);
                    mHudlPlayer.pause();
                }
            }
        };
    }

    /**
     * Unlike pause, play and prev, this logs Next even when no player exists.
     */
    @Override
    public <T> b_2<T> playNextClip() {
        return new b_2<T>() {
            @Override
            public void call(T value) {
                logUsage(VIFunction.Next);
                if (mHudlPlayer != null) {
                    mHudlPlayer.playNextClip();
                }
            }
        };
    }

    @Override
    public <T> b_2<T> playPrevClip() {
        return new b_2<T>() {
            @Override
            public void call(T value) {
                if (mHudlPlayer != null) {
                    logUsage(VIFunction.Prev);
                    mHudlPlayer.playPrevClip();
                }
            }
        };
    }

    @Override
    public <T> b_2<T> playVideo() {
        return new b_2<T>() {
            @Override
            public void call(T value) {
                if (mHudlPlayer != null) {
                    logUsage(VIFunction.Play);
                    mHudlPlayer.play();
                }
            }
        };
    }

    @Override
    public i_2 provideMainThreadScheduler() {
        return o.n.c.a_2.b();
    }

    @Override
    public i_2 provideNewThreadScheduler() {
        return o.u.a_2.e();
    }

    /**
     * Saves the position for the next initVideo and detaches the surface before releasing the
     * player. It then clears the player, so every action is a no-op until initVideo builds a new
     * one.
     */
    @Override
    public synchronized void releasePlayer() {
        if (mHudlPlayer != null) {
            mLastPlaybackPos = mHudlPlayer.getVideoPosition();
            mHudlPlayer.clearSurface();
            mHudlPlayer.release();
        }

        cancelTimeoutSubscription();
        mHudlPlayer = null;
    }

    @Override
    public b_2<ActivityActionEvent> requestActivityEvent() {
        return new b_2<ActivityActionEvent>() {
            @Override
            public void call(ActivityActionEvent actionEvent) {
                mActivityEventRelay.call(actionEvent);
            }
        };
    }

    /**
     * Clamps the target into 0..duration before seeking; with a 60000 ms duration, 75000 seeks to
     * 60000 and -500 seeks to 0.
     */
    @Override
    public b_2<Long> seekTo() {
        return new b_2<Long>() {
            @Override
            public void call(Long position) {
                if (mHudlPlayer != null) {
                    if (position > mHudlPlayer.getDuration()) {
                        position = mHudlPlayer.getDuration();
                    } else if (position < 0) {
                        position = 0L;
                    }
                    mHudlPlayer.seekTo(position);
                }
            }
        };
    }

    /**
     * Playlist mode jumps to item 0 without calling play; single mode seeks to 0 and then calls
     * play.
     */
    @Override
    public <T> b_2<T> seekToStart() {
        return new b_2<T>() {
            @Override
            public void call(T value) {
                if (mHudlPlayer != null) {
                    if (mFeatureSet == HudlPlayer.FeatureSet.PLAYLIST) {
                        mHudlPlayer.seekToItem(0);
                    } else {
                        mHudlPlayer.seekTo(0L);
                        mHudlPlayer.play();
                    }
                }
            }
        };
    }

    /**
     * Going to the background cancels the timeout and marks that the next initVideo must prepare
     * again. Returning to the foreground clears the mark, so an initVideo that only swaps the
     * surface does not prepare twice.
     */
    @Override
    public b_2<Boolean> setBackgrounded() {
        return new b_2<Boolean>() {
            @Override
            public void call(Boolean isBG) {
                if(isBG) {
                    cancelTimeoutSubscription();
                    needsPrepare = true;
                } else {
                    needsPrepare = false;
                }
                if(mHudlPlayer != null) {
                    mHudlPlayer.setBackgrounded(isBG);
                }
            }
        };
    }

    /**
     * Replaces the player directly, without attaching callbacks or changing needsPrepare.
     */
    public void setHudlPlayer(HudlPlayer player) {
        mHudlPlayer = player;
    }

    /**
     * The muted relay is updated only when a player exists, so a mute requested before initVideo
     * changes nothing.
     */
    @Override
    public b_2<Boolean> setMuted() {
        return new b_2<Boolean>() {
            @Override
            public void call(Boolean isMuted) {
                if (mHudlPlayer != null) {
                    mHudlPlayer.setMuted(isMuted);
                    mMutedRelay.call(isMuted);
                }
            }
        };
    }

    @Override
    public b_2<Float> setPlaybackRate() {
        return new b_2<Float>() {
            @Override
            public void call(Float rate) {
                if (mHudlPlayer != null) {
                    mHudlPlayer.setPlaybackRate(rate);
                }
            }
        };
    }

    @Override
    public b_2<HudlPlayer.RepeatMode> setRepeatMode() {
        return new b_2<HudlPlayer.RepeatMode>() {
            @Override
            public void call(HudlPlayer.RepeatMode repeatMode) {
                if (mHudlPlayer != null) {
                    mHudlPlayer.setPlaylistRepeatMode(repeatMode);
                }
            }
        };
    }

    @Override
    public b_2<Surface> setSurface() {
        return new b_2<Surface>() {
            @Override
            public void call(Surface surface) {
                if (mHudlPlayer != null) {
                    mHudlPlayer.setSurface(surface);
                }
            }
        };
    }

    /**
     * Jumps the player to the playlist item at the given index, or does nothing without a player.
     */
    @Override
    public b_2<Integer> startNewPlaylistItem() {
        return new b_2<Integer>() {
            @Override
            public void call(Integer position) {
                if (mHudlPlayer != null) {
                    mHudlPlayer.seekToItem(position);
                }
            }
        };
    }

    /**
     * Adds the current video path, or unknown, under Path and logs the function as a
     * VideoInterface operation.
     */
    public void logUsage(VIFunction function) {
        HashMap<String, Object> map = Util.createVideoLog("Path", getVideoUrl().call(null));
        Hudlog.logUsage(function, VIOperation.VideoInterface).attributes(map).log();
    }

}
