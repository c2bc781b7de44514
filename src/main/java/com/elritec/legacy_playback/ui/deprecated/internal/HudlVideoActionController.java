/*
 * Connects one player instance to the legacy video UI: callbacks from the player are pushed into
 * relays that the UI observes, and the UI drives the player through Action1 and Func1 factories.
 * The constructor only copies the content's clips and options and registers the controller in a
 * static map keyed by view. No player exists until initVideo builds one, which is then prepared
 * and played. releasePlayer saves the position and nulls the player, so a later initVideo rebuilds
 * the player and resumes from that position. A single screen-timeout timer, restarted on PLAYING
 * and on touches while playing, emits Timeout after three seconds.
 */
package com.elritec.legacy_playback.ui.deprecated.internal;

import android.content.Context;
import android.view.Surface;

import com.elritec.legacy_playback.core.HudlPlayer;
import com.elritec.legacy_playback.core.callbacks.ErrorCallback;
import com.elritec.legacy_playback.core.callbacks.InformationalCallback;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.core.interfaces.HudlPlayerPlugin;
import com.elritec.legacy_playback.core.model.BasePlaylistItem;
import com.elritec.legacy_playback.core.model.PlaylistItem;
import com.elritec.legacy_playback.core.players.BasePlaylistPlayer;
import com.elritec.legacy_playback.core.players.HudlPlaylistPlayer;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.PlaylistClip;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.logging.VIFunction;
import com.elritec.legacy_playback.ui.deprecated.internal.logging.VIOperation;
import com.elritec.legacy_playback.ui.deprecated.internal.model.Clip;
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoInfo;
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoSizeChanged;
import com.elritec.legacy_playback.ui.deprecated.internal.util.BaseListRepository;
import com.elritec.legacy_playback.ui.deprecated.internal.util.Util;
import com.elritec.logging.Hudlog;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;

import rx.functions.Action1;

/**
 * Connects a {@link HudlPlayer} to the legacy video player UI through actions and relays.
 * Controllers are registered per view key and can be looked up with {@link #getHudlVideoActionController(int)}.
 */
public class HudlVideoActionController implements PlaybackCallback, InformationalCallback, ErrorCallback, VideoPlayerActionController, BasePlaylistPlayer.ClipChangedCallback {
    /**
     * Lower bound in ms for the polling interval of getVideoPositionObs; a smaller interval yields
     * an error observable instead of a position stream.
     */
    public static final int MIN_POSITION_REFRESH_INTERVAL = 25;
    /**
     * Boxed into the position stream when no player exists, so subscribers receive 0 rather than
     * null.
     */
    private static final long zeroLong = 0L;
    /**
     * Shared by all instances and created by the first constructor call; it holds one controller
     * per view key, and the first controller registered for a key keeps it.
     */
    private static ConcurrentHashMap<Integer, HudlVideoActionController> mActionControllers;
    /**
     * Delay in ms before the screen relay emits Timeout after playback starts, or after a touch
     * while the video is playing.
     */
    private static final int SCREEN_TIMEOUT = 3000;
    /**
     * Passed as the user agent to the HudlPlayer.Builder in both branches of initVideo.
     */
    private final String DEFAULT_USER_AGENT = "com.elritec.hudroid";
    /**
     * Set by releasePlayer. initVideo seeks to it once on the next prepare and then resets it, so
     * 0 means there is no position to restore.
     */
    private long mLastPlaybackPos = 0;
    /**
     * Last index reported by onNewClipStarted; in playlist mode initVideo seeks back to it when it
     * isn't 0.
     */
    private int lastPlaylistPosition;
    /**
     * Filled once in the constructor. DEFAULT mode uses only the first clip, and PLAYLIST mode
     * turns every clip into a playlist item.
     */
    private final BaseListRepository<PlaylistClip> mClips = new BaseListRepository<>();
    /**
     * The Behavior relays replay their latest value to new subscribers, so a UI that subscribes
     * late still gets the current state, info, clip position, mute flag and size.
     */
    private BehaviorRelay mPlaybackStateRelay;
    private BehaviorRelay mPlaybackInfoRelay;
    private BehaviorRelay mCurrentClipPositionRelay;
    private BehaviorRelay mMutedRelay;
    private BehaviorRelay mVideoSizeChangedRelay;
    /**
     * The Publish relays deliver only to subscribers already attached when a value is emitted;
     * nothing is replayed.
     */
    private PublishRelay mScreenNotifyRelay;
    private PublishRelay mActivityEventRelay;
    private String mAuthToken;
    private String mImpVersion;
    private HudlPlayer.FeatureSet mFeatureSet;
    private EnumSet<HudlPlayer.Option> mOptions;
    private int mUserId;
    private List<HudlPlayerPlugin> mPlugins;
    /**
     * Null until initVideo builds it, and null again after releasePlayer; every action checks it
     * before use.
     */
    private HudlPlayer mHudlPlayer;
    /**
     * While true, the next initVideo seeks to the saved position, prepares and plays. Building a
     * player or going to the background sets it; coming back to the foreground or finishing a
     * prepare clears it.
     */
    private boolean needsPrepare = true;
    /**
     * Pending timer from getScreenTimeoutSubscription. Each new timer is assigned only after the
     * previous one has been cancelled.
     */
    private Subscription mScreenTimeoutSubscription;

