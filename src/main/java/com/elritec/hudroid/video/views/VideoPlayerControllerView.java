/*
 * Playback control bar for a VideoPlayerView. It inflates its layout, binds the child views, and
 * turns button clicks, long presses, seek-bar drags and EventBus seek events into calls on the
 * attached player. The player side pushes position, buffering, prepare and error updates back in,
 * which refresh the seek bar, the time labels and the play icon. attachToVideoPlayer must run
 * before any method that reaches the player. Annotation droplets sit over the seek bar in a
 * container that onMeasure keeps aligned with it. The bus registration starts at construction, is
 * dropped on detach and is restored on reattach.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elritec.base.clients.local_storage.models.video.ClipAngle;
import com.elritec.base.clients.local_storage.models.video.annotations.Annotation;
import com.elritec.base.di.Injections;
import com.elritec.base.utilities.FormatUtility;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.highlights.events.highlightworkflow.HighlightButtonClickedEvent;
import com.elritec.hudroid.highlights.views.HighlightButton;
import com.elritec.hudroid.video.events.SpotShadowSeekerUpdatedEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import kotlin.Lazy;

/**
 * Acts as its own click, long-click, touch and seek-bar listener; each callback tells its sources
 * apart by comparing the view with the bound fields.
 */
public class VideoPlayerControllerView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, android.widget.SeekBar.OnSeekBarChangeListener {
    /**
     * Injected in every constructor before init runs, because init already registers this view
     * with the bus.
     */
    private final Lazy<EventBus> mEventBus;

    /**
     * Set only by attachToVideoPlayer and null until then; most control and event paths
     * dereference it without a check.
     */
    private VideoPlayerView mVideoPlayer;
    private OnClipRequestListener mOnClipRequestListener;

    /**
     * Set by annotationsToggled and starts false, so droplets added before the first toggle get no
     * drop-in animation; droplet visibility on creation follows the player's own
     * annotationsEnabled field instead.
     */
    private boolean mAnnotationsEnabled;
    /**
     * Last position sent through seekVideoTo, starting at 0; seeks closer than 100 to it are
     * skipped.
     */
    private int mLastUserSeekPosition;

    /**
     * These fields are filled by the generated binding from the inflated layout and become null
     * again after unbind.
     */
    @BindView(R.id.videoplayer_controls_playpause) protected ImageButton mButtonPlayPause;
    @BindView(R.id.videoplayer_controls_nextclip) protected ImageButton mButtonNextClip;
    @BindView(R.id.videoplayer_controls_prevclip) protected ImageButton mButtonPrevClip;
    @BindView(R.id.videoplayer_controls_loopclip) protected ImageButton mButtonLoopClip;
    @BindView(R.id.videoplayer_seekbar) protected SeekBar mSeekBar;
    @BindView(R.id.videoplayer_annotation_droplet_container) protected FrameLayout mAnnotationDropletContainerLayout;
    @BindView(R.id.videoplayer_text_curplaytime) protected TextView mTextCurTime;
    @BindView(R.id.videoplayer_text_endplaytime) protected TextView mTextEndTime;
    @BindView(R.id.videoplayer_controls_highlight_container) protected FrameLayout mHighlightBtnContainer;
    @BindView(R.id.videoplayer_controls_highlight) protected HighlightButton mButtonHighlight;
    /**
     * Droplets currently in the container; the list is created in onFinishInflate, so the droplet
     * methods need inflation to have finished outside edit mode.
     */
    private List<AnnotationDropletView> mAnnotationDropletViews;

    /**
     * Each of the three constructors injects the bus first, because init registers this view with
     * it.
     */
    public VideoPlayerControllerView(Context context) {
        super(context);
        mEventBus = Injections.inject(EventBus.class);
        init(context);
    }

