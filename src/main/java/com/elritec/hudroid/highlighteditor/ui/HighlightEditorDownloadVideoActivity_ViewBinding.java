/*
 * Binds the activity's root container, thumbnail and progress bar by resource id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.elritec.hudroid.highlighteditor.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.views.HudlProgressBar;

public class HighlightEditorDownloadVideoActivity_ViewBinding implements Unbinder {
    private HighlightEditorDownloadVideoActivity target;

    public HighlightEditorDownloadVideoActivity_ViewBinding(HighlightEditorDownloadVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HighlightEditorDownloadVideoActivity_ViewBinding(HighlightEditorDownloadVideoActivity target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.container_highlight_editor_download_preview, "field 'mRootView'", ViewGroup.class);
        target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail_highlight_editor_loading, "field 'mThumbnail'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_highlight_editor_downloading, "field 'mProgressBar'", HudlProgressBar.class);
    }

    @Override
    public void unbind() {
        HighlightEditorDownloadVideoActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice; afterwards
        // the three fields are null, which the activity's error handler checks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mThumbnail = null;
        target.mProgressBar = null;
    }
}
