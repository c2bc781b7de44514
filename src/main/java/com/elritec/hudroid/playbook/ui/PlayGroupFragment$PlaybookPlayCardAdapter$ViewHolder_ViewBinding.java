/*
 * Binds the name and variation-count text views of a play-group row holder from the inflated row
 * view, and clears them again on unbind. The constructor looks up each view by id and assigns it
 * to the holder's field. unbind may run once per binding and nulls both fields.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class PlayGroupFragment$PlaybookPlayCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayGroupFragment.PlaybookPlayCardAdapter.ViewHolder target;

  @UiThread
  public PlayGroupFragment$PlaybookPlayCardAdapter$ViewHolder_ViewBinding(PlayGroupFragment.PlaybookPlayCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks this id or the view is not a TextView,
    // so a layout change fails here rather than later at bind time.
    target.mTextPlayName = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_playcard_text_name, "field 'mTextPlayName'", TextView.class);
    target.mTextPlayVariations = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_playcard_text_variations, "field 'mTextPlayVariations'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGroupFragment.PlaybookPlayCardAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated unbind throws even
    // though the holder still exists.
    this.target = null;

    target.mTextPlayName = null;
    target.mTextPlayVariations = null;
  }
}
