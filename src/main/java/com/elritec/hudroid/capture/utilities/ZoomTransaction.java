/*
 * Applies one camera zoom level and reports it through optional callbacks, which the chaining
 * methods set before go is called. go writes the level straight into the camera parameters and
 * then calls its own onZoomChange with success true. The change callback and then the completion
 * callback therefore run on the caller's thread before go returns.
 */
package com.elritec.hudroid.capture.utilities;

import android.hardware.Camera;

public final class ZoomTransaction implements Camera.OnZoomChangeListener {
    private Camera camera=null;
    private int level=0;

    private Runnable onComplete=null;
    private Camera.OnZoomChangeListener onChange=null;

    public ZoomTransaction(Camera camera, int level) {
        this.camera=camera;
        this.level=level;
    }

    public void cancel() {
        this.camera.stopSmoothZoom();
    }

    public void go() {
        Camera.Parameters parameters=camera.getParameters();

        parameters.setZoom(level);
        camera.setParameters(parameters);

        onZoomChange(level, true, camera);
    }

    public ZoomTransaction onChange(Camera.OnZoomChangeListener listener) {
        this.onChange=listener;

        return(this);
    }

    public ZoomTransaction onComplete(Runnable callback) {
        this.onComplete=callback;

        return(this);
    }

    @Override
    public void onZoomChange(int amount, boolean success, Camera camera) {
        if(onChange != null) {
            onChange.onZoomChange(amount, success, camera);
        }

        // A report with success false still reaches onChange but skips onComplete.
        if(success && onComplete != null) {
            onComplete.run();
        }
    }
}
