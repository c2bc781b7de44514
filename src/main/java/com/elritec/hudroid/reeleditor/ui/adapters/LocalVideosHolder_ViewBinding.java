/*
 * Connects a LocalVideosHolder's four view fields to views in its inflated layout, and disconnects
 * them again. The constructor looks each view up by id and fails with the quoted field description
 * when one is missing.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

@SuppressWarnings("unchecked")
public class LocalVideosHolder_ViewBinding implements Unbinder {
    private LocalVideosHolder target;

    public LocalVideosHolder_ViewBinding(LocalVideosHolder target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredView(source, R.id.layout_premium_reel_local_video_container, "field 'mContainer'");
        // Only the thumbnail is checked and cast to ImageView; the other three stay plain View
        // fields.
        target.mThumbnailImageView = Utils.findRequiredViewAsType(source, R.id.image_premium_reel_local_video_thumbnail, "field 'mThumbnailImageView'", ImageView.class);
        target.mDisabledGradientView = Utils.findRequiredView(source, R.id.view_premium_reel_local_video_disabled_gradient, "field 'mDisabledGradientView'");
        target.mPlayButton = Utils.findRequiredView(source, R.id.image_premium_reel_local_video_play_overlay, "field 'mPlayButton'");
    }

    @Override
    public void unbind() {
        LocalVideosHolder target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mThumbnailImageView = null;
        target.mDisabledGradientView = null;
        target.mPlayButton = null;
    }
}
