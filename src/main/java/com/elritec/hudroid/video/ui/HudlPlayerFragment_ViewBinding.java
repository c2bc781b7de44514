/*
 * Connects the fragment's four view fields to views found by id in its inflated layout, and clears
 * them again in unbind.
 */
package com.elritec.hudroid.video.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.leroy.views.VideoLoadingView;
import com.elritec.hudroid.video.views.VideoSurfaceView;

public class HudlPlayerFragment_ViewBinding implements Unbinder {
    private HudlPlayerFragment target;

    public HudlPlayerFragment_ViewBinding(HudlPlayerFragment target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or wrong view type fails here, and the message
        // names the field.
        target.mShutterView = Utils.findRequiredView(source, R.id.shutter, "field 'mShutterView'");
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", VideoSurfaceView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.videoplayer_loading_view, "field 'mLoadingView'", VideoLoadingView.class);
        target.mThumbnailImageView = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mThumbnailImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        HudlPlayerFragment target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, fragment code that checks mLoadingView for null skips its updates.
        target.mShutterView = null;
        target.mSurfaceView = null;
        target.mLoadingView = null;
        target.mThumbnailImageView = null;
    }
}
