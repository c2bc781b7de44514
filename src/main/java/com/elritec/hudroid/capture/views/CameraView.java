/*
 * Hosts the camera preview and drives video recording, keeping a single SurfaceView child that
 * PreviewSurface supplies. onResume adds that surface and opens the camera. The surface callbacks
 * then call previewCreated to bind the camera, initPreview to apply parameters and start the
 * preview, and previewDestroyed to stop and release it. onMeasure chooses the preview size and
 * restarts the preview when that size changes. startRecording stops the preview and hands the
 * unlocked camera to a MediaRecorder, and stopRecording frees the recorder and can resume the
 * preview; throughout, a null mCamera means no camera is open.
 */
package com.elritec.hudroid.capture.views;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.capture.events.FatalCameraExceptionEvent;
import com.elritec.hudroid.capture.utilities.CameraUtils;
import com.elritec.hudroid.capture.utilities.ZoomTransaction;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.core.utilities.Retryer;
import com.elritec.logging.Hudlog;

import java.io.File;
import java.io.IOException;

import de.greenrobot.event.EventBus;

public class CameraView extends ViewGroup {
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private Camera.Size mPreviewSize;
    /**
     * Stays 0 when parameters were applied at try number 0, which turns zoomTo into a no-op that
     * returns 0.
     */
    private int mMaxZoom;
    /**
     * True between startPreview and stopPreview, so the teardown paths only stop a preview that is
     * actually running.
     */
    private boolean inPreview;
    /**
     * Set by startRecording from the chosen camcorder profile; false until the first recording
     * starts.
     */
    private boolean isHD;
    private boolean hasAudio;
    private PreviewSurface mPreviewSurface;

    public CameraView(Context context) {
        super(context);

        mPreviewSurface = new PreviewSurface(this);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mPreviewSurface = new PreviewSurface(this);
    }

    public static void applyParams(CameraView cameraView, int tryNumber) {
        cameraView.setParams(tryNumber);
    }

    public static void startPreviewOf(CameraView cameraView) {
        cameraView.startPreview();
    }

    private void previewStopped() {
        if (inPreview) {
            stopPreview();
        }
    }

    /**
     * Try 0 applies nothing and disables zoom. Any other number first sets a baseline of
     * stabilization off, autofocus and no recording hint. The switch then falls through: 4 adds
     * stabilization, continuous focus and the hint; 3 adds the last two; 2 adds only the hint; 1
     * keeps the baseline. mMaxZoom is already updated before an unknown number returns.
     */
    private void setParams(int tryNumber) {
        if (tryNumber == 0) {
            mMaxZoom = 0;
            return;
        }

        Camera.Parameters params = mCamera.getParameters();

        mMaxZoom = params.getMaxZoom();

        if (params.isVideoStabilizationSupported()) {
            params.setVideoStabilization(false);
        }

        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        params.setRecordingHint(false);

        // Each lower try number applies fewer settings; unknown try numbers leave the camera untouched
        switch (tryNumber) {
            case 4:
                // Video stabilization
                if (params.isVideoStabilizationSupported()) {
                    params.setVideoStabilization(true);
                }
            case 3:
                // Continuous video refocus
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            case 2:
                // Recording hint
                params.setRecordingHint(true);
            case 1:
                break;
            default:
                return;
        }

        // Reads the size chosen in onMeasure, so onMeasure must run first; all changes reach the
        // camera together in the single setParameters call below.
        params.setPreviewSize(mPreviewSize.width, mPreviewSize.height);

        mCamera.setParameters(params);
    }

    private void startPreview() {
        mCamera.startPreview();
        inPreview = true;
    }

    /**
     * The flag is cleared before the camera call, so it reads false even if stopPreview throws.
     */
    private void stopPreview() {
        inPreview = false;
        mCamera.stopPreview();
    }

