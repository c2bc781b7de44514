/*
 * Binds the three views of a play card row's view holder by looking up their ids in the row view
 * and casting them, then clears them on unbind. The binding keeps the holder as its target until
 * unbind, which can succeed only once.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class PlaybookInstallFragment$InstallPlaysAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaybookInstallFragment.InstallPlaysAdapter.ViewHolder target;

  @UiThread
  public PlaybookInstallFragment$InstallPlaysAdapter$ViewHolder_ViewBinding(
      PlaybookInstallFragment.InstallPlaysAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing or the view
    // has another type.
    target.mImageNewPlayIndicator = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_install_image_viewed_indicator, "field 'mImageNewPlayIndicator'", ImageView.class);
    target.mTextPlayCardName = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_install_text_name, "field 'mTextPlayCardName'", TextView.class);
    target.mImageGroupIndicator = Utils.findRequiredViewAsType(source, R.id.list_item_playbook_install_image_group_indicator, "field 'mImageGroupIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybookInstallFragment.InstallPlaysAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageNewPlayIndicator = null;
    target.mTextPlayCardName = null;
    target.mImageGroupIndicator = null;
  }
}
