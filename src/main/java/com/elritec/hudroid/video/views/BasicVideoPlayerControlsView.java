/*
 * Renders play/pause, elapsed and total time, a seek bar and a quality picker over a HudlPlayer
 * that the host attaches with attachToVideoPlayer and drops with detachVideoPlayer. The host
 * drives the display by calling onPlaybackPositionUpdated and onBufferingUpdate. The view's own
 * buttons act on the attached player and then refresh the play icon from its isPlaying state.
 * Every click handler returns early when no player is attached, so the buttons do nothing between
 * a detach and the next attach. A chosen quality is reported through PlayerControlsListener
 * together with the playback position at that moment.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.utilities.FormatUtility;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.legacy_playback.core.HudlPlayer;

/**
 * A view that shows the controls for the basic video player
 */
public class BasicVideoPlayerControlsView extends RelativeLayout {
    /**
     * Kept for building the quality dialog, which needs the context the view was created with.
     */
    private Context mContext;
    private HudlPlayer mVideoPlayer;
    /**
     * Index into the video_qualities array that the dialog shows as checked; it changes only
     * through setPreferredQuality, not when the user picks an item.
     */
    private int mPreferredQuality;

    @BindView(R.id.videoplayer_controls_playpause)
    protected ImageButton mButtonPlayPause;
    @BindView(R.id.videoplayer_text_curplaytime)
    protected TextView mTextCurTime;
    @BindView(R.id.videoplayer_text_endplaytime)
    protected TextView mTextEndTime;
    @BindView(R.id.videoplayer_seekbar)
    protected SeekBar mSeekBar;
    @BindView(R.id.videoplayer_quality_toggle_button)
    protected ImageButton mButtonQualityToggle;

    /**
     * Only stored and returned by isShowing and setShowing; nothing in this view changes its own
     * visibility from it.
     */
    private boolean isShowing = true;

    private PlayerControlsListener mListener;

    public interface PlayerControlsListener {
        /**
         * which is the index of the picked row in the video_qualities array, and lastPosition is
         * the player's position read after play() was called.
         */
        void onPreferredQualityChanged(int preferredQuality, long lastPosition);
    }

    public BasicVideoPlayerControlsView(Context context) {
        super(context);
        init(context);
    }

    public BasicVideoPlayerControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasicVideoPlayerControlsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context c) {
        mContext = c;
        View.inflate(c, R.layout.view_basic_video_player_controller, this);
        // Binds the annotated fields to children of the layout just inflated into this view, so it
        // has to follow the inflate call.
        ButterKnife.bind(this, this);
    }

    private void registerListeners() {
        mButtonPlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mVideoPlayer == null) {
                    return;
                }

                // Play or pause the video player
                if (mVideoPlayer.isPlaying()) {
                    mVideoPlayer.pause();
                } else {
                    mVideoPlayer.play();
                }

                // Reads isPlaying again after the toggle rather than assuming the new state, so
                // the icon follows whatever the player reports.
                updatePlayButton();
            }
        });

        mButtonQualityToggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mVideoPlayer == null) {
                    return;
                }

                // Playback is paused while the dialog is open, and both dialog buttons resume it.
                mVideoPlayer.pause();
                updatePlayButton();

                // Show an alert dialog containing the options for video quality
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.vi_quality)
                        .setSingleChoiceItems(R.array.video_qualities, mPreferredQuality, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (mVideoPlayer == null) {
                                    return;
                                }
                                mVideoPlayer.play();
                                updatePlayButton();

                                if (mListener != null) {
                                    // The listener is called only when one is set; this view does
                                    // not pass the new quality to the player itself.
                                    mListener.onPreferredQualityChanged(which, mVideoPlayer.getVideoPosition());
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mVideoPlayer == null) {
                                    return;
                                }
                                mVideoPlayer.play();
                                updatePlayButton();
                            }
                        })
                        .setCancelable(false);
                builder.create().show();
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Skips listener setup in the layout editor preview.
        if (isInEditMode()) return;

        // Listeners are registered only here, which Android calls after the view is inflated from
        // XML.
        registerListeners();
    }

    // Keep the seek bar and current playtime in sync with what the player reports
    public void onPlaybackPositionUpdated(long currentPosition) {
        updateSeekBarProgress(currentPosition);
        updateCurrentPlayTime(currentPosition);
    }

    // Keep the secondary seek bar in sync with the player's buffering progress
    public void onBufferingUpdate(long percent) {
        updateSeekBarSecondaryProgress(percent);
    }

    /**
     * Attaches controls to a video player to control
     * @param player    Video player to attach to
     */
    public void attachToVideoPlayer(HudlPlayer player) {
        // player must not be null, since its duration is read right away; the field is set first
        // so that updatePlayButton below sees the new player.
        mVideoPlayer = player;

        // Reset the views
        mSeekBar.setMax((int) player.getDuration());
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        updateEndPlayTime((int) mVideoPlayer.getDuration());

        updatePlayButton();
    }

    public void detachVideoPlayer() {
        // Only drops the reference; the seek bar, times and icon keep their last values until the
        // next attach.
        mVideoPlayer = null;
    }

    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    public boolean isAttachedToPlayer() {
        return mVideoPlayer != null;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean isShowing){
        this.isShowing = isShowing;
    }

    public void updateCurrentPlayTime(final long curPosition) {
        ThreadManager.postToMainThread(new Runnable() {

            @Override
            public void run() {
                // The position is narrowed to int before formatting, and the text is set inside a
                // Runnable handed to ThreadManager.
                final String formattedTime = FormatUtility.getFormattedPlayTime((int) curPosition, true);
                mTextCurTime.setText(formattedTime);
            }
        });
    }

    private void updateEndPlayTime(final long maxPosition) {
        ThreadManager.postToMainThread(new Runnable() {

            @Override
            public void run() {
                final String formattedTime = FormatUtility.getFormattedPlayTime((int) maxPosition, true);
                mTextEndTime.setText(formattedTime);
            }
        });
    }

    public void updatePlayButton() {
        // With no player attached the icon stays as it was.
        if (mVideoPlayer == null) {
            return;
        }

        // A playing player shows the pause icon and a stopped one the play icon, since the button
        // offers the opposite action.
        if (mVideoPlayer.isPlaying()) {
            setPauseButton();
        } else {
            setPlayButton();
        }
    }

    public void setPlayButton() {
        ThreadManager.runOnUi(new Runnable() {

            @Override
            public void run() {
                mButtonPlayPause.setImageResource(R.drawable.icon_media_play);
            }
        });
    }

    public void setPauseButton() {
        ThreadManager.runOnUi(new Runnable() {

            @Override
            public void run() {
                mButtonPlayPause.setImageResource(R.drawable.icon_media_pause);
            }
        });
    }

    private void updateSeekBarProgress(final long progress) {
        ThreadManager.runOnUi(new Runnable() {

            @Override
            public void run() {
                mSeekBar.setProgress((int) progress);
            }
        });
    }

    private void updateSeekBarSecondaryProgress(final long progress) {
        ThreadManager.runOnUi(new Runnable() {

            @Override
            public void run() {
                mSeekBar.setSecondaryProgress((int) progress);
            }
        });
    }

    public void setPlayerControlsListener(PlayerControlsListener listener) {
        mListener = listener;
    }

    public void setPreferredQuality(int preferredQuality) {
        // Only read when the quality dialog is next opened.
        mPreferredQuality = preferredQuality;
    }
}