    public VideoPlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEventBus = Injections.inject(EventBus.class);
        init(context);
    }

    public VideoPlayerControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEventBus = Injections.inject(EventBus.class);
        init(context);
    }

    /**
     * Inflates the controller layout into this view, then binds the fields; binding must follow
     * inflation because it looks the views up by id among the inflated children. Edit mode (layout
     * preview) skips bus registration.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_video_player_controller, this);
        ButterKnife.bind(this, this);

        if (!isInEditMode()) {
            mEventBus.getValue().register(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Checks registration first because init already registered; greenrobot EventBus throws
        // when a subscriber is registered twice.
        if (!isInEditMode() && !mEventBus.getValue().isRegistered(this)) {
            mEventBus.getValue().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops event delivery to a view that is off screen;
        // onAttachedToWindow registers it again.
        if (!isInEditMode()) {
            mEventBus.getValue().unregister(this);
        }

        super.onDetachedFromWindow();
    }

    /**
     * Prev and next get click, long-click and touch listeners, so a short press changes the clip
     * while a long press changes speed until release.
     */
    private void registerListeners() {
        mButtonPlayPause.setOnClickListener(this);
        mButtonPrevClip.setOnClickListener(this);
        mButtonNextClip.setOnClickListener(this);
        mButtonLoopClip.setOnClickListener(this);
        mButtonPrevClip.setOnLongClickListener(this);
        mButtonNextClip.setOnLongClickListener(this);
        mButtonPrevClip.setOnTouchListener(this);
        mButtonNextClip.setOnTouchListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Used when a seek event arrives outside seek-only mode: it enters the mode, jumps to pos,
     * pauses, then leaves the mode at pos with true as the first argument.
     */
    private void seekAndPause(int pos) {
        mVideoPlayer.startSeekOnlyMode();
        mVideoPlayer.seekTo(pos);
        mVideoPlayer.pause();
        mVideoPlayer.stopSeekOnlyMode(true, pos);
    }

    /**
     * Throttles seeks to moves of more than 100 from the last one. For example, with a last
     * position of 5000, 5080 is ignored while 5150 seeks (when the player is prepared) and becomes
     * the new reference. The reference is updated even when the player is not prepared.
     */
    private void seekVideoTo(int newPos) {
        if (Math.abs(newPos - mLastUserSeekPosition) > 100) {
            if (mVideoPlayer.isPrepared()) {
                mVideoPlayer.seekTo(newPos);
            }
            mLastUserSeekPosition = newPos;
        }
    }

    /**
     * The seek bar and the droplet container share visibility because the droplets sit on the bar.
     */
    private void setSeekBarAndAnnotationsVisible(int visibility) {
        mSeekBar.setVisibility(visibility);
        mAnnotationDropletContainerLayout.setVisibility(visibility);
    }

    private void setTimestampsVisible(int visibility) {
        mTextCurTime.setVisibility(visibility);
        mTextEndTime.setVisibility(visibility);
    }

    private void setVideoControlsVisible(int visibility) {
        mButtonPrevClip.setVisibility(visibility);
        mButtonNextClip.setVisibility(visibility);
        mButtonLoopClip.setVisibility(visibility);
        mButtonPlayPause.setVisibility(visibility);
    }

    /**
     * Runs from onFinishInflate. It shows every control, and only when a player is already
     * attached with a nonzero duration does it fill the end-time label and leave seek-only mode if
     * that mode is active.
     */
    private void setup() {
        setVideoControlsVisible(VISIBLE);
        setTimestampsVisible(VISIBLE);
        setSeekBarAndAnnotationsVisible(VISIBLE);

        if ((mVideoPlayer != null) && (mVideoPlayer.getDuration() != 0)) {
            updateEndPlayTime(mVideoPlayer.getDuration());

            stopSeekOnlyModeIfNeeded();
        }
    }

    private void stopSeekOnlyModeIfNeeded() {
        if (mVideoPlayer.isSeekOnlyMode()) {
            mVideoPlayer.stopSeekOnlyMode(true, mVideoPlayer.getCurrentPosition());
        }
    }

    /**
     * Formats the position with FormatUtility and sets the current-time label from a runnable
     * handed to ThreadManager.postToMainThread.
     */
    private void updateCurrentPlayTime(int progress) {
        final int milliseconds = progress;
        ThreadManager.postToMainThread(new Runnable() {
            @Override
            public void run() {
                String time = FormatUtility.getFormattedPlayTime(milliseconds, true);

                mTextCurTime.setText(time);
            }
        });
    }

    /**
     * Same as updateCurrentPlayTime, but for the end-time label.
     */
    private void updateEndPlayTime(int pos) {
        final int milliseconds = pos;
        ThreadManager.postToMainThread(new Runnable() {
            @Override
            public void run() {
                String time = FormatUtility.getFormattedPlayTime(milliseconds, true);

                mTextEndTime.setText(time);
            }
        });
    }

    /**
     * Progress is in the bar's units, which are playback positions once onPrepared has set the max
     * to the duration.
     */
    private void updateSeekBarProgress(int progress) {
        final int finalProgress = progress;
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setProgress(finalProgress);
            }
        });
    }

    /**
     * Secondary progress marks the buffered span; onBufferingUpdate supplies it already scaled to
     * the bar's max.
     */
    private void updateSeekBarSecondaryProgress(int progress) {
        final int finalProgress = progress;
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setSecondaryProgress(finalProgress);
            }
        });
    }

    /**
     * Builds one droplet for an annotation inside a runnable that ThreadManager delays by 200, so
     * the seek-bar width used for the margin is whatever it is when the runnable runs. The droplet
     * is 32dp square, and its left margin places it in proportion along the bar.
     */
    public void addAnnotationDroplet(final Annotation annotation, final ClipAngle clipAngle, final Animation animation) {
        ThreadManager.delayOnMainThread(new Runnable() {
            @Override
            public void run() {
                final AnnotationDropletView annotationDroplet = new AnnotationDropletView(getContext());
                // These first params take the new droplet's measured size; the 32dp values replace
                // them below before the final setLayoutParams.
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(annotationDroplet.getMeasuredWidth(), annotationDroplet.getMeasuredHeight());

                // Initial visibility comes from the player's annotationsEnabled field, not from
                // this view's mAnnotationsEnabled.
                annotationDroplet.setVisibility(mVideoPlayer.annotationsEnabled ? VISIBLE : INVISIBLE);

                mAnnotationDropletContainerLayout.addView(annotationDroplet, layoutParams);

                // For example, clipAngle.duration 300000 gives 30.0 and annotation.time 15 gives
                // percentAlong 0.5; with a 400px usable bar and a thumb offset of 16, the left
                // margin is 200 - 8 = 192.
                double duration = (double) clipAngle.duration / 10000.0;
                double percentAlong = (double) annotation.time / duration;

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
                // The margin is relative to the droplet container, which onMeasure aligns with the
                // seek bar's left edge and width.
                layoutParams.leftMargin = (int) (percentAlong * actualBarWidth()) - (mSeekBar.getThumbOffset() / 2);
                annotationDroplet.setLayoutParams(layoutParams);

                annotationDroplet.setAnnotation(annotation);

                // Tracked so that addAnnotationDropletsForAngle and annotationsToggled can reach
                // it later.
                mAnnotationDropletViews.add(annotationDroplet);

                // The drop-in animation plays only when an animation was passed and annotations
                // are toggled on in this view.
                if ((animation != null) && mAnnotationsEnabled) {
                    annotationDroplet.startAnimation(animation);
                }
            }

            /**
             * Return the number of pixels wide the SeekBar is without the frame/padding
             */
            private int actualBarWidth() {
                return mSeekBar.getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight();
            }

        }, 200);
    }

    /**
     * Replaces every droplet with those of the given angle: it removes and forgets the current
     * ones, then schedules one droplet per valid annotation, but only when the angle reports a
     * valid annotation. All new droplets share one animation that slides them 100 pixels down into
     * place over 400 ms. fillBefore keeps the start offset applied before the animation begins.
     */
    public void addAnnotationDropletsForAngle(ClipAngle angle) {
        for (AnnotationDropletView dropletView : mAnnotationDropletViews) {
            mAnnotationDropletContainerLayout.removeView(dropletView);
        }
        mAnnotationDropletViews.clear();

        Animation animation = new TranslateAnimation(0, 0, -100, 0);
        animation.setDuration(400);
        animation.setFillBefore(true);

        if (angle.hasValidAnnotation()) {
            for (Annotation annotation : angle.annotations) {
                if (annotation.isValid()) {
                    addAnnotationDroplet(annotation, angle, animation);
                }
            }
        }
    }

    /**
     * Stores the flag for later droplet animations and shows or hides the existing droplets;
     * INVISIBLE keeps their space in the container.
     */
    public void annotationsToggled(boolean enabled) {
        mAnnotationsEnabled = enabled;

        for (AnnotationDropletView v : mAnnotationDropletViews) {
            v.setVisibility(mAnnotationsEnabled ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Must be called before the playback, seek, highlight-cancel and event paths, which use the
     * player without a null check.
     */
    public void attachToVideoPlayer(VideoPlayerView videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    /**
     * Posts the highlight state as it is at the moment of the click; the generated binding wires
     * this method with a debouncing click listener.
     */
    @OnClick(R.id.videoplayer_controls_highlight_container)
    public void highlightButtonClicked(View view) {
        mEventBus.getValue().post(new HighlightButtonClickedEvent(mButtonHighlight.isHighlighted()));
    }

    /**
     * Refreshes only the current-time label, using the player's position.
     */
    public void highlightCanceled() {
        int curTime = mVideoPlayer.getCurrentPosition();
        updateCurrentPlayTime(curTime);
    }

    public boolean isRewindingOrSlowMotioning() {
        return mVideoPlayer.isRewindingOrSlowMotioning();
    }

    /**
     * Forwarded only when a listener has been set, otherwise the press does nothing; prevClicked
     * does the same for the previous clip.
     */
    public void nextClicked() {
        if (mOnClipRequestListener != null) {
            mOnClipRequestListener.onNextClipRequested();
        }
    }

    /**
     * Scales a buffering percentage to the bar. With max 120000 and 25 percent, secondary progress
     * becomes 30000; before onPrepared the max is 100, so the value equals the percent.
     */
    public void onBufferingUpdate(int percent) {
        updateSeekBarSecondaryProgress((int)((percent / 100.0) * (double) mSeekBar.getMax()));
    }

    @Override
    public void onClick(View view) {
        if (view == mButtonPlayPause) {
            playPauseClicked();
        }
        else if (view == mButtonPrevClip) {
            prevClicked();
        }
        else if (view == mButtonNextClip) {
            nextClicked();
        }
        else if (view == mButtonLoopClip) {
            // Toggles the stored watching mode and shows the matching icon: 200 selects the
            // loop-off icon and 201 the loop-one icon, and any other returned value leaves the
            // icon unchanged.
            int videoWatchingMode = PreferenceHelper.toggleVideoWatchingMode();

            if (videoWatchingMode == 200) {
                mButtonLoopClip.setImageResource(R.drawable.icon_player_loopoff);
            }
            else if (videoWatchingMode == 201) {
                mButtonLoopClip.setImageResource(R.drawable.icon_player_loopone);
            }
        }
    }

    /**
     * Called by EventBus for each SpotShadowSeekerUpdatedEvent while this view is registered. In
     * seek-only mode the position goes through the throttled seekVideoTo; otherwise seekAndPause
     * enters and leaves that mode around a single seek. Both time labels are then set to the event
     * position.
     */
    public void onEvent(SpotShadowSeekerUpdatedEvent event) {
        int pos = event.position;

        if (mVideoPlayer.isSeekOnlyMode()) {
            seekVideoTo(pos);
        }
        else {
            seekAndPause(pos);
        }

        updateCurrentPlayTime(pos);
        updateEndPlayTime(pos);
    }

    /**
     * The bound views already exist here, because init bound them during construction; edit mode
     * skips setup, listener wiring and creation of the droplet list.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            return;
        }

        setup();
        registerListeners();
        mAnnotationDropletViews = new ArrayList<AnnotationDropletView>();
    }

    /**
     * A long press on prev starts fast rewind and on next starts slow forward. Returning true
     * consumes the press, so the clip-change click does not also fire, and onTouch ends the speed
     * change on release.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view == mButtonPrevClip) {
            startFastRewind();
            return true;
        }
        else if (view == mButtonNextClip) {
            startSlowForward();
            return true;
        }

        return false;
    }

    /**
     * Keeps the droplet container aligned with the seek bar, so droplet margins computed from the
     * bar's width land on it. getLeft reflects the last layout, so a pass that sees 0 skips the
     * adjustment.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int seekBarLeft = mSeekBar.getLeft();
        int seekBarWidth = mSeekBar.getMeasuredWidth();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mAnnotationDropletContainerLayout.getLayoutParams();

        if ((seekBarLeft > 0) && (seekBarWidth > 0)) {
            params.leftMargin = seekBarLeft;
            params.width = seekBarWidth;

            mAnnotationDropletContainerLayout.setLayoutParams(params);

            // calling super again should measure the new size
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Player callback for position ticks: moves the bar and the current-time label to the same
     * value.
     */
    public void onPlaybackPositionUpdated(int pos) {
        updateSeekBarProgress(pos);
        updateCurrentPlayTime(pos);
    }

    /**
     * Resets for a new source, with max 100 as a placeholder until onPrepared sets the real
     * duration. It touches views directly, so it must run on the main thread.
     */
    public void onPrepareStarted() {
        mSeekBar.setMax(100);
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        updateCurrentPlayTime(0);
        mTextEndTime.setText("00:00:00");
    }

    /**
     * Sets the end label and makes the bar's max equal the duration, so from then on progress
     * values are playback positions.
     */
    public void onPrepared() {
        String endTime = FormatUtility.getFormattedPlayTime(mVideoPlayer.getDuration(), true);
        mTextEndTime.setText(endTime);

        int videoDuration = mVideoPlayer.getDuration();
        mSeekBar.setMax(videoDuration);
    }

    /**
     * Only user drags seek; setProgress calls from position updates also reach this callback, but
     * with fromUser false.
     */
    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            seekVideoTo(progress);
            updateCurrentPlayTime(progress);
        }
    }

    /**
     * A drag is bracketed by seek-only mode, which is entered on touch and left on release at the
     * bar's final progress.
     */
    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
        mVideoPlayer.startSeekOnlyMode();
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        mVideoPlayer.stopSeekOnlyMode(true, seekBar.getProgress());
    }

    /**
     * Ends any speed change a long press started once the finger lifts or the gesture is
     * cancelled. Returning false lets click and long-click detection still see the events.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ((view == mButtonNextClip) || (view == mButtonPrevClip)) {
            if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                stopAdjustedPlaybackSpeed();
            }
        }

        return false;
    }

    /**
     * Clears both kinds of progress after an error and leaves the labels as they were.
     */
    public void onVideoViewError() {
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
    }

    /**
     * Chooses pause or start from the player's current state; the icon is refreshed separately by
     * updatePlayButton.
     */
    public void playPauseClicked() {
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
        else {
            mVideoPlayer.start();
        }
    }

    public void prevClicked() {
        if (mOnClipRequestListener != null) {
            mOnClipRequestListener.onPreviousClipRequested();
        }
    }

    /**
     * Disables both the container, which receives the click, and the button itself.
     */
    public void setHighlightButtonEnabled(boolean enabled) {
        mHighlightBtnContainer.setEnabled(enabled);
        mButtonHighlight.setEnabled(enabled);
    }

    public void setHighlightButtonState(boolean isHighlighted) {
        mButtonHighlight.setHighlighted(isHighlighted);
    }

    /**
     * GONE removes the container from the layout instead of leaving an empty space.
     */
    public void setHighlightButtonVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mHighlightBtnContainer.setVisibility(visibility);
    }

    public void setOnClipRequestListener(OnClipRequestListener listener) {
        mOnClipRequestListener = listener;
    }

    /**
     * These are thin delegates to the player; fast rewind and slow forward are also started by
     * long presses and are stopped on release through stopAdjustedPlaybackSpeed.
     */
    public void startFastForward() {
        mVideoPlayer.startFastForward();
    }

    public void startFastRewind() {
        mVideoPlayer.startFastRewind();
    }

    public void startSlowForward() {
        mVideoPlayer.startSlowForward();
    }

    public void startSlowRewind() {
        mVideoPlayer.startSlowRewind();
    }

    public void stopAdjustedPlaybackSpeed() {
        mVideoPlayer.stopAdjustedPlaybackSpeed();
    }

    /**
     * Reads the playing state on the calling thread before posting, so the icon reflects the state
     * at the time of the call.
     */
    public void updatePlayButton() {
        final boolean playing = mVideoPlayer.isPlaying();
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    mButtonPlayPause.setImageResource(R.drawable.icon_media_pause);
                }
                else {
                    mButtonPlayPause.setImageResource(R.drawable.icon_media_play);
                }
            }
        });
    }

    /**
     * Implemented by the owner to change clips; the view only forwards prev and next presses to
     * it.
     */
    public interface OnClipRequestListener {
        void onNextClipRequested();

        void onPreviousClipRequested();
    }

}
