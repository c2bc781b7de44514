/*
 * Binds five child views of a VideoWithReactionsThumbnailView to its fields by resource id, and
 * clears them again on unbind. The constructor looks up every view in the source and fails if one
 * is missing or has the wrong type. unbind nulls the fields once and throws if it is called a
 * second time.
 */
package com.elritec.hudroid.feed.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class VideoWithReactionsThumbnailView_ViewBinding implements Unbinder {
    private VideoWithReactionsThumbnailView target;

    public VideoWithReactionsThumbnailView_ViewBinding(VideoWithReactionsThumbnailView target) {
        // Uses the target itself as the view tree to search.
        this(target, target);
    }

    public VideoWithReactionsThumbnailView_ViewBinding(VideoWithReactionsThumbnailView target, View source) {
        this.target = target;

        // The string names the field in the error raised when the id is not found. The gradient
        // overlay keeps the plain View type; the other views are cast to the class given.
        target.mGradientOverlayView = Utils.findRequiredView(source, R.id.view_highlight_thumbnail_gradient_overlay, "field 'mGradientOverlayView'");
        target.mThumbnailImageView = Utils.findRequiredViewAsType(source, R.id.image_highlight_thumbnail_auto_aspect_thumbnail, "field 'mThumbnailImageView'", ImageView.class);
        target.mDurationAndUpdatedOverlayTextView = Utils.findRequiredViewAsType(source, R.id.text_highlight_thumbnail_duration_updated_overlay, "field 'mDurationAndUpdatedOverlayTextView'", TextView.class);
        target.mViewsOverlayTextView = Utils.findRequiredViewAsType(source, R.id.text_highlight_thumbnail_views_overlay, "field 'mViewsOverlayTextView'", TextView.class);
        target.mPlayOverlayImageView = Utils.findRequiredViewAsType(source, R.id.image_highlight_thumbnail_play_overlay, "field 'mPlayOverlayImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoWithReactionsThumbnailView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind call hits the check above and
        // throws.
        this.target = null;

        target.mGradientOverlayView = null;
        target.mThumbnailImageView = null;
        target.mDurationAndUpdatedOverlayTextView = null;
        target.mViewsOverlayTextView = null;
        target.mPlayOverlayImageView = null;
    }
}
