/*
 * Binds the six child views of ClipThumbnailView to its fields by resource id and releases them
 * again on unbind. The binding keeps the target until unbind, which clears both its own reference
 * and the fields.
 */
package com.elritec.hudroid.video.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class ClipThumbnailView_ViewBinding implements Unbinder {
  private ClipThumbnailView target;

  @UiThread
  public ClipThumbnailView_ViewBinding(ClipThumbnailView target) {
    // The view itself is used as the search root, since the cell layout is inflated directly into
    // it.
    this(target, target);
  }

  @UiThread
  public ClipThumbnailView_ViewBinding(ClipThumbnailView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or has the wrong type, and the quoted
    // field name is used in that failure's message.
    target.mImageViewThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail_clip_image, "field 'mImageViewThumbnail'", ImageView.class);
    target.mImageViewAnnotationPresent = Utils.findRequiredViewAsType(source, R.id.thumbnail_clip_annotation, "field 'mImageViewAnnotationPresent'", ImageView.class);
    target.mImageViewHighlightPresent = Utils.findRequiredViewAsType(source, R.id.thumbnail_clip_highlight, "field 'mImageViewHighlightPresent'", ImageView.class);
    target.mTextViewThumbnailClipText = Utils.findRequiredViewAsType(source, R.id.thumbnail_clip_text, "field 'mTextViewThumbnailClipText'", TextView.class);
    target.mTextViewThumbnailClipOdk = Utils.findRequiredViewAsType(source, R.id.thumbnail_clip_odk, "field 'mTextViewThumbnailClipOdk'", TextView.class);
    target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.thumbnail_clip_loading, "field 'mProgressBarLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipThumbnailView target = this.target;
    // Unbinding is one-shot; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to its child views.
    target.mImageViewThumbnail = null;
    target.mImageViewAnnotationPresent = null;
    target.mImageViewHighlightPresent = null;
    target.mTextViewThumbnailClipText = null;
    target.mTextViewThumbnailClipOdk = null;
    target.mProgressBarLoading = null;
  }
}
