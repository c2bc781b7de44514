/*
 * Connects the four thumbnail and text fields of a horizontal highlight row holder to views found
 * by id under a given root. It clears those fields again on unbind. The constructor fills the
 * fields at once, and unbind can succeed only once per binding.
 */
package com.elritec.hudroid.feed.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class HorizontalHighlightsAdapter$HorizontalHighlightsViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled here. unbind sets it to null, which marks the binding as
   * cleared, so a second unbind throws.
   */
  private HorizontalHighlightsAdapter.HorizontalHighlightsViewHolder target;

  public HorizontalHighlightsAdapter$HorizontalHighlightsViewHolder_ViewBinding(
      HorizontalHighlightsAdapter.HorizontalHighlightsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field name goes into that error.
    target.mThumbnailImageView = Utils.findRequiredViewAsType(source, R.id.image_horizontal_highlight_thumb, "field 'mThumbnailImageView'", ImageView.class);
    target.mOwnerTextView = Utils.findRequiredViewAsType(source, R.id.text_horizontal_highlight_owner, "field 'mOwnerTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_horizontal_highlight_title, "field 'mTitleTextView'", TextView.class);
    target.mViewsTextView = Utils.findRequiredViewAsType(source, R.id.text_horizontal_highlight_views, "field 'mViewsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HorizontalHighlightsAdapter.HorizontalHighlightsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnailImageView = null;
    target.mOwnerTextView = null;
    target.mTitleTextView = null;
    target.mViewsTextView = null;
  }
}
