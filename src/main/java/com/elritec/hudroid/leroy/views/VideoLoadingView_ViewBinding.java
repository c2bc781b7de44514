/*
 * Fills the two view fields of a VideoLoadingView by looking up their ids under a source view, and
 * clears them again on unbind.
 */
package com.elritec.hudroid.leroy.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class VideoLoadingView_ViewBinding implements Unbinder {
    private VideoLoadingView target;

    /**
     * Uses the view itself as the place to search for its children.
     */
    public VideoLoadingView_ViewBinding(VideoLoadingView target) {
        this(target, target);
    }

    public VideoLoadingView_ViewBinding(VideoLoadingView target, View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        VideoLoadingView target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
        target.mProgressBar = null;
    }
}
