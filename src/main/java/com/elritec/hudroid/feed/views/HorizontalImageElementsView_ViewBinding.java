/*
 * Connects a HorizontalImageElementsView's recycler and title fields to views found by id, by
 * default inside the view itself. It nulls them on unbind.
 */
package com.elritec.hudroid.feed.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class HorizontalImageElementsView_ViewBinding implements Unbinder {
  private HorizontalImageElementsView target;

  public HorizontalImageElementsView_ViewBinding(HorizontalImageElementsView target) {
    // The target serves as its own root, so the ids are looked up among its inflated children.
    this(target, target);
  }

  public HorizontalImageElementsView_ViewBinding(HorizontalImageElementsView target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_horizontal_image_elements_container, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_horizontal_image_elements_title, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HorizontalImageElementsView target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleTextView = null;
  }
}
