/*
 * Connects a fragment's layout to its view fields. The constructor looks up each required view by
 * id inside the given root view, checks its type and assigns it to the fragment. unbind later sets
 * every one of those fields back to null. The binder keeps the fragment in its own field so that
 * unbind can work on it exactly once. It must be built after the layout exists and unbound before
 * those views are thrown away.
 */
package com.elritec.hudroid.capture.ui;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class CaptureLibraryFragment_ViewBinding implements Unbinder {
  private CaptureLibraryFragment target;

  public CaptureLibraryFragment_ViewBinding(CaptureLibraryFragment target, View source) {
    this.target = target;

    // A view that is missing from the root, or that has another type, makes the lookup throw; the
    // quoted text names the field in that error.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.capture_library_grid_view, "field 'mGridView'", GridView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.capture_library_empty_text, "field 'mEmptyText'", TextView.class);
    target.mViewLibraryButton = Utils.findRequiredViewAsType(source, R.id.capture_library_empty_button, "field 'mViewLibraryButton'", Button.class);
    target.mUploadAllButton = Utils.findRequiredViewAsType(source, R.id.capture_library_upload_all, "field 'mUploadAllButton'", Button.class);
    // These two are kept as plain View, so no type cast is checked for them.
    target.mTopView = Utils.findRequiredView(source, R.id.capture_library_top_view, "field 'mTopView'");
    target.mUploadingView = Utils.findRequiredView(source, R.id.capture_library_uploading, "field 'mUploadingView'");
    target.mUploadingText = Utils.findRequiredViewAsType(source, R.id.capture_library_uploading_text, "field 'mUploadingText'", TextView.class);
    target.mUploadingProgress = Utils.findRequiredViewAsType(source, R.id.capture_library_uploading_progress, "field 'mUploadingProgress'", ProgressBar.class);
    target.mTextViewUploadCompleteText = Utils.findRequiredViewAsType(source, R.id.capture_library_upload_complete_text, "field 'mTextViewUploadCompleteText'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.capture_library_empty_view, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first means a second unbind call fails with the exception below instead
    // of running again.
    CaptureLibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mEmptyText = null;
    target.mViewLibraryButton = null;
    target.mUploadAllButton = null;
    target.mTopView = null;
    target.mUploadingView = null;
    target.mUploadingText = null;
    target.mUploadingProgress = null;
    target.mTextViewUploadCompleteText = null;
    target.mEmptyView = null;
  }
}
