/*
 * Fills the fragment's three @BindView fields from the inflated view, failing if an id is missing
 * or has the wrong type. unbind clears those fields again.
 */
package com.elritec.hudroid.profile.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edmodo.cropper.CropImageView;
import com.elritec.hudroid.R;

public class ImageCroppingFragment_ViewBinding implements Unbinder {
  private ImageCroppingFragment target;

  public ImageCroppingFragment_ViewBinding(ImageCroppingFragment target, View source) {
    this.target = target;

    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.dialog_image_cropper_cropview, "field 'mCropImageView'", CropImageView.class);
    target.mButtonDone = Utils.findRequiredViewAsType(source, R.id.dialog_image_cropper_button_done, "field 'mButtonDone'", Button.class);
    target.mButtonCancel = Utils.findRequiredViewAsType(source, R.id.dialog_image_cropper_button_cancel, "field 'mButtonCancel'", Button.class);
  }

  @Override
  public void unbind() {
    ImageCroppingFragment target = this.target;
    // A second unbind throws, since the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are going away.
    target.mCropImageView = null;
    target.mButtonDone = null;
    target.mButtonCancel = null;
  }
}
