/*
 * Hosts a video surface and drives a HudlPlayer on it: onCreate reads the fragment arguments, and
 * the HD or SD path is picked from a stored preference. onResume builds the player on first use
 * and reattaches it on later resumes. onPause pauses the player, detaches its callbacks and marks
 * it backgrounded. onDestroy releases it and keeps its position, so the next build seeks back
 * there. Player events drive the loading view, shutter and error snackbar and are passed on to
 * listeners the host sets. A Timer reports position and buffer to the update listener about 30
 * times a second.
 */
package com.elritec.hudroid.video.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.android.exoplayer.util.Util;
import com.google.android.exoplayer.util.VerboseLogUtil;
import com.google.android.material.snackbar.Snackbar;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.leroy.views.VideoLoadingView;
import com.elritec.hudroid.video.logging.VideoLog;
import com.elritec.hudroid.video.views.VideoSurfaceView;
import com.elritec.legacy_playback.core.HudlPlayer;
import com.elritec.legacy_playback.core.cache.HudlCacheControl;
import com.elritec.legacy_playback.core.callbacks.ErrorCallback;
import com.elritec.legacy_playback.core.callbacks.InformationalCallback;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.logging.Hudlog;

import java.util.Timer;
import java.util.TimerTask;

import com.google.common.collect.ImmutableMap;

