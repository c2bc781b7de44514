/*
 * Finds each annotated child of DataOverlayView by id and stores it in the matching field, then
 * nulls those fields on unbind. ButterKnife.bind in the view's init reaches it with the view as
 * both target and source.
 */
package com.elritec.hudroid.video.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.views.OverlayAngleSelectionView;

public class DataOverlayView_ViewBinding implements Unbinder {
  private DataOverlayView target;

  public DataOverlayView_ViewBinding(DataOverlayView target) {
    this(target, target);
  }

  public DataOverlayView_ViewBinding(DataOverlayView target, View source) {
    this.target = target;

    // The clip number cell is looked up without a type check because its field is a plain View;
    // the others must match their declared types.
    target.mCellClipNumber = Utils.findRequiredView(source, R.id.cell_clip_number, "field 'mCellClipNumber'");
    target.mAngleSelector = (OverlayAngleSelectionView) Utils.findRequiredViewAsType(source, R.id.cell_angle_selector, "field 'mAngleSelector'", OverlayAngleSelectionView.class);
    target.mDataPanel = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.scrollable_area, "field 'mDataPanel'", LinearLayout.class);
    target.mSeparator = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.separator, "field 'mSeparator'", LinearLayout.class);
    target.mAnnotationToggle = (ImageButton) Utils.findRequiredViewAsType(source, R.id.data_overlay_annotation_toggle, "field 'mAnnotationToggle'", ImageButton.class);
  }

  @Override
  public void unbind() {
    DataOverlayView target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCellClipNumber = null;
    target.mAngleSelector = null;
    target.mDataPanel = null;
    target.mSeparator = null;
    target.mAnnotationToggle = null;
  }
}