    @Override
    public Action1 logUsage() {
        // Wraps logUsage(VIFunction) so that a stream of functions can be subscribed to it.
        return new Action1<VIFunction>() {
            @Override
            public void call(VIFunction function) {
                logUsage(function);
            }
        };
    }

    public void logUsage(VIFunction function) {
        // The Path attribute is the current playlist item's path, or "unknown" when there is no
        // playlist player or no current item.
        HashMap<String, Object> parameters = Util.createVideoLog("Path", (String) getVideoUrl().call(null));
        Hudlog.logUsage(function, VIOperation.VideoInterface)
            .attributes(parameters)
            .log();
    }

    /**
     * Reads the content and registers this controller; no player is created here because that
     * needs the Context and Surface given to initVideo.
     */
    public HudlVideoActionController(final int viewHashKey, final VideoPlayerContent videoPlayerContent) {
        mPlaybackStateRelay = BehaviorRelay.create();
        mPlaybackInfoRelay = BehaviorRelay.create();
        mCurrentClipPositionRelay = BehaviorRelay.create();
        mMutedRelay = BehaviorRelay.create();
        mScreenNotifyRelay = PublishRelay.create();
        mVideoSizeChangedRelay = BehaviorRelay.create();
        mActivityEventRelay = PublishRelay.create();

        //add the content's clips to the clip repository
        for (VideoPlayerContent.VideoPlayerClip clip : videoPlayerContent.getClips()) {
            // Start and end times are kept so that getBaseItems can build trimmed playlist items
            // from them.
            mClips.getCurrentValue()
                .add(new Clip(clip.getVideoPath(), clip.getVideoId(),
                    clip.getTitle(), clip.getDesc(), clip.getStartTimeMs(), clip.getEndTimeMs()));
        }

        //grab other options from the VideoPlayerContent object (used in initVideo)
        mAuthToken = videoPlayerContent.getAuthToken();
        mImpVersion = videoPlayerContent.getImpVersion();
        mFeatureSet = videoPlayerContent.getFeatureSet();
        mOptions = videoPlayerContent.getOptions();
        mUserId = videoPlayerContent.getUserId();
        mPlugins = videoPlayerContent.getPlugins();
        lastPlaylistPosition = 0;

        // Start the player muted (if selected)
        if (videoPlayerContent.getOptions().contains(HudlPlayer.Option.START_MUTED)) {
            mMutedRelay.call(true);
        }

        //initialize the static concurrentHashMap holding all the active controllers
        if (mActionControllers == null) {
            mActionControllers = new ConcurrentHashMap<>();
        }

        //add this instance to  mActionControllers
        if (mActionControllers.get(viewHashKey) == null) {
            mActionControllers.put(viewHashKey, this);
        }
    }