public class HudlPlayerFragment extends BaseMonolithFragment implements SurfaceHolder.Callback,
        PlaybackCallback, ErrorCallback, View.OnTouchListener, InformationalCallback {
    private static final String TAG = HudlPlayerFragment.class.getSimpleName();
    /**
     * Passed to VerboseLogUtil.setEnableAllTags in onViewCreated, so player verbose logging stays
     * off while false.
     */
    private static final boolean DEBUG = false;
    /**
     * Possible values of mPreferredQuality, which decides whether preparePlayer loads mPathHD or
     * mPathSD.
     */
    private static final int QUALITY_SD = 0;
    private static final int QUALITY_HD = 1;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String KEY_VIDEO_PATH_HD = "com.elritec.hudroid.video.ui.HudlPlayerFragment.videoPathHD";
    public static final String KEY_VIDEO_PATH_SD = "com.elritec.hudroid.video.ui.HudlPlayerFragment.videoPathSD";
    public static final String KEY_VIDEO_THUMB = "com.elritec.hudroid.video.ui.HudlPlayerFragment.videoThumb";
    public static final String KEY_AUTO_PLAY = "com.elritec.hudroid.video.ui.HudlPlayerFragment.autoPlay";
    public static final String KEY_CACHING_ENABLED = "com.elritec.hudroid.video.ui.HudlPlayerFragment.cachingEnabled";

    /**
     * Set by the generated view binding and nulled again when it unbinds.
     */
    @BindView(R.id.shutter) View mShutterView;
    @BindView(R.id.surface_view) VideoSurfaceView mSurfaceView;
    @BindView(R.id.videoplayer_loading_view) VideoLoadingView mLoadingView;
    @BindView(R.id.thumbnail) ImageView mThumbnailImageView;
    
    /**
     * Volatile because the TimerTask reads it on the Timer's own thread while the main thread
     * builds or nulls it.
     */
    private volatile HudlPlayer mHudlPlayer;
    private OnPlayerUpdateListener mPlayerUpdateListener;
    private InformationalCallback mInformationCallback;
    private PlaybackCallback mPlaybackCallback;

    private boolean mCachingEnabled;
    private boolean mAutoPlay;
    /**
     * When true, the next onVideoSizeChanged logs a quality switch and clears it.
     */
    private boolean mQualityHasChangedForLogging;
    private boolean mShowPlaybackStateNotifications = true;
    /**
     * Saved by releasePlayer and passed to seekTo by the next preparePlayer; 0 on first build, so
     * playback starts from the beginning.
     */
    private long mPlayerPosition = 0;

    private int mPreferredQuality;
    private String mPathHD;
    private String mPathSD;
    private String mThumbnail;
    
    private Timer mPlaybackTimer;
    private TimerTask mTimerTask;
    /**
     * Derived from the video height in onVideoSizeChanged; null until the first size report.
     */
    private Quality mQuality;

    /**
     * Puts every setting into the arguments Bundle, which the framework keeps when it recreates
     * the fragment, so onCreate can read the settings back.
     */
    public static HudlPlayerFragment newInstance(String videoPathHD, String videoPathSD,
                                                 String thumbnail, boolean autoplay,
                                                 boolean cachingEnabled) {
        HudlPlayerFragment playerFragment = new HudlPlayerFragment();
        Bundle extras = new Bundle();
        extras.putString(KEY_VIDEO_PATH_HD, videoPathHD);
        extras.putString(KEY_VIDEO_PATH_SD, videoPathSD);
        extras.putString(KEY_VIDEO_THUMB, thumbnail);
        extras.putBoolean(KEY_AUTO_PLAY, autoplay);
        extras.putBoolean(KEY_CACHING_ENABLED, cachingEnabled);
        playerFragment.setArguments(extras);
        return playerFragment;
    }

    /**
     * value is the logged label; for SD_480, HD_720 and HD_1080 it is also the pixel height that
     * onVideoSizeChanged parses and compares.
     */
    public enum Quality {
        UNKNOWN("UNKNOWN"),
        AUTO("AUTO"),
        SD_480("480"),
        HD_720("720"),
        HD_1080("1080");

        private final String value;
        private Quality(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hudl_player_surface;
    }
    
    /**
     * Null before the first onResume and after releasePlayer.
     */
    public HudlPlayer getPlayer() {
        return mHudlPlayer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the paths stay null and autoplay and caching stay false.
        Bundle extras = getArguments();
        if (extras != null) {
            mPathHD = extras.getString(KEY_VIDEO_PATH_HD);
            mPathSD = extras.getString(KEY_VIDEO_PATH_SD);
            mThumbnail = extras.getString(KEY_VIDEO_THUMB);
            mAutoPlay = extras.getBoolean(KEY_AUTO_PLAY);
            mCachingEnabled = extras.getBoolean(KEY_CACHING_ENABLED);
        }

        // Read once per creation, so a changed preference only affects fragments created later.
        mPreferredQuality = PreferenceHelper.shouldUseHD() ? QUALITY_HD : QUALITY_SD;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onInformationUpdate(InformationalCallback.InfoType infoType, long value) {
        // Drops events once the fragment is detached, so the outer callback never runs without an
        // activity.
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (mInformationCallback != null) {
            mInformationCallback.onInformationUpdate(infoType, value);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only playback and error callbacks are detached; informational events still reach
        // onInformationUpdate while paused.
        if (mHudlPlayer != null) {
            if (mHudlPlayer.isPlaying()) {
                mHudlPlayer.pause();
            }
            mHudlPlayer.setPlaybackCallback(null);
            mHudlPlayer.setErrorCallback(null);
            mHudlPlayer.setBackgrounded(true);

            // Replaces the running timer with a new one, so the update listener keeps getting
            // ticks while paused.
            setupPlaybackTimer();
        }
        // The shutter covers the surface until onVideoSizeChanged hides it again.
        mShutterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlaybackError(ErrorCallback.ErrorType errorType) {
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        // Only these three types show an indefinite snackbar whose Exit action leaves through
        // onBackPressed; any other type is ignored.
        switch(errorType) {
            case PLAYER_ERROR:
            case HLS_ERROR:
            case DECODER_ERROR:
                View v = getView();
                if (v != null) {
                    Snackbar.make(v, getActivity().getString(R.string.videoplayer_generic_error), Snackbar.LENGTH_INDEFINITE)
                            .setAction("Exit", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Checked again because the snackbar can be tapped after the
                                    // fragment has detached.
                                    Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.onBackPressed();
                                }
                            }).show();
                }
                break;
            default: // show nothing
        }
    }

    @Override
    public void onPlayerStatusUpdate(PlaybackCallback.PlaybackState playbackState) {
        // Turning notices off only leaves the loading view alone; the outer playback callback
        // below still receives every state.
        if (mShowPlaybackStateNotifications) {
            switch(playbackState) {
                case PREPARING:
                    // PREPARING and BUFFERING show the view with different state codes; any other
                    // state hides it with code 0.
                    updateLoadingView(true, 3);
                    break;
                case BUFFERING:
                    updateLoadingView(true, 4);
                    break;
                case IDLE:
                case PLAYING:
                case ENDED:
                default:
                    updateLoadingView(false, 0);
            }
        }


        if (mPlaybackCallback != null) {
            mPlaybackCallback.onPlayerStatusUpdate(playbackState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume builds the player; later resumes undo what onPause did and hand it the
        // current surface.
        if (mHudlPlayer == null) {
            preparePlayer();
        } else {
            mHudlPlayer.setBackgrounded(false);
            mHudlPlayer.setPlaybackCallback(this);
            mHudlPlayer.setErrorCallback(this);
            mHudlPlayer.setSurface(mSurfaceView.getHolder().getSurface());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN notifies the listener, but returning true consumes every event, so the
        // surface keeps receiving the rest of the gesture.
        if (mPlayerUpdateListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            mPlayerUpdateListener.onSurfaceTouched();
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight, float widthHeightRatio) {
        Quality oldQuality = mQuality;

        // Exact height match: 720 gives HD_720, while 719 or 540 give UNKNOWN.
        if (videoHeight == Integer.parseInt(Quality.SD_480.value())) {
            mQuality = Quality.SD_480;
        } else if (videoHeight == Integer.parseInt(Quality.HD_720.value())) {
            mQuality = Quality.HD_720;
        } else if (videoHeight == Integer.parseInt(Quality.HD_1080.value())) {
            mQuality = Quality.HD_1080;
        } else {
            mQuality = Quality.UNKNOWN;
        }

        if (mQualityHasChangedForLogging) {
            mQualityHasChangedForLogging = false;

            Hudlog.logUsage(
                    VideoLog.VideoFunctions.QualitySwitched,
                    VideoLog.VideoOperations.VideoInterface)
                    .attributes(ImmutableMap.of(VideoLog.VideoFunctions.QualitySwitched.name(),
                            ImmutableMap.of("OldQuality", oldQuality.value(),
                                    "NewQuality", mQuality.value())))
                    .log();
        }

        // The first size report means frames are coming, so the shutter is hidden.
        mShutterView.setVisibility(View.GONE);
        // Width times the given ratio, over height: 1280 × 1.0 / 720 ≈ 1.78; a height of 0 gives 1
        // to avoid dividing by zero.
        float aspectRatio = videoHeight == 0 ? 1 : (videoWidth * widthHeightRatio) / videoHeight;
        mSurfaceView.setVideoWidthHeightRatio(aspectRatio);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads the thumbnail into its view; showThumbnail later decides whether it stays visible.
        Injections.get(ImageLoader.class).displayImage(mThumbnail, mThumbnailImageView, getImageOptions());
        mSurfaceView.setOnTouchListener(this);
        // The loading view shows with state 0 until the player reports a playback state.
        updateLoadingView(true, 0);

        VerboseLogUtil.setEnableAllTags(DEBUG);
    }

    public void preparePlayer() {
        String videoUrl =  mPreferredQuality == QUALITY_HD ? mPathHD : mPathSD;

        // Lets surfaceCreated and surfaceDestroyed attach and detach the player as the surface
        // comes and goes.
        mSurfaceView.getHolder().addCallback(this);

        // Builds the user agent from the application's label resource.
        String userAgent = Util.getUserAgent(getActivity(), getString(getActivity().getApplicationInfo().labelRes));
        HudlCacheControl cacheControl = new HudlCacheControl.Builder().setEnabled(mCachingEnabled).build();

        // Build the HudlPlayer object.
        User user = mSessionManager.getUser();
        // user.userId must be decimal text, or Integer.parseInt throws NumberFormatException;
        // getUser must return a user.
        mHudlPlayer = new HudlPlayer.Builder(
                getActivity(),
                userAgent,
                Integer.parseInt(user.userId), user.getAuthToken(),
                "Hudroid " + this.getClass().getSimpleName() + " " + HudlApplication.getVersionName(),
                HudlPlayer.FeatureSet.DEFAULT)
                .withCacheControl(cacheControl)
                .load(videoUrl)
                .into(mSurfaceView.getHolder().getSurface())
                .build();

        mHudlPlayer.setPlaybackCallback(this);
        mHudlPlayer.setInformationCallback(this);
        mHudlPlayer.setErrorCallback(this);
        // The seek is set before prepare, so a rebuilt player resumes where releasePlayer left
        // off.
        mHudlPlayer.seekTo(mPlayerPosition);
        mHudlPlayer.prepare();
        // If the surface does not exist yet, surfaceCreated supplies it later.
        mHudlPlayer.setSurface(mSurfaceView.getHolder().getSurface());
        if (mAutoPlay) {
            mHudlPlayer.play();
        }

        setupPlaybackTimer();
    }

    /** Release the player. */
    public void releasePlayer() {
        // The timer is stopped first so no tick queries a player that is being released.
        if (mPlaybackTimer != null) {
            mPlaybackTimer.cancel();
            mPlaybackTimer = null;
        }
        if (mHudlPlayer != null) {
            // Position is read before release, while the player can still answer.
            mPlayerPosition = mHudlPlayer.getVideoPosition();

            if (mPlayerUpdateListener != null)
                mPlayerUpdateListener.onRelease();

            mHudlPlayer.release();
            // Nulling it makes the next onResume build a new player.
            mHudlPlayer = null;
        }
    }

    /**
     * Sets the callback for informational events on the PlayerSurface
     * @param informationCallback - The interface to send the callback to
     */
    public void setInformationCallback(InformationalCallback informationCallback) {
        mInformationCallback = informationCallback;
    }

    /**
     * Sets the callback for information on player updates (PlayerPosition, etc)
     * @param onPlayerUpdate - The interface to send the callback to
     */
    public void setOnPlayerUpdateListener(OnPlayerUpdateListener onPlayerUpdate) {
        mPlayerUpdateListener = onPlayerUpdate;
    }

    /**
     * Sets the callback for playback events and status updates
     * @param playbackCallback - The interface to send the callback to
     */
    public void setPlaybackCallback(PlaybackCallback playbackCallback) {
        mPlaybackCallback = playbackCallback;
    }

    /**
     * Sets whether playback state notifications should be sent to the loading view.
     * @param showNotices true to show them, false otherwise
     */
    public void setShowPlaybackStateNotifications(boolean showNotices) {
        mShowPlaybackStateNotifications = showNotices;
    }

    /**
     * Show or hide the video thumbnail.
     * @param showThumbnail true to show the thumbnail, false otherwise
     */
    public void showThumbnail(boolean showThumbnail) {
        mThumbnailImageView.setVisibility(showThumbnail ? View.VISIBLE : View.GONE);
    }


    /** SurfaceHolder Callback methods **/
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guarded because the surface can be created before preparePlayer or after releasePlayer.
        if (mHudlPlayer != null)
            mHudlPlayer.setSurface(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mHudlPlayer != null)
            mHudlPlayer.clearSurface();
    }

    /**
     * Send player progress updates to the player update listener.
     */
    private void setupPlaybackTimer() {
        // Each tick copies the volatile field into a local, so a release on the main thread
        // mid-tick cannot null it between the check and the calls; once the player is gone the
        // task cancels itself.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                HudlPlayer player = mHudlPlayer;
                if (player == null) {
                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                    }
                    return;
                }

                if (mPlayerUpdateListener != null) {
                    mPlayerUpdateListener.onTick(player.getVideoPosition(), player.getBufferedPosition());
                }
            }
        };
        // Cancelling the old timer keeps a single timer and thread running when onPause and
        // preparePlayer both call this.
        if (mPlaybackTimer != null) {
            mPlaybackTimer.cancel();
        }
        mPlaybackTimer = new Timer();
        final int DELAY_FOR_FIRST_JOB = 1000;
        final int FRAMES_PER_SECOND = 30;
        // Integer division gives 1000 / 30 = 33 ms, about 30 ticks a second, starting one second
        // after scheduling.
        final int PERIOD_OF_SUBSEQUENT_JOBS = 1000 / FRAMES_PER_SECOND;
        mPlaybackTimer.schedule(mTimerTask, DELAY_FOR_FIRST_JOB, PERIOD_OF_SUBSEQUENT_JOBS);
    }

    private void updateLoadingView(boolean visible, int state) {
        // The view is null before binding and after unbind.
        if (mLoadingView == null)
            return;

        mLoadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLoadingView.setState(state);
    }

    /**
     * Implemented by the host: onTick runs on the Timer thread, not the main thread; onRelease
     * runs before the player is released; onSurfaceTouched fires on each touch down.
     */
    public interface OnPlayerUpdateListener {
        void onTick(long playerPosition, long bufferedPosition);
        void onRelease();
        void onSurfaceTouched();
    }
}
