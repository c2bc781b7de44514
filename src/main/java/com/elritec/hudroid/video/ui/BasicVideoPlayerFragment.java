/*
 * Runs a full-screen landscape video screen that hosts a child HudlPlayerFragment and drives a
 * bottom controls bar and a thin progress bar from the child's callbacks. On view creation it
 * locks orientation and fullscreen, reuses or adds the child player, registers itself as its
 * playback, informational and update listener, and hooks the seek bar; onPause unregisters those
 * listeners and onResume registers them again. Player status updates decide whether to restore a
 * position after a quality switch, pause after a replay reset, or attach the controls to the
 * player. Showing the controls slides the bar on and the mini progress bar off, and a handler
 * timeout hides them again while video plays. A buffer timeout in HD offers a switch to SD, which
 * releases and re-prepares the player and seeks back on the next PLAYING status.
 */
package com.elritec.hudroid.video.ui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.android.exoplayer.util.VerboseLogUtil;
import com.elritec.base.clients.platform.models.FeaturePrivilege;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.events.HideSidebarEvent;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.TeamUtils;
import com.elritec.hudroid.video.animators.BottomBarAnimator;
import com.elritec.hudroid.video.utilities.Block;
import com.elritec.hudroid.video.views.BasicVideoPlayerControlsView;
import com.elritec.legacy_playback.core.callbacks.InformationalCallback;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;