    private void cancelTimeoutSubscription() {
        // The field still holds the old Subscription after cancelling; unsubscribing it again is a
        // no-op in RxJava.
        if (mScreenTimeoutSubscription != null) {
            mScreenTimeoutSubscription.unsubscribe();
        }
    }

    /**
     * Releases the player of the controller registered for the given key and removes it from mActionControllers
     *
     * @param viewHashKey
     */
    static public void cleanPlayer(final int viewHashKey) {
        // The player is released before the entry is removed, so the released controller has saved
        // its position when it is dropped from the map.
        if (mActionControllers != null && mActionControllers.size() > 0
            && mActionControllers.get(viewHashKey) != null) {
            mActionControllers.get(viewHashKey).releasePlayer();
            mActionControllers.remove(viewHashKey);
        }
    }

    /**
     * Convert the list of player clips into list of base playlist items
     */
    private List<BasePlaylistItem> getBaseItems() {
        // Each item is given an empty title and keeps its clip's start and end times.
        List<BasePlaylistItem> items = new ArrayList<>();
        for (PlaylistClip clip : mClips.getCurrentValue()) {
            items.add(new PlaylistItem(clip.getPlaybackUri(), "", clip.getStartTimeMs(), clip.getEndTimeMs()));
        }
        return items;
    }

    /**
     * Gets the VideoActionController for the given hash key
     *
     * @param viewHashKey
     */
    static public HudlVideoActionController getHudlVideoActionController(final int viewHashKey) {
        // Returns null both before any controller has been constructed and for keys that were
        // never registered.
        return ((mActionControllers == null) ? null : mActionControllers.get(viewHashKey));
    }

    private Subscription getScreenTimeoutSubscription() {
        // Fires once after SCREEN_TIMEOUT ms and delivers Timeout to the screen relay on the
        // Android main thread.
        return Observable.timer(SCREEN_TIMEOUT, TimeUnit.MILLISECONDS)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(notifyScreenTimeout());
    }

    /**
     * Initializing player with single playlist item
     */
    private String getSingleItemId() {
        // Falls back to "unknown" when the content had no clips; the player is still built with
        // that value.
        if (mClips.getCurrentValue().size() > 0) {
            return mClips.getCurrentValue().get(0).getPlaybackId();
        } else {
            return "unknown";
        }
    }

    /**
     * Used for initializing player with a single video
     */
    private String getSingleItemPath() {
        if (mClips.getCurrentValue().size() > 0) {
            return mClips.getCurrentValue().get(0).getPlaybackUri();
        } else {
            return "unknown";
        }
    }

    private void notifyVideoInfo() {
        // The duration is 0 when there is no player or the player reports a non-positive duration;
        // for example, -1 becomes 0.
        VideoInfo videoInfoBuffer = new VideoInfo();
        videoInfoBuffer.setVideoDuration(
            mHudlPlayer != null && mHudlPlayer.getDuration() > 0 ? mHudlPlayer.getDuration() : 0);
        mPlaybackInfoRelay.call(videoInfoBuffer);
    }

    private void restartScreenTimer() {
        // Cancelling first keeps only one timer running at a time.
        cancelTimeoutSubscription();
        mScreenTimeoutSubscription = getScreenTimeoutSubscription();
    }

    @Override
    public Observable getActivityEventRelay() {
        // The serialized wrapper delivers emissions from different threads to subscribers one at a
        // time.
        return mActivityEventRelay.toSerialized();
    }

    @Override
    public rx.functions.Func1 getClipByPosition() {
        return new rx.functions.Func1<Integer, PlaylistClip>() {
            @Override
            public PlaylistClip call(final Integer position) {
                // An out-of-range position throws IndexOutOfBoundsException, and a null Integer
                // throws when unboxed.
                return mClips.getCurrentValue().get(position);
            }
        };
    }

    @Override
    public List<PlaylistClip> getClips() {
        return mClips.getCurrentValue();
    }

    @Override
    public Observable getClipsObservable() {
        return mClips.updatesObservable();
    }

