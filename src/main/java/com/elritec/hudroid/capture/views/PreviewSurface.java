/*
 * Owns the SurfaceView that CameraView adds as its child and forwards that surface's lifecycle to
 * it. Creation binds the camera, each surface change reruns initPreview, and destruction releases
 * the camera, with keep-screen-on switched to match. The attach methods point either the camera's
 * preview or a MediaRecorder's preview at this surface's holder.
 */
package com.elritec.hudroid.capture.views;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

public class PreviewSurface implements SurfaceHolder.Callback {
    private final CameraView mCameraView;
    private SurfaceView mPreview = null;
    private SurfaceHolder mPreviewHolder = null;

    public void attach(Camera camera) throws IOException {
        camera.setPreviewDisplay(mPreviewHolder);
    }

    public void attach(MediaRecorder recorder) {
        recorder.setPreviewDisplay(mPreviewHolder.getSurface());
    }

    public PreviewSurface(CameraView cameraView) {
        mCameraView = cameraView;

        mPreview = new SurfaceView(cameraView.getContext());
        mPreviewHolder = mPreview.getHolder();

        // Push buffers are required for camera preview on older Android releases and are ignored
        // on newer ones.
        mPreviewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mPreviewHolder.addCallback(this);
    }

    public View getWidget() {
        return mPreview;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mCameraView.initPreview();

        holder.setKeepScreenOn(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mCameraView.previewCreated();

        holder.setKeepScreenOn(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCameraView.previewDestroyed();

        holder.setKeepScreenOn(false);
    }
}