    public int getMaxZoom() {
        return mMaxZoom;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    /**
     * Runs up to five attempts; each passes 5 minus result.attempts as the try number, so later
     * attempts request fewer optional camera features in setParams.
     */
    public void initPreview() {
        if (mCamera != null) {
            Retryer.RetryResult mPreviewResult = new Retryer.Builder<Void>()
                    .setMaxRetryCount(5)
                    .build()
                    .retry(new Retryer.RetryState<Void>() {
                        @Override
                        public Void call(Retryer.RetryResult<Void> result) {
                            applyParams(CameraView.this, 5 - result.attempts);
                            // Lets onLayout re-centre the child against the preview size that was
                            // just applied.
                            requestLayout();
                            startPreviewOf(CameraView.this);

                            return null;
                        }
                    });

            // Only after every attempt has failed: the last exception is reported and listeners on
            // the injected EventBus get a FatalCameraExceptionEvent.
            if (!mPreviewResult.success) {
                Hudlog.reportException(mPreviewResult.lastException);
                Injections.get(EventBus.class).post(new FatalCameraExceptionEvent());
            }
        }
    }

    public boolean isHD() {
        return isHD;
    }

    public boolean isRecording() {
        // A recorder exists only from a successful startRecording until stopRecording; a failed
        // start nulls it again.
        return mMediaRecorder != null;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The aspect ratios are compared by cross-multiplying, and the child is scaled to fill the
        // parent, overflowing on one axis rather than leaving bars. Example: parent 1080x1920 with
        // preview 1280x720 gives 777600 < 2457600, so the else branch sets the child width to
        // 1920*1280/720 = 3413, laid out from -1166 to 2246.
        if (changed && getChildCount() > 0) {
            final View child = getChildAt(0);

            final int width = r - l;
            final int height = b - t;

            int previewWidth = width;
            int previewHeight = height;

            if (mPreviewSize != null) {
                previewWidth = mPreviewSize.width;
                previewHeight = mPreviewSize.height;
            }

            // Center the child SurfaceView within the parent
            if (width * previewHeight > height * previewWidth) {
                final int scaledChildHeight = width * previewHeight / previewWidth;
                child.layout(0, (height - scaledChildHeight) / 2, width,
                        (height + scaledChildHeight) / 2);
            } else {
                final int scaledChildWidth = height * previewWidth / previewHeight;
                child.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2,
                        height);
            }
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // We purposely disregard child measurements because act as a
        // wrapper to a SurfaceView that centers the camera preview instead
        // of stretching it.
        final int width = View.resolveSize(getSuggestedMinimumWidth(), widthSpec);
        final int height = View.resolveSize(getSuggestedMinimumHeight(), heightSpec);

        setMeasuredDimension(width, height);

        // Sizing is skipped until the view has a real size and a camera is open.
        if (width > 0 && height > 0 && mCamera != null) {
            Camera.Size previewSize = null;

            try {
                // The camera's preferred video size is used unless it is missing or smaller than
                // 65536 pixels. For example, 176x144 (25344 pixels) falls back to the best aspect
                // match for the measured view.
                previewSize = mCamera.getParameters().getPreferredPreviewSizeForVideo();

                // If we have no video size or the video size is less than 256x256
                if (previewSize == null || previewSize.width * previewSize.height < 256 * 256) {
                    previewSize = CameraUtils.getBestAspectPreviewSize(width, height, mCamera.getParameters());
                }
            } catch (Exception e) {
                Hudlog.reportException(e);
            }

            if (previewSize != null) {
                // The first size is only stored, and the surface callbacks start the preview
                // later. A different later size stops any running preview and reruns initPreview
                // so the new size is applied.
                if (mPreviewSize == null) {
                    mPreviewSize = previewSize;
                } else if (mPreviewSize.width != previewSize.width
                        || mPreviewSize.height != previewSize.height) {
                    if (inPreview) {
                        stopPreview();
                    }

                    mPreviewSize = previewSize;

                    initPreview();
                }
            }
        }
    }

    /**
     * The camera is released before the surface is removed, so the surfaceDestroyed callback that
     * follows finds mCamera null and does nothing.
     */
    public void onPause() {
        if (mCamera != null) {
            previewDestroyed();
        }
        removeView(mPreviewSurface.getWidget());
    }

    public void onResume() {
        addView(mPreviewSurface.getWidget());
        if (mCamera == null) {
            try {
                // Opens the first back-facing camera. A failure is reported and leaves mCamera
                // null, which the null checks elsewhere turn into no-ops.
                mCamera = Camera.open();
            } catch (Exception e) {
                Hudlog.reportException(e);
            }
        }
    }

    public void previewCreated() {
        if (mCamera != null) {
            try {
                mPreviewSurface.attach(mCamera);
            } catch (IOException e) {
                Hudlog.reportException(e);
            }
        }
    }

    /**
     * Stops the preview only if it is running, then releases and clears the camera so repeated
     * teardown calls skip it.
     */
    public void previewDestroyed() {
        if (mCamera != null) {
            previewStopped();
            mCamera.release();

            mCamera = null;
        }
    }

    public void setAudio(boolean audio) {
        hasAudio = audio;
    }

    public String startRecording() throws IOException {
        // MediaRecorder can only use the camera once its preview is stopped and it is unlocked
        // from this process.
        stopPreview();

        mCamera.unlock();

        String fileName;

        try {
            mMediaRecorder = new MediaRecorder();

            mMediaRecorder.setCamera(mCamera);

            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);

            if (hasAudio) {
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            }

            // QUALITY_HIGH is replaced by 720P where the device has that profile. isHD (frame
            // width 1280 or more) then forces the recorded size to 1280x720 or 640x480, whatever
            // the profile's own size.
            CamcorderProfile mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);

            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
                mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
            }