    @Override
    public Observable getCurrentClipPositionObs() {
        return mCurrentClipPositionRelay.toSerialized();
    }

    @Override
    public Observable getMutedObs() {
        // Unlike the other getters, this one exposes the relay through asObservable instead of
        // serializing it.
        return mMutedRelay.asObservable();
    }

    @Override
    public Observable getPlaybackStateObs() {
        return mPlaybackStateRelay.toSerialized();
    }

    @Override
    public Observable getScreenInteractionObs() {
        return mScreenNotifyRelay.toSerialized();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable getVideoInfoObs() {
        return mPlaybackInfoRelay.toSerialized();
    }

    @Override
    public Observable getVideoPositionObs(final long milliseconds) {
        // For example, 20 ms returns an error observable, while 25 ms produces a stream.
        if (milliseconds < MIN_POSITION_REFRESH_INTERVAL) {
            return Observable.error(new IllegalArgumentException("Timing interval cannot be < " + MIN_POSITION_REFRESH_INTERVAL + " ms"));
        }
        // onBackpressureLatest drops ticks a slow subscriber can't keep up with, keeping only the
        // newest; each tick is mapped to a position.
        return Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .map(new rx.functions.Func1<Long, Long>() {
                @Override
                public Long call(Long timerValue) {
                    // Uses the same monitor as the synchronized releasePlayer, so a read can't run
                    // while the player is being released and nulled.
                    synchronized (HudlVideoActionController.this) {
                        final HudlPlayer player = mHudlPlayer;
                        return player == null ? zeroLong : player.getVideoPosition();
                    }
                }
            });
    }

    @Override
    public Observable getVideoSizeChangedObs() {
        return mVideoSizeChangedRelay.toSerialized();
    }

    @Override
    public <T> rx.functions.Func1 getVideoUrl() {
        return new rx.functions.Func1<T, String>() {
            @Override
            public String call(T object) {
                // Null check mHudlPlayer, its basePlayer, and then make sure that basePlayer is a playlist player
                if (mHudlPlayer != null && mHudlPlayer.getBasePlayer() != null && mHudlPlayer.getBasePlayer() instanceof HudlPlaylistPlayer
                    && ((HudlPlaylistPlayer) mHudlPlayer.getBasePlayer()).getCurrentPlaylistItem() != null) {
                    return ((HudlPlaylistPlayer) mHudlPlayer.getBasePlayer()).getCurrentPlaylistItem().getVideoPath();
                }
                return "unknown";
            }
        };
    }

    @Override
    public Action1 initVideo() {
        return new Action1<org.javatuples.Pair>() {

            @Override
            public void call(org.javatuples.Pair contextAndSurface) {
                // Expects a Pair holding the Context first and the Surface second; any other types
                // fail on the casts.
                Context context = (Context) contextAndSurface.getValue0();
                Surface surface = (Surface) contextAndSurface.getValue1();

                if (mHudlPlayer == null) {
                    // DEFAULT loads the first clip by path and id, while PLAYLIST loads every clip
                    // as a trimmed playlist item.
                    switch (mFeatureSet) {
                        case DEFAULT:
                            mHudlPlayer = new HudlPlayer.Builder(context, DEFAULT_USER_AGENT, mUserId, mAuthToken, mImpVersion, HudlPlayer.FeatureSet.DEFAULT)
                                .load(getSingleItemPath(), getSingleItemId())
                                .into(surface)
                                .withPlugins(mPlugins)
                                .withOptions(mOptions)
                                .build();
                            break;
                        case PLAYLIST:

                            mHudlPlayer = new HudlPlayer.Builder(context, DEFAULT_USER_AGENT, mUserId, mAuthToken, mImpVersion, HudlPlayer.FeatureSet.PLAYLIST)
                                .load(getBaseItems())
                                .into(surface)
                                .withPlugins(mPlugins)
                                .withOptions(mOptions)
                                .build();
                            break;
                    }

                    // Registering this controller routes the player's state, info, size and error
                    // events into the relays.
                    mHudlPlayer.setPlaybackCallback(HudlVideoActionController.this);
                    mHudlPlayer.setInformationCallback(HudlVideoActionController.this);
                    mHudlPlayer.setErrorCallback(HudlVideoActionController.this);
                    needsPrepare = true;
                } else {
                    // An existing player only receives the new surface; it is prepared again only
                    // if backgrounding set needsPrepare.
                    mHudlPlayer.setSurface(surface);
                }

                if (needsPrepare) {
                    needsPrepare = false;
                    // Seeking before prepare makes playback start where releasePlayer left off;
                    // for example, a release at 12000 ms resumes at 12000.
                    if (mLastPlaybackPos > 0) {
                        mHudlPlayer.seekTo(mLastPlaybackPos);
                        mLastPlaybackPos = 0;
                    }
                    mHudlPlayer.prepare();
                    mHudlPlayer.play();
                }

                // In playlist mode the player reports clip changes through onNewClipStarted.
                // Default mode has a single clip, so position 0 is reported directly.
                if (mFeatureSet == HudlPlayer.FeatureSet.PLAYLIST) {
                    mHudlPlayer.setClipCallback(HudlVideoActionController.this);

                    if (lastPlaylistPosition != 0) {
                        mHudlPlayer.seekToItem(lastPlaylistPosition);
                    }
                } else {
                    onNewClipStarted(0);
                }

                // Publishes the duration now that a player exists.
                notifyVideoInfo();

                // Runs on every initVideo, so the player is marked as foregrounded whenever a
                // surface is attached.
                mHudlPlayer.setBackgrounded(false);
            }
        };
    }

    @Override
    public <T> Action1 notifyScreenInteraction() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                // Interaction is emitted on every call, but the timer restarts only while playing,
                // so a touch on a paused video never leads to a Timeout.
                mScreenNotifyRelay.call(ScreenNotifyState.Interaction);
                if (mHudlPlayer != null && mHudlPlayer.isPlaying()) {
                    restartScreenTimer();
                }
            }
        };
    }

    @Override
    public <T> Action1 notifyScreenTimeout() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                mScreenNotifyRelay.call(ScreenNotifyState.Timeout);
            }
        };
    }

    @Override
    public void onInformationUpdate(InfoType infoType, long msWatched) {
    }

    @Override
    public void onNewClipStarted(int position) {
        // Stored so that initVideo can return to this clip after a release has rebuilt the player.
        lastPlaylistPosition = position;
        mCurrentClipPositionRelay.call(position);
    }

    @Override
    public void onPlaybackError(ErrorCallback.ErrorType errorType) {
    }

    @Override
    public void onPlayerStatusUpdate(final PlaybackCallback.PlaybackState playbackState) {
        // Every state cancels the pending timer, and only PLAYING starts a new one; pausing or
        // buffering therefore stops the screen timeout.
        mPlaybackStateRelay.call(playbackState);

        cancelTimeoutSubscription();

        switch (playbackState) {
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
    public <T> Action1 pauseVideo() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                if (mHudlPlayer != null) {
                    logUsage(VIFunction.Pause);
                    mHudlPlayer.pause();
                }
            }
        };
    }

    @Override
    public <T> Action1 playNextClip() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                // Logged before the null check, so a Next request is recorded even when no player
                // exists, unlike Play, Pause and Prev.
                logUsage(VIFunction.Next);
                if (mHudlPlayer != null) {
                    mHudlPlayer.playNextClip();
                }
            }
        };
    }

    @Override
    public <T> Action1 playPrevClip() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                if (mHudlPlayer != null) {
                    logUsage(VIFunction.Prev);
                    mHudlPlayer.playPrevClip();
                }
            }
        };
    }

    @Override
    public <T> Action1 playVideo() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                if (mHudlPlayer != null) {
                    logUsage(VIFunction.Play);
                    mHudlPlayer.play();
                }
            }
        };
    }

    @Override
    public Scheduler provideMainThreadScheduler() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler provideNewThreadScheduler() {
        return rx.schedulers.Schedulers.newThread();
    }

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
    public Action1 requestActivityEvent() {
        return new Action1<ActivityActionEvent>() {
            @Override
            public void call(ActivityActionEvent event) {
                // Only subscribers already attached to the activity event relay receive the event.
                mActivityEventRelay.call(event);
            }
        };
    }

    @Override
    public Action1 seekTo() {
        return new Action1<Long>() {
            @Override
            public void call(Long time) {
                if (mHudlPlayer != null) {
                    // Clamps the target to the range 0 to duration; for example, 90000 on a 60000
                    // ms video seeks to 60000, and -5 seeks to 0.
                    if (time > mHudlPlayer.getDuration()) {
                        time = mHudlPlayer.getDuration();
                    } else if (time < 0) {
                        time = 0L;
                    }
                    mHudlPlayer.seekTo(time);
                }
            }
        };
    }

    @Override
    public <T> Action1 seekToStart() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                if (mHudlPlayer != null) {
                    // Playlist mode returns to the first item, while a single video seeks to 0 and
                    // calls play explicitly.
                    if (mFeatureSet == HudlPlayer.FeatureSet.PLAYLIST) {
                        mHudlPlayer.seekToItem(0);
                    } else {
                        mHudlPlayer.seekTo(0);
                        mHudlPlayer.play();
                    }
                }
            }
        };
    }

    @Override
    public Action1 setBackgrounded() {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean backgrounded) {
                // Going to the background cancels the timer and flags a full seek, prepare and
                // play for the next initVideo. Coming back clears the flag, so initVideo only
                // reattaches the surface.
                if (backgrounded) {
                    cancelTimeoutSubscription();
                    needsPrepare = true;
                } else {
                    needsPrepare = false;
                }
                if (mHudlPlayer != null) {
                    mHudlPlayer.setBackgrounded(backgrounded);
                }
            }
        };
    }

    public void setHudlPlayer(final HudlPlayer hudlPlayer) {
        // Replaces the player without registering callbacks or changing needsPrepare; a later
        // initVideo sees a non-null player and only sets its surface.
        mHudlPlayer = hudlPlayer;
    }

    @Override
    public Action1 setMuted() {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean muted) {
                if (mHudlPlayer != null) {
                    // The relay is updated only when a player exists to apply the mute.
                    mHudlPlayer.setMuted(muted);
                    mMutedRelay.call(muted);
                }
            }
        };
    }

    @Override
    public Action1 setPlaybackRate() {
        return new Action1<Float>() {
            @Override
            public void call(Float rate) {
                if (mHudlPlayer != null) {
                    mHudlPlayer.setPlaybackRate(rate);
                }
            }
        };
    }

    @Override
    public Action1 setRepeatMode() {
        return new Action1<HudlPlayer.RepeatMode>() {
            @Override
            public void call(HudlPlayer.RepeatMode repeatMode) {
                if (mHudlPlayer != null) {
                    mHudlPlayer.setPlaylistRepeatMode(repeatMode);
                }
            }
        };
    }

    @Override
    public Action1 setSurface() {
        return new Action1<Surface>() {
            @Override
            public void call(Surface surface) {
                if (mHudlPlayer != null) {
                    mHudlPlayer.setSurface(surface);
                }
            }
        };
    }

    @Override
    public Action1 startNewPlaylistItem() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer itemPosition) {
                if (mHudlPlayer != null) {
                    // Jumps to the playlist item at the given index.
                    mHudlPlayer.seekToItem(itemPosition);
                }
            }
        };
    }

    /**
     * Emitted through requestActivityEvent to subscribers of getActivityEventRelay.
     */
    public enum ActivityActionEvent {
        REQUEST_LANDSCAPE_LOCK,
        REQUEST_PORTRAIT_LOCK
    }

    /**
     * Emitted on the screen interaction stream: Interaction on each notifyScreenInteraction call,
     * and Timeout when the timer fires.
     */
    public enum ScreenNotifyState {
        Timeout,
        Interaction
    }
}
