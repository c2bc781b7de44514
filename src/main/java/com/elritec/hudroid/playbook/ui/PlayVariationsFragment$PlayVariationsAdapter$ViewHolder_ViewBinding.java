/*
 * Binds the single name text view of a play-variation row holder from the row view, and clears it
 * on unbind. The lookup throws if the id is missing or is not a TextView. The binding can be
 * released only once.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class PlayVariationsFragment$PlayVariationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayVariationsFragment.PlayVariationsAdapter.ViewHolder target;

  @UiThread
  public PlayVariationsFragment$PlayVariationsAdapter$ViewHolder_ViewBinding(PlayVariationsFragment.PlayVariationsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Only the name view is bound; the variation rows have no count field.
    target.mTextPlayName = Utils.findRequiredViewAsType(source, R.id.list_item_play_variation_text_name, "field 'mTextPlayName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVariationsFragment.PlayVariationsAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPlayName = null;
  }
}