            isHD = (mProfile.videoFrameWidth >= 1280);

            mMediaRecorder.setOutputFormat(mProfile.fileFormat);

            mMediaRecorder.setVideoEncoder(mProfile.videoCodec);
            mMediaRecorder.setVideoEncodingBitRate(mProfile.videoBitRate);
            mMediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);
            mMediaRecorder.setVideoSize(isHD ? 1280 : 640, isHD ? 720 : 480);

            if (hasAudio) {
                // 64 * 1024 gives 65536 bits per second of AAC audio.
                mMediaRecorder.setAudioEncodingBitRate(64 * 1024);
                mMediaRecorder.setAudioChannels(mProfile.audioChannels);
                mMediaRecorder.setAudioSamplingRate(mProfile.audioSampleRate);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }

            // The name is the current time in milliseconds. The full path joins the directory
            // string directly to the name with no separator added, and the directory is created
            // first if needed.
            fileName = System.currentTimeMillis() + ".mp4";
            File path = new File(ConfigurationUtility.getMobileCaptureDirectory());
            path.mkdirs();
            mMediaRecorder.setOutputFile(ConfigurationUtility.getMobileCaptureDirectory() + fileName);

            // The recorder draws its preview on the same surface the camera preview used.
            mPreviewSurface.attach(mMediaRecorder);

            mMediaRecorder.prepare();
            mMediaRecorder.start();

            return fileName;
        } catch (Exception e) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;

            Hudlog.reportException(e);

            throw e;
        }
    }

    /**
     * The field is cleared before stop so isRecording is false even if stop throws. With fire set,
     * reconnect takes back the camera lock from the recorder and the preview restarts; errors
     * there are reported, not thrown.
     */
    public void stopRecording(boolean fire) {
        MediaRecorder mmr = mMediaRecorder;
        mMediaRecorder = null;

        mmr.stop();
        mmr.reset();
        mmr.release();

        if (fire) {
            try {
                mCamera.reconnect();

                startPreview();
            } catch (Exception e) {
                Hudlog.reportException(e);
            }
        }
    }

    /**
     * Requires an open camera. Levels outside 0..getMaxZoom throw. The return value is the
     * camera's zoom ratio for that level, scaled by 100 (100 means 1x).
     */
    public int zoomTo(int level) {
        if (mCamera == null) {
            throw new IllegalStateException("Yes, we have no camera, we have no camera today");
        }

        if (mMaxZoom == 0) {
            return 0;
        }

        Camera.Parameters parms = mCamera.getParameters();

        if (level >= 0 && level <= parms.getMaxZoom()) {
            ZoomTransaction zt = new ZoomTransaction(mCamera, level);
            zt.go();
        } else {
            throw new IllegalArgumentException(String.format("Invalid zoom level: %d", level));
        }

        return parms.getZoomRatios().get(level);
    }
}
