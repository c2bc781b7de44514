/*
 * ButterKnife view binding for HorizontalPerfCenterVideoViewHolder. The constructor looks up the
 * holder's thumbnail, owner, title and view-count views by id in the given root view and assigns
 * them to the holder's fields. unbind nulls those fields and drops the target, so a second unbind
 * throws.
 */
package com.elritec.hudroid.feed.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class HorizontalPerfCenterVideosAdapter$HorizontalPerfCenterVideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings are already
   * cleared.
   */
  private HorizontalPerfCenterVideosAdapter.HorizontalPerfCenterVideoViewHolder target;

  @UiThread
  public HorizontalPerfCenterVideosAdapter$HorizontalPerfCenterVideoViewHolder_ViewBinding(HorizontalPerfCenterVideosAdapter.HorizontalPerfCenterVideoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the inflated layout or is not of
    // the given type. The quoted field name appears in that failure message.
    target.mThumbnailImageView = Utils.findRequiredViewAsType(source, R.id.image_horizontal_highlight_thumb, "field 'mThumbnailImageView'", ImageView.class);
    target.mOwnerTextView = Utils.findRequiredViewAsType(source, R.id.text_horizontal_highlight_owner, "field 'mOwnerTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_horizontal_highlight_title, "field 'mTitleTextView'", TextView.class);
    target.mViewsTextView = Utils.findRequiredViewAsType(source, R.id.text_horizontal_highlight_views, "field 'mViewsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalPerfCenterVideosAdapter.HorizontalPerfCenterVideoViewHolder target = this.target;
    // target is cleared before the fields are nulled, so any later unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnailImageView = null;
    target.mOwnerTextView = null;
    target.mTitleTextView = null;
    target.mViewsTextView = null;
  }
}
