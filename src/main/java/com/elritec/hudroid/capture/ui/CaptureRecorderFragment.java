/*
 * Runs a landscape video-capture screen: it starts and stops camera recording, saves each finished
 * clip into a per-day, per-team playlist in the local database, and requests its upload. A record
 * tap goes through startRecording, which builds an unsaved CaptureClip in mCurrentClip on a
 * background thread. stopRecording ends the camera recording and hands that clip to saveClipToDb,
 * which picks or creates the playlist and then shows the clip's thumbnail through applyThumbnail
 * on the UI thread. A one-second timer flashes the record button, updates the elapsed time and
 * forces a stop after five minutes, restarting recording once the clip is saved. onResume checks
 * storage, permission and the camera, and onPause stops any recording and releases the camera,
 * orientation listener and timer.
 */
package com.elritec.hudroid.capture.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.events.DisplayDialogEvent;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.base.models.capture.MediaQuality;
import com.elritec.base.utilities.FileHelper;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.capture.events.CaptureClipNewClipCreatedEvent;
import com.elritec.hudroid.capture.events.CaptureClipUploadRequestEvent;
import com.elritec.hudroid.capture.events.FatalCameraExceptionEvent;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.capture.models.CapturePlaylist;
import com.elritec.hudroid.capture.utilities.CapturePlaylistSynchronizer;
import com.elritec.hudroid.capture.utilities.ThumbnailGenerator;
import com.elritec.hudroid.capture.views.CameraView;
import com.elritec.hudroid.core.events.HideSidebarEvent;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.utilities.AnimationHelper;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.core.utilities.DeviceHelper;
import com.elritec.hudroid.core.utilities.DiskSpaceHelper;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.core.utilities.PermissionUtil;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.PrivilegeUtils;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.video.ui.VideoManagerFragment;
import com.elritec.logging.Hudlog;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also serves as the listener for the audio switch, so onCheckedChanged receives that switch's
 * changes.
 */