public class BasicVideoPlayerFragment extends BaseMonolithFragment
        implements HudlPlayerFragment.OnPlayerUpdateListener, PlaybackCallback,
        BasicVideoPlayerControlsView.PlayerControlsListener, InformationalCallback {

    /**
     * Argument keys read in onCreate; the HD and SD paths and the thumbnail go to
     * HudlPlayerFragment.newInstance, and any missing key leaves its field null.
     */
    public static final String KEY_VIDEO_PATH_HD = "com.elritec.hudroid.video.ui.BasicVideoPlayerFragment.videoPathHD";
    public static final String KEY_VIDEO_PATH_SD = "com.elritec.hudroid.video.ui.BasicVideoPlayerFragment.videoPathSD";
    public static final String KEY_VIDEO_CONTENTID = "com.elritec.hudroid.video.ui.BasicVideoPlayerFragment.videoContentId";
    public static final String KEY_VIDEO_THUMB = "com.elritec.hudroid.video.ui.BasicVideoPlayerFragment.videoThumb";

    /**
     * Quality codes compared against mPreferredQuality and handed to the controls view; onCreate
     * starts at QUALITY_HD when PreferenceHelper.shouldUseHD() is true.
     */
    private static final int QUALITY_SD = 0;
    private static final int QUALITY_HD = 1;

    /**
     * Delay in milliseconds before mHideControlsRunnable runs after restartControlTimeout posts
     * it.
     */
    private static final int UI_VISIBILITY_TIMEOUT = 3000; // 3 seconds.

    @BindView(R.id.basic_video_player_controller)
    BasicVideoPlayerControlsView mBasicVideoPlayerControllerView;
    @BindView(R.id.mini_video_progress_bar)
    ProgressBar mMiniProgressBar;

    protected String mContentId;
    /**
     * Set when the player is re-prepared for a new quality; the next PLAYING status clears it and
     * seeks to mPlayerPosition.
     */
    private boolean mQualityHasChanged;
    private boolean mQualityHasChangedForLogging;
    private int mPreferredQuality;
    private HudlPlayerFragment mHudlPlayerFragment;
    private String mPathHD;
    private String mPathSD;
    private String mThumbnail;
    private int mScreenHeight;
    private int mScreenWidth;

    /**
     * Position in milliseconds to restore, written by a quality change and by user seek-bar drags.
     */
    private long mPlayerPosition;
    /**
     * Set when ENDED rewinds to 0, so the next PLAYING status pauses the video instead of treating
     * it as a normal start.
     */
    private boolean doPlaybackEndedReset;

    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the fragment; it
     * only schedules mHideControlsRunnable.
     */
    final Handler mControlTimeoutHandler = new Handler();
    /**
     * Hides the controls only if they are still showing and the player is actually playing, so
     * paused, ended or buffering video keeps its controls up after the timeout.
     */
    private Runnable mHideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mBasicVideoPlayerControllerView != null
                            && mBasicVideoPlayerControllerView.isShowing()
                            && mHudlPlayerFragment.getPlayer() != null
                            && mHudlPlayerFragment.getPlayer().isPlaying()) {
                        hideControls();
                    }
                }
            });
        }
    };

    /**
     * Forwards each tick to the controls and the mini bar; the int casts hold for positions below
     * Integer.MAX_VALUE ms, about 24.8 days.
     */
    @Override
    public void onTick(long playbackPositionMillis, long bufferedPositionMillis) {
        if (mBasicVideoPlayerControllerView != null) {
            mBasicVideoPlayerControllerView.onPlaybackPositionUpdated((int) playbackPositionMillis);
            mBasicVideoPlayerControllerView.onBufferingUpdate(bufferedPositionMillis);
            updateMiniProgress(playbackPositionMillis);
        }
    }

    /**
     * Does nothing when the quality is unchanged; otherwise saves the position, releases the
     * player and sets the flag before preparePlayer so the PLAYING status that follows seeks back,
     * e.g. switching at 42,000 ms resumes at 42,000 ms.
     */
    @Override
    public void onPreferredQualityChanged(int quality, long position) {
        if (mPreferredQuality != quality) {
            mPreferredQuality = quality;
            mPlayerPosition = position;
            mBasicVideoPlayerControllerView.setPreferredQuality(mPreferredQuality);

            mHudlPlayerFragment.releasePlayer();
            mQualityHasChanged = true;
            mQualityHasChangedForLogging = true;

            mHudlPlayerFragment.preparePlayer();
        }
    }

    /**
     * Toggles the controls on a surface tap; only showing them starts the auto-hide timeout.
     */
    @Override
    public void onSurfaceTouched() {
        if (mBasicVideoPlayerControllerView.isShowing()) {
            hideControls();
        } else {
            showControls();
            restartControlTimeout();
        }
    }

    @Override
    public void onRelease() {
        if (mBasicVideoPlayerControllerView != null) {
            mBasicVideoPlayerControllerView.detachVideoPlayer();
        }
    }

    /**
     * Unregisters from the child player while paused so no callbacks reach this fragment, then
     * refreshes the play button icon; this assumes the controls view is bound whenever the child
     * exists.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mHudlPlayerFragment != null) {
            mHudlPlayerFragment.setPlaybackCallback(null);
            mHudlPlayerFragment.setInformationCallback(null);
            mHudlPlayerFragment.setOnPlayerUpdateListener(null);

            mBasicVideoPlayerControllerView.updatePlayButton();
        }
    }

    /**
     * Re-registers the listeners cleared in onPause; on first resume they were already set in
     * onViewCreated, so this just sets them again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mHudlPlayerFragment != null) {
            mHudlPlayerFragment.setPlaybackCallback(this);
            mHudlPlayerFragment.setInformationCallback(this);
            mHudlPlayerFragment.setOnPlayerUpdateListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mPathHD = arguments.getString(KEY_VIDEO_PATH_HD);
            mPathSD = arguments.getString(KEY_VIDEO_PATH_SD);
            mContentId = arguments.getString(KEY_VIDEO_CONTENTID);
            mThumbnail = arguments.getString(KEY_VIDEO_THUMB);
        }

        mPreferredQuality = PreferenceHelper.shouldUseHD() ? QUALITY_HD : QUALITY_SD;
        mQualityHasChanged = false;
        mQualityHasChangedForLogging = false;
    }

    /**
     * Reuses a child player restored by the child fragment manager after recreation and commits an
     * add transaction only for a new one, so a second player is never stacked in the container.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lockScreenAndOrientation();

        // The caching privilege of the current team becomes the last argument of newInstance.
        boolean cacheVideos = TeamUtils.checkPrivilege(mSessionManager.getTeam(),
                FeaturePrivilege.ANDROID_PLAYBACK_CACHING);

        HudlPlayerFragment restoredPlayerFragment = (HudlPlayerFragment) getChildFragmentManager()
                .findFragmentById(R.id.fragment_hudl_player);
        mHudlPlayerFragment = restoredPlayerFragment != null ? restoredPlayerFragment :
                HudlPlayerFragment.newInstance(mPathHD, mPathSD, mThumbnail, true, cacheVideos);
        mHudlPlayerFragment.setPlaybackCallback(this);
        mHudlPlayerFragment.setInformationCallback(this);
        mHudlPlayerFragment.setOnPlayerUpdateListener(this);
        if (restoredPlayerFragment == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_hudl_player, mHudlPlayerFragment)
                    .commit();
        }

        // Setup our video controls.
        mBasicVideoPlayerControllerView.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set in code arrives with fromUser false and is
                // ignored.
                if (fromUser) {
                    mPlayerPosition = progress;
                    mHudlPlayerFragment.getPlayer().seekTo(mPlayerPosition);
                    mBasicVideoPlayerControllerView.updateCurrentPlayTime(mPlayerPosition);
                    // Cancels the pending hide while dragging; nothing re-posts it when tracking
                    // stops, so the controls stay until the next tap or a normal PLAYING status.
                    mControlTimeoutHandler.removeCallbacks(mHideControlsRunnable);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stop the timeout from removing the controls view.
                mControlTimeoutHandler.removeCallbacks(mHideControlsRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // no op
            }
        });

        mBasicVideoPlayerControllerView.setPreferredQuality(mPreferredQuality);
        mBasicVideoPlayerControllerView.setPlayerControlsListener(this);

        // Turns off all ExoPlayer verbose logging tags.
        VerboseLogUtil.setEnableAllTags(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basic_video_player;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Waits for a layout pass with a nonzero view width, then replaces it with the display
        // size, parks the mini bar at y equal to the screen height (just below the bottom edge)
        // and hides it; removing the listener makes this run once.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getView() != null) {
                    mScreenWidth = getView().getWidth();
                    // mScreenHeight set here is what BottomBarAnimator receives for its on-screen
                    // and off-screen moves.
                    if (hasWidthBeenMeasured()) {
                        Point windowSize = new Point();
                        getActivity().getWindowManager()
                                .getDefaultDisplay()
                                .getSize(windowSize);
                        mScreenHeight = windowSize.y;
                        mScreenWidth = windowSize.x;

                        // Move the minimal progress bar just off the screen, and remove the global
                        // layout listener.
                        mMiniProgressBar.setY(mScreenHeight);
                        mMiniProgressBar.setVisibility(View.GONE);
                        removeGlobalLayoutListener();
                    }
                }
            }

            private boolean hasWidthBeenMeasured() {
                return mScreenWidth > 0;
            }

            private void removeGlobalLayoutListener() {
                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Cancels any pending hide so it cannot run after destruction, then restores the sidebar,
     * fullscreen state and orientation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mControlTimeoutHandler != null) {
            mControlTimeoutHandler.removeCallbacks(mHideControlsRunnable);
        }

        unlockScreenAndOrientation();
    }

    /**
     * Ignored while the fragment has no activity; a buffer timeout only prompts in HD, while in SD
     * it falls through with no effect.
     */
    @Override
    public void onInformationUpdate(InformationalCallback.InfoType type, long value) {
        if (getActivity() == null) {
            return;
        }

        switch (type) {
            case BUFFER_TIMEOUT:
                if (mPreferredQuality == QUALITY_HD) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                    // Pause the video, and ask the user to switch to low quality.
                    mHudlPlayerFragment.getPlayer().pause();
                    mBasicVideoPlayerControllerView.updatePlayButton();
                    alertDialog.setTitle(R.string.vi_slow_network_title)
                            .setMessage(R.string.vi_switch_to_low_quality)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Yes switches to SD at the current position through the same
                                    // release and re-prepare path as a manual quality change.
                                    onPreferredQualityChanged(
                                            QUALITY_SD,
                                            mHudlPlayerFragment.getPlayer().getVideoPosition());
                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Continue playing the video.
                                    mHudlPlayerFragment.getPlayer().play();
                                    mBasicVideoPlayerControllerView.updatePlayButton();
                                }
                            });
                    alertDialog.create().show();
                }
                break;
        }
    }

    @Override
    public void onPlayerStatusUpdate(PlaybackState state) {
        switch (state) {
            case PLAYING:
                // The PLAYING branches are checked in priority order: quality restore first, then
                // replay reset, then the normal start handling.
                if (mQualityHasChanged) {
                    mQualityHasChanged = false;
                    mHudlPlayerFragment.getPlayer().seekTo(mPlayerPosition);
                } else if (doPlaybackEndedReset) {
                    doPlaybackEndedReset = false;
                    //put video in its initial state after having played once before
                    mHudlPlayerFragment.getPlayer().pause();
                } else {
                    // Normal start: hides the thumbnail, attaches the controls and sizes the mini
                    // bar once per attach, and restarts the hide timeout if the controls are
                    // visible.
                    mHudlPlayerFragment.showThumbnail(false);

                    if (mBasicVideoPlayerControllerView != null
                            && !mBasicVideoPlayerControllerView.isAttachedToPlayer()) {
                        mBasicVideoPlayerControllerView.attachToVideoPlayer(
                                mHudlPlayerFragment.getPlayer());
                        setupMiniProgressbar();
                    }

                    if (mBasicVideoPlayerControllerView != null
                            && mBasicVideoPlayerControllerView.isShowing()) {
                        restartControlTimeout();
                    }
                }
                break;
            // On end the controls come back, the player rewinds to 0 and the flag makes the
            // following PLAYING status pause, leaving the video at its start with the thumbnail
            // shown.
            case ENDED:
                if (mBasicVideoPlayerControllerView != null
                        && !mBasicVideoPlayerControllerView.isShowing()) {
                    showControls();
                }

                if (mHudlPlayerFragment.getPlayer() != null) {
                    mHudlPlayerFragment.getPlayer().seekTo(0);
                    doPlaybackEndedReset = true;
                    if (mBasicVideoPlayerControllerView != null) {
                        mBasicVideoPlayerControllerView.setPlayButton();
                    }
                }

                mHudlPlayerFragment.showThumbnail(true);
                break;
            // Buffering shows the controls without starting a timeout, so they stay up until the
            // next tap or PLAYING status.
            case BUFFERING:
                if (mBasicVideoPlayerControllerView != null
                        && !mBasicVideoPlayerControllerView.isShowing()) {
                    showControls();
                }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthRatio) {

    }

    /**
     * The max is the duration in milliseconds, matching the positions from onTick; e.g. a 90,000
     * ms video at 45,000 ms fills half the bar.
     */
    private void setupMiniProgressbar() {
        mMiniProgressBar.setMax((int) mHudlPlayerFragment.getPlayer().getDuration());
        mMiniProgressBar.setProgress(0);
        mMiniProgressBar.setSecondaryProgress(0);
    }

    private void updateMiniProgress(long playbackPositionMillis) {
        mMiniProgressBar.setProgress((int) playbackPositionMillis);
    }

    /**
     * Hides the sidebar through the event bus, makes the activity fullscreen and allows either
     * landscape orientation by sensor.
     */
    private void lockScreenAndOrientation() {
        // Hide the sidebar
        mEventBus.post(new HideSidebarEvent(true));
        DisplayUtility.updateParentActivityFullscreen(getActivity(), true);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * Reverses lockScreenAndOrientation, returning orientation to unspecified.
     */
    private void unlockScreenAndOrientation() {
        // Bring back the sidebar
        mEventBus.post(new HideSidebarEvent(false));
        DisplayUtility.updateParentActivityFullscreen(getActivity(), false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }


    // region | mControlTimeoutHandler
    private void restartControlTimeout() {
        mControlTimeoutHandler.removeCallbacks(mHideControlsRunnable);
        mControlTimeoutHandler.postDelayed(mHideControlsRunnable, UI_VISIBILITY_TIMEOUT);
    }

    private void showControls() {
        animateControls();
    }

    private void hideControls() {
        animateControlsAway();
    }

    /**
     * Slides the controls bar on and the mini progress bar off together; the showing flag changes
     * only when the bar's move completes.
     */
    private void animateControls() {
        new BottomBarAnimator.Builder(getActivity(), mScreenHeight)
                .moveOnScreen(mBasicVideoPlayerControllerView)
                .onMovesComplete(new Block() {
                    @Override
                    public void call() {
                        if (mBasicVideoPlayerControllerView != null) {
                            mBasicVideoPlayerControllerView.setShowing(true);
                        }
                    }
                })
                .build()
                .start();

        new BottomBarAnimator.Builder(getActivity(), mScreenHeight)
                .moveOffScreen(mMiniProgressBar)
                .build()
                .start();
    }

    /**
     * Mirror of animateControls: the bar slides off, the mini progress bar slides on, and the
     * showing flag clears after the move.
     */
    private void animateControlsAway() {
        new BottomBarAnimator.Builder(getActivity(), mScreenHeight)
                .moveOffScreen(mBasicVideoPlayerControllerView)
                .onMovesComplete(new Block() {
                    @Override
                    public void call() {
                        if (mBasicVideoPlayerControllerView != null) {
                            mBasicVideoPlayerControllerView.setShowing(false);
                        }
                    }
                })
                .build()
                .start();

        new BottomBarAnimator.Builder(getActivity(), mScreenHeight)
                .moveOnScreen(mMiniProgressBar)
                .build()
                .start();
    }
    //endregion
}