public class CaptureRecorderFragment extends BaseMonolithFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Time the start/stop button stays disabled and half transparent after each start or stop, so
     * repeated taps cannot overlap camera operations.
     */
    private static final int START_STOP_BUTTON_DELAY_MS = 1500;

    @BindView(R.id.video_recorder_audio_toggle_layout) protected RelativeLayout mLayoutAudioToggle;
    @BindView(R.id.video_recorder_zoom_level) protected RelativeLayout mLayoutZoomLevel;
    @BindView(R.id.video_recorder_orientation_helper) protected RelativeLayout mLayoutOrientationHelper;

    @BindView(R.id.video_recorder_camera_preview) protected CameraView mCameraView;
    @BindView(R.id.video_recorder_start_stop_button) protected ImageButton mButtonStartStop;
    @BindView(R.id.video_recorder_replay) protected ImageButton mButtonReplay;
    @BindView(R.id.video_recorder_all_clips) protected ImageButton mButtonAllClip;

    @BindView(R.id.video_recorder_zoom_level_text) protected TextView mTextViewZoomLevel;
    @BindView(R.id.video_recorder_recording_time) protected TextView mTextViewRecordingTime;

    @BindView(R.id.video_recorder_audio_toggle) protected Switch mSwitchAudio;

    /**
     * Created in onViewCreated and fed every touch on the camera preview; pinches drive
     * ScaleListener.
     */
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Holds the display height in pixels, as assigned in onViewCreated; only cellWidth is derived
     * from it.
     */
    private int screenWidth;
    /**
     * One third of screenWidth, for example 1080 / 3 = 360; passed to
     * ThumbnailGenerator.generateThumbnails when a clip is saved.
     */
    private int cellWidth;

    /**
     * Tracks whether the replay button has already slid in, so applyThumbnail plays the slide
     * animation only on the first thumbnail after it was hidden.
     */
    private boolean replayButtonIsShowing;
    /**
     * Accumulated zoom as a float between 0 and the camera's max zoom; small pinch steps add up
     * here until the integer part changes.
     */
    private float mScaleFactor;
    /**
     * Last integer zoom level sent to the camera, compared against mScaleFactor so zoomTo runs
     * only when the whole level changes.
     */
    private int mLastZoomSize;
    /**
     * nanoTime stamp of the latest zoom display request; a pending hide runs only if its stamp
     * still matches, so newer requests cancel older ones.
     */
    private long mLastHideZoomTimeRequested;
    /**
     * Clip currently being recorded or most recently recorded; built in startRecording and passed
     * to stopRecording and the replay screen.
     */
    private CaptureClip mCurrentClip;
    /**
     * Playlist reused across saves while it stays open, dated today and for the clip's team;
     * replaced in saveClipToDb otherwise.
     */
    private CapturePlaylist mCapturePlaylist;
    /**
     * Both button drawables are kept as fields because the flasher compares the button's drawable
     * to startButtonOff by reference to alternate images.
     */
    private Drawable startButtonOff;
    private Drawable startButtonOn;
    /**
     * Timer and task are recreated in each onResume and cancelled in onPause, so exactly one
     * flasher runs while resumed.
     */
    private TimerTask mRecordingButtonFlasher;
    private Timer mRecordingButtonTimer;
    /**
     * System.nanoTime when recording began; the flasher subtracts it to show elapsed time and to
     * enforce the five-minute limit.
     */
    private long mTimeStartedRecording;

    private OrientationEventListener mOrientationEventListener;
    /**
     * Mirrors whether the orientation helper is shown, so fades run only on a change of state and
     * not on every sensor event.
     */
    private boolean mOrientationHelperShowing;

    public static CaptureRecorderFragment newInstance() {
        CaptureRecorderFragment captureRecorderFragment = new CaptureRecorderFragment();
        return captureRecorderFragment;
    }

    /**
     * Converts pinch gestures into camera zoom steps. The change is scaleFactor raised to
     * maxZoom/4, minus 1, and negative steps are tripled. For example, with a max zoom of 40, a
     * scale of 1.05 gives 1.05^10 - 1 ≈ +0.63, and 0.95 gives (0.95^10 - 1) * 3 ≈ -1.20. Zooming
     * out therefore moves faster than zooming in.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            double zoomAmount = (1 - Math.pow(detector.getScaleFactor(), mCameraView.getMaxZoom() / 4)) * -1;
            if (zoomAmount < 0) {
                zoomAmount *= 3;
            }
            mScaleFactor += zoomAmount;

            // Clamps to the camera's range so pinching past either end does not build up extra
            // zoom that would have to be pinched back.
            mScaleFactor = Math.max(0f, Math.min(mScaleFactor, mCameraView.getMaxZoom()));

            if (mLastZoomSize != (int)mScaleFactor) {
                mLastZoomSize = (int)mScaleFactor;
                try {
                    // zoomTo returns the level the camera reports, which is the value shown. A
                    // RuntimeException from the camera shows an error text instead, and
                    // mLastZoomSize keeps the new level.
                    final int zoomSize = mCameraView.zoomTo(mLastZoomSize);

                    animateZoomChanged(getString(R.string.camera_zoom_level, zoomSize));

                } catch (final RuntimeException e) {
                    animateZoomChanged(getString(R.string.error_zooming));
                }
            }

            // Returning true tells the detector the event was consumed, so the scale factor
            // restarts from 1 for the next call and steps stay relative.
            return true;
        }
    }

    /**
     * Shows the zoom label with new text, fading it in only when it is hidden, and schedules a
     * hide tied to this call's timestamp. A burst of zoom events therefore keeps the label up
     * until one second after the last one.
     */
    private void animateZoomChanged(String newText) {
        // Clears any running fade so a fade-out in progress cannot finish and hide the label just
        // updated.
        mLayoutZoomLevel.clearAnimation();

        long currentTime = System.nanoTime();
        mLastHideZoomTimeRequested = currentTime;

        if (mLayoutZoomLevel.getVisibility() != View.VISIBLE) {
            mLayoutZoomLevel.setVisibility(View.VISIBLE);
            Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setFillBefore(true);
            fadeInAnimation.setFillAfter(true);
            fadeInAnimation.setFillEnabled(true);
            fadeInAnimation.setDuration(300);
            mLayoutZoomLevel.startAnimation(fadeInAnimation);
        }

        mTextViewZoomLevel.setText(newText);

        hideZoomChanged(currentTime);
    }

    /**
     * After one second on the main thread, fades the zoom label out, but only if no newer zoom
     * request has replaced currentTime and the fragment is still visible with its views bound.
     */
    private void hideZoomChanged(final long currentTime) {
        ThreadManager.delayOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mLastHideZoomTimeRequested != currentTime ||
                    !isVisible() || mLayoutZoomLevel == null) {
                    return;
                }

                Animation fadeOutAnimation = new AlphaAnimation(1f, 0.0f);
                fadeOutAnimation.setFillBefore(true);
                fadeOutAnimation.setFillAfter(true);
                fadeOutAnimation.setFillEnabled(true);
                fadeOutAnimation.setDuration(300);

                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Checks the token again at the end of the 300 ms fade, because a zoom
                        // during the fade must keep the label visible rather than set it to GONE.
                        if (mLastHideZoomTimeRequested != currentTime || !isVisible()) {
                            return;
                        }

                        if (mLayoutZoomLevel != null) {
                            mLayoutZoomLevel.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // No action
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // No action
                    }
                });

                mLayoutZoomLevel.startAnimation(fadeOutAnimation);
            }
        }, 1000);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers for bus events such as FatalCameraExceptionEvent; the matching unregister is
        // in onDestroyView.
        mEventBus.register(this);

        // Audio defaults to off on the one device model DeviceHelper singles out here and on
        // elsewhere; switch and camera are set to the same value before the listener is attached,
        // so this initial set does not trigger the warning dialog.
        mSwitchAudio.setChecked(DeviceHelper.isGalaxyS2() ? false : true);
        mCameraView.setAudio(!DeviceHelper.isGalaxyS2());
        mSwitchAudio.setOnCheckedChangeListener(this);

        startButtonOn = getResources().getDrawable(R.drawable.record_video_button_active);
        startButtonOff = getResources().getDrawable(R.drawable.record_video_button);

        // Every touch on the preview goes to the scale detector and is consumed. The detector is
        // assigned a few lines below, which is still before any touch can arrive.
        mCameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mScaleGestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });

        screenWidth = getResources().getDisplayMetrics().heightPixels;
        cellWidth = screenWidth / 3;
        mScaleGestureDetector = new ScaleGestureDetector(activityContext, new ScaleListener());

        mOrientationHelperShowing = (mLayoutOrientationHelper.getVisibility() == View.VISIBLE);
        // Shows a hint overlay whenever the device is not held in the landscape position recording
        // expects. It stays inactive until enabled in onResume and is disabled in onPause.
        mOrientationEventListener = new OrientationEventListener(activityContext, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (mLayoutOrientationHelper == null) {
                    return;
                }

                WindowManager windowManager = (WindowManager) activityContext.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                Point size = new Point();

                display.getSize(size);

                int landscapeStart, landscapeEnd;
                if (DeviceHelper.isKindleFireHDX()) {
                    landscapeStart = 60;
                    landscapeEnd = 120;
                } else {
                    landscapeStart = 240;
                    landscapeEnd = 300;
                }
                // A wider-than-tall display at rotation 0 means the device's natural orientation
                // is landscape. There, any sensor angle from 30 to 330 degrees counts as turned
                // away and shows the helper. For example, 10 or 350 hides it and 90 shows it.
                if(size.x > size.y && display.getRotation() == Surface.ROTATION_0){
                    if ((orientation >= 30) && (orientation <= 330)) {
                        if (!mOrientationHelperShowing) {
                            mOrientationHelperShowing = true;
                            AnimationHelper.fadeInView(mLayoutOrientationHelper);
                        }
                    } else {
                        if (mOrientationHelperShowing) {
                            mOrientationHelperShowing = false;
                            AnimationHelper.fadeOutView(mLayoutOrientationHelper);
                        }
                    }
                } else {
                    // Other devices hide the helper only inside the landscape window, 240–300
                    // degrees by default or 60–120 for the special-cased device. For example, 270
                    // hides it on a default device, while 0 (upright portrait) shows it.
                    if ((orientation > landscapeStart && orientation < landscapeEnd)) {
                        if (mOrientationHelperShowing) {
                            mOrientationHelperShowing = false;
                            AnimationHelper.fadeOutView(mLayoutOrientationHelper);
                        }
                    } else {
                        if (!mOrientationHelperShowing) {
                            mOrientationHelperShowing = true;
                            AnimationHelper.fadeInView(mLayoutOrientationHelper);
                        }
                    }
                }
            }
        };

        // For the special-cased device, when its preference says to warn, the helper is flipped
        // 180 degrees to match the 60–120 window and a dialog about uploads is posted.
        if (DeviceHelper.isKindleFireHDX() && PreferenceHelper.shouldWarnKindleFireHdxUser()) {
            mLayoutOrientationHelper.setRotation(180);
            mEventBus.post(new DisplayDialogEvent.Builder()
                    .title(R.string.kindle_sucks_hudl_upload)
                    .message(R.string.kindle_sucks_upload_disabled)
                    .build());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean enableAudio) {
        if (compoundButton == mSwitchAudio) {
            if (DeviceHelper.isGalaxyS2() && enableAudio) {
                mEventBus.post(new DisplayDialogEvent.Builder()
                    .title(R.string.dialog_s2_capture_warning_title)
                    .message(R.string.dialog_s2_capture_warning_message)
                    .build());
            }
            mCameraView.setAudio(enableAudio);
        }
    }

    @OnClick(R.id.video_recorder_start_stop_button)
    public void startStopClick() {
        if (mCameraView.isRecording()) {
            stopRecording(mCurrentClip, false, false);
        } else {
            startRecording();
        }
    }

    @OnClick(R.id.video_recorder_replay)
    public void replayClick() {
        if (fragmentStack != null) {
            fragmentStack.forwardFragment(VideoManagerFragment.newInstance(mCurrentClip));
        }
    }

    @OnClick(R.id.video_recorder_all_clips)
    public void allClipsClick() {
        if (mCameraView.isRecording()) {
            stopRecording(mCurrentClip, false, true);
        }

        mButtonReplay.setVisibility(View.INVISIBLE);
        mButtonReplay.setEnabled(false);
        replayButtonIsShowing = false;

        mButtonAllClip.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_gallery));

        fragmentStack.forwardFragment(CaptureLibraryFragment.newInstance());
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of HighlightsFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        updateFullscreenUi(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        mOrientationEventListener.enable();

        File externalFilesDir = activityContext.getExternalFilesDir(null);
        DiskSpaceHelper.DiskStats externalStorageStats = DiskSpaceHelper.getDiskStats();

        // A missing external files directory, missing disk stats or a directory that cannot be
        // written leads to a fatal dialog whose button goes back a fragment.
        if (externalFilesDir == null || externalStorageStats == null || !externalFilesDir.canWrite()) {
            new AlertDialog.Builder(activityContext)
                .setTitle(R.string.fatal_error)
                .setMessage(R.string.cant_connect_external_storage)
                .setPositiveButton(2131820762, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragmentStack.backFragment();
                    }
                })
                .show();
        } else {
            // Thresholds use binary megabytes: 150 * 1024 * 1024 = 157,286,400 bytes blocks
            // recording by sending the user to the library. Anything under 400 * 1024 * 1024 =
            // 419,430,400 bytes only warns.
            long freeBytes = externalStorageStats.bytesAvailable;

            // Less than 150mb, can't record.
            if (freeBytes < 150 * 1024 * 1024) {
                new AlertDialog.Builder(activityContext)
                    .setTitle(R.string.not_enough_space)
                    .setMessage(R.string.no_space_to_record_clips)
                    .setPositiveButton(2131820762, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            allClipsClick();
                        }
                    })
                    .show();
            }
            // Less than 400mb, notify user of almost out of space.
            else if (freeBytes < 400 * 1024 * 1024) {
                new AlertDialog.Builder(activityContext)
                    .setTitle(R.string.almost_out_of_space)
                    .setMessage(R.string.device_low_storage_space)
                    .setPositiveButton(2131820762, null)
                    .show();
            }
        }

        // With no clip yet the replay button is hidden. With a clip whose file is gone from the
        // capture directory it is also disabled and marked not showing, so the next thumbnail
        // slides it back in.
        if (mCurrentClip == null || mCurrentClip.fileName == null) {
            mButtonReplay.setVisibility(View.GONE);
        } else {
            File f = new File(ConfigurationUtility.getMobileCaptureDirectory() + mCurrentClip.fileName);
            if (!f.exists()) {
                mButtonReplay.setEnabled(false);
                replayButtonIsShowing = false;
                mButtonReplay.setVisibility(View.GONE);
            }
        }

        // Called before the permission check, so these run even when the screen is about to be
        // left for lack of permission.
        loadMostRecentClipThumbnail();

        startImageSwitchTimer();

        if (PermissionUtil.checkSelfPermissions(getContext(), PermissionUtil.PERMISSIONS_RECORD)) {
            openCamera();
        } else {
            Util.toast(R.string.no_camera_permission_capture, Toast.LENGTH_LONG);
            getActivity().onBackPressed();
        }
    }

    /**
     * Resumes the camera preview. Any exception becomes a dialog whose button leaves for the clip
     * library instead of crashing.
     */
    private void openCamera() {
        try {
            mCameraView.onResume();
        } catch (Exception e) {
            mEventBus.post(new DisplayDialogEvent.Builder()
                .title(R.string.camera_error_title)
                .message(R.string.camera_error_message)
                .positiveButton(2131820762, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        allClipsClick();
                    }
                })
                .build());
        }
    }

    /**
     * In the background, finds the newest saved clip for the current team and user, by highest id,
     * and puts its rounded small thumbnail on the library button. If there is none, it shows the
     * gallery icon.
     */
    private void loadMostRecentClipThumbnail() {
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // The query runs after a one-second pause; the size check below skips the
                    // thumbnail when the button has not yet been laid out, since sizing needs a
                    // non-zero width and height.
                    SystemClock.sleep(1000);
                    CaptureClip mostRecentClip = CaptureClip.getDao().queryBuilder().orderBy("id", false).where().eq("team_id", mTeam.get().teamId).and().eq("user_id", mUser.userId).queryForFirst();

                    if (mostRecentClip == null) {
                        ThreadManager.runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                if (isVisible() && mButtonAllClip != null) {
                                    mButtonAllClip.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_gallery));
                                }
                            }
                        });
                    } else {
                        // Decoding and rounding stay on the background thread; only setting the
                        // bitmap is posted to the UI, guarded by visibility because the fragment
                        // may have left meanwhile.
                        final Bitmap mostRecentBitmap = BitmapFactory.decodeFile(mostRecentClip.smallThumbnailPath);

                        if (mButtonAllClip != null && mButtonAllClip.getWidth() > 0 && mButtonAllClip.getHeight() > 0) {
                            final Bitmap clippedThumb = ThumbnailGenerator.getRoundedCornerBitmap(mostRecentBitmap, 5, mButtonAllClip.getWidth(), mButtonAllClip.getHeight());

                            ThreadManager.runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    if (isVisible() && mButtonAllClip != null) {
                                        mButtonAllClip.setImageBitmap(clippedThumb);
                                    }
                                }
                            });
                        }
                    }
                } catch (final SQLException e) {
                    // NO OP
                }
            }
        });
    }

    /**
     * On the UI thread, shows a newly saved clip's thumbnail on the library button and enables
     * replay. When recordAfterSaving is set, it starts the next recording, which is how the
     * five-minute limit rolls into a new clip.
     */
    private void applyThumbnail(final Bitmap thumb, final boolean recordAfterSaving) {
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                // If the fragment is no longer visible, nothing happens, including the follow-up
                // recording.
                if (isVisible() && mButtonAllClip != null && mButtonReplay != null) {
                    final Bitmap clippedThumb = ThumbnailGenerator.getRoundedCornerBitmap(thumb, 5, mButtonAllClip.getWidth(), mButtonAllClip.getHeight());
                    mButtonAllClip.setImageBitmap(clippedThumb);

                    mButtonReplay.setEnabled(true);
                    mButtonReplay.setVisibility(View.VISIBLE);
                    mButtonReplay.setAlpha(1.0f);

                    if (!replayButtonIsShowing) {
                        // Slides the replay button in from 50 pixels to the right over 200 ms.
                        TranslateAnimation anim = new TranslateAnimation(50, 0, 0, 0);
                        anim.setDuration(200);
                        anim.setInterpolator(new LinearInterpolator());
                        mButtonReplay.startAnimation(anim);

                        replayButtonIsShowing = true;
                    }

                    if (recordAfterSaving) {
                        startRecording();
                    }
                }
            }
        });
    }

    /**
     * Starts a Timer that fires immediately and then every second, posting each tick to the UI
     * thread. While recording, a tick swaps the button drawable, refreshes the elapsed time and
     * forces a stop at the limit. Otherwise it resets the button to the off image.
     */
    private void startImageSwitchTimer() {
        mRecordingButtonFlasher = new TimerTask() {
            @Override
            public void run() {
                ThreadManager.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (!isVisible()) {
                            return;
                        }

                        if (mCameraView.isRecording()) {
                            if (startButtonOff == mButtonStartStop.getDrawable()) {
                                mButtonStartStop.setImageDrawable(startButtonOn);
                            } else {
                                mButtonStartStop.setImageDrawable(startButtonOff);
                            }

                            // Converts nanoseconds to milliseconds, for example 65,000,000,000 ns
                            // / 1,000,000 = 65,000 ms.
                            mTextViewRecordingTime.setText(Util.getHumanReadableDuration((System.nanoTime() - mTimeStartedRecording) / 1000000));

                            // 300 * 1,000,000 * 1,000 = 300,000,000,000 ns, which is 300 seconds.
                            // The stop passes recordAfterSaving = true, so a fresh clip starts
                            // once this one is saved.
                            if ((System.nanoTime() - mTimeStartedRecording) > (300l * 1000000l * 1000l)) {
                                // 5 minutes
                                stopRecording(mCurrentClip, true, false);
                            }
                        } else {
                            mButtonStartStop.setImageDrawable(startButtonOff);
                        }
                    }
                });
            }
        };

        mRecordingButtonTimer = new Timer();
        mRecordingButtonTimer.scheduleAtFixedRate(mRecordingButtonFlasher, 0, 1000);
    }

    /**
     * Disabling and dimming go together; enableStartStopButtonAfterDelay undoes both.
     */
    private void disableStartStopButton() {
        mButtonStartStop.setEnabled(false);
        mButtonStartStop.setAlpha(0.5f);
    }

    /**
     * Re-enables the button after START_STOP_BUTTON_DELAY_MS unless the fragment has left or its
     * views are unbound by then.
     */
    private void enableStartStopButtonAfterDelay() {
        ThreadManager.delayOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isVisible() && mButtonStartStop != null) {
                    mButtonStartStop.setAlpha(1.0f);
                    mButtonStartStop.setEnabled(true);
                }
            }
        }, START_STOP_BUTTON_DELAY_MS);
    }

    /**
     * Locks the button for the delay, then starts the camera on a background thread and builds the
     * new unsaved CaptureClip. The clip is written to the database only later, in saveClipToDb.
     */
    private void startRecording() {
        disableStartStopButton();
        enableStartStopButtonAfterDelay();
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                final User user = mSessionManager.getUser();
                if (user != null && PrivilegeUtils.hasTrace(user.currentTeamId)) {
                    Hudlog.logTrace(Hudlog.traceHelper("Start Capture", null));
                }

                try {
                    // The start time is taken before the camera call, so the displayed duration
                    // includes camera start-up.
                    mTimeStartedRecording = System.nanoTime();
                    String newFile = mCameraView.startRecording();
                    Hudlog.i("Started Recording");

                    mCurrentClip = new CaptureClip();
                    // Quality depends only on whether the camera reports HD.
                    mCurrentClip.mediaQuality = mCameraView.isHD() ? MediaQuality.ANDROID_BAD_FRAMERATE_HD.quality : MediaQuality.ANDROID_BAD_FRAMERATE_SD.quality;
                    mCurrentClip.hasSound = mSwitchAudio.isChecked();
                    mCurrentClip.fileName = newFile;
                    // This overwrites the switch-based hasSound above, so the saved flag reflects
                    // the camera's actual audio setting.
                    mCurrentClip.hasSound = mCameraView.hasAudio();
                    mCurrentClip.dateRecorded = new Date();
                    mCurrentClip.userId = mUser.userId;
                    mCurrentClip.teamId = mUser.currentTeamId;

                    // Reached only if the camera started. On an exception the error is reported
                    // and the UI keeps its idle state.
                    startedRecordingUiChanges();
                } catch (Exception e) {
                    Hudlog.reportException(e);
                }
            }
        });
    }

    /**
     * Stops the camera, restores the idle controls and saves the clip. recordAfterSaving starts a
     * new recording after the save, and leavingActivity skips the thumbnail update because the
     * screen is being left.
     */
    public void stopRecording(final CaptureClip clip, final boolean recordAfterSaving, final boolean leavingActivity) {
        final User user = mSessionManager.getUser();
        if (user != null && PrivilegeUtils.hasTrace(user.currentTeamId)) {
            Hudlog.logTrace(Hudlog.traceHelper("Stop Capture", null));
        }

        Hudlog.i("Stopped Recording");
        // UI changes happen before the camera stop, so the caller must be on the UI thread, as the
        // click, timer and onPause paths are.
        mButtonStartStop.setImageDrawable(startButtonOff);

        disableStartStopButton();

        mLayoutAudioToggle.setVisibility(View.VISIBLE);
        mTextViewRecordingTime.setVisibility(View.GONE);

        try {
            // The flag passed to the camera is true only for a plain manual stop, meaning neither
            // leaving the screen nor rolling over into a new recording.
            mCameraView.stopRecording(!leavingActivity && !recordAfterSaving);
        } catch (Exception e) {
            // If stopping fails, the partial file is deleted and nothing is saved. The button is
            // still re-enabled after the delay, and the return skips the save.
            if (clip != null) {
                FileHelper.deleteFile(clip.fileName);
            }

            mEventBus.post(new DisplayDialogEvent.Builder()
                .title(R.string.failed_to_create_clip)
                .message(R.string.failed_to_create_clip_message)
                .build());

            Hudlog.reportException(e);
            enableStartStopButtonAfterDelay();
            return;
        }

        saveClipToDb(clip, recordAfterSaving, leavingActivity);
        enableStartStopButtonAfterDelay();
    }

    /**
     * In the background, attaches the clip to an open playlist for its date and team, creating one
     * when none exists. It then stores the clip, bumps the playlist's clip count, posts an upload
     * request and a new-clip event, and shows the thumbnail unless the screen is being left.
     */
    private void saveClipToDb(final CaptureClip clip, final boolean recordAfterSaving, final boolean leavingActivity) {
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Refreshes the cached playlist first so a finalization done elsewhere is seen
                    // before reusing it.
                    if (mCapturePlaylist != null) {
                        mCapturePlaylist.tryRefresh();
                    }

                   // Look up another playlist if the current one is missing, finalized,
                   // from another day or for another team
                   if (mCapturePlaylist == null || mCapturePlaylist.finalized ||
                           !CapturePlaylist.getPlaylistStringFromDate(new Date()).equals(mCapturePlaylist.dateString) ||
                           !mCapturePlaylist.teamId.equals(mCurrentClip.teamId)) {
                        Hudlog.d("No current capture playlist, checking for existing one in database.");

                       // -1 marks that no open playlist was found.
                       int mostRecentPlaylistId = -1;

                       // pull playlists with the clip's date string
                       List<CapturePlaylist> allPlaylistsForDate = CapturePlaylist.getDao().queryBuilder().where().eq("date_string", CapturePlaylist.getPlaylistStringFromDate(clip.dateRecorded)).and().eq("team_id", mCurrentClip.teamId).query();

                       // search for first non-finalized playlist for this date for this team, and save its Id
                       for (CapturePlaylist playlist : allPlaylistsForDate) {
                           if (!playlist.finalized) {
                                mostRecentPlaylistId = playlist.id;
                                break;
                           }
                       }

                       // couldn't find one.
                       if (mostRecentPlaylistId == -1) {
                           Hudlog.d("Creating new capture playlist");
                           mCapturePlaylist = new CapturePlaylist();
                           // Numbers the new playlist after every playlist already stored for that
                           // date and team. For example, two finalized ones make this the third.
                           mCapturePlaylist.playlistSameDayCount = allPlaylistsForDate.size() + 1;
                           mCapturePlaylist.dateString = CapturePlaylist.getPlaylistStringFromDate(clip.dateRecorded);
                           mCapturePlaylist.teamId = mCurrentClip.teamId;
                           mCapturePlaylist.create();
                           // Reloads the created row through the synchronizer by its id, so later
                           // saves use the synchronizer's copy.
                           mCapturePlaylist = CapturePlaylistSynchronizer.getInstance().getCapturePlaylist(mCapturePlaylist.id);
                       } else {
                           // load the existing playlist
                           Hudlog.d("Found existing capture playlist to use");
                           mCapturePlaylist = CapturePlaylistSynchronizer.getInstance().getCapturePlaylist(mostRecentPlaylistId);
                       }
                   }

                    // Thumbnails are generated before the clip row is created; a failure here
                    // skips the save and shows the failure toast.
                    final Bitmap thumb = ThumbnailGenerator.generateThumbnails(clip, cellWidth);

                    clip.capturePlaylist = mCapturePlaylist;
                    // Post-increment: the clip takes the current count as its order and the
                    // playlist count grows by one. For example, a count of 4 gives order 4 and a
                    // new count of 5.
                    clip.order = mCapturePlaylist.clipCount++;
                    clip.create();
                    mCapturePlaylist.update();

                    // The clip id is known only after create(), so the upload request is built
                    // afterwards.
                    CaptureClipUploadRequestEvent uploadEvent = new CaptureClipUploadRequestEvent(clip.id, false);
                    mEventBus.post(uploadEvent);

                    mEventBus.post(new CaptureClipNewClipCreatedEvent());

                    if (!leavingActivity) {
                        applyThumbnail(thumb, recordAfterSaving);
                    }
                } catch (Exception e) {
                    Hudlog.reportException(e);
                    Util.toast(R.string.failed_to_create_clip);
                }
            }
        });
    }

    /**
     * Switches the controls to the recording state on the UI thread. The audio toggle is hidden
     * and the timer shows "00:00" until the next flasher tick, while replay is dimmed and
     * disabled.
     */
    private void startedRecordingUiChanges() {
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (isVisible() && getActivity() != null) {
                    mButtonStartStop.setImageDrawable(startButtonOn);
                    mButtonReplay.setEnabled(false);
                    mButtonReplay.setAlpha(0.5f);
                    mLayoutAudioToggle.setVisibility(View.GONE);
                    mTextViewRecordingTime.setText("00:00");
                    mTextViewRecordingTime.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onPause() {
        if (mCameraView.isRecording()) {
            stopRecording(mCurrentClip, false, true);
        }

        mCameraView.onPause();

        mOrientationEventListener.disable();
        mRecordingButtonFlasher.cancel();
        mRecordingButtonTimer.cancel();

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        updateFullscreenUi(false);
    }

    /**
     * Used by onStart and onStop as a pair: fullscreen also posts a sidebar-hide event and locks
     * landscape, and otherwise the requested orientation returns to unspecified.
     */
    private void updateFullscreenUi(boolean fullscreen) {
        DisplayUtility.updateParentActivityFullscreen(getActivity(), fullscreen);
        mEventBus.post(new HideSidebarEvent(fullscreen));
        getActivity().setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the views go away, so no bus event reaches handlers that use unbound
        // views.
        mEventBus.unregister(this);

        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_capture_recorder;
    }

    @Override
    public boolean canDisplayDialog() {
        return false;
    }

    @Override
    public void onInternetStatusChanged(boolean isAppHasInternetConnection, NetworkType connectedNetworkType, int connectSpeed) {
    }

    /**
     * Handles a FatalCameraExceptionEvent from the bus by posting a fatal-error dialog. Its button
     * moves to the library only if the fragment is still visible with its views bound.
     */
    public void onEventMainThread(FatalCameraExceptionEvent event) {
        mEventBus.post(new DisplayDialogEvent.Builder()
            .title(R.string.fatal_error)
            .message(R.string.fatal_camera_exception)
            .positiveButton(2131820762, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isVisible() && mButtonAllClip != null) {
                        allClipsClick();
                    }
                }
            })
            .build());
    }
}
