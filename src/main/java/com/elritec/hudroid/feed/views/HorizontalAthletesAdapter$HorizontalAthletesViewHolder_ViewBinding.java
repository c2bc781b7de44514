/*
 * Connects a HorizontalAthletesViewHolder to its layout by looking up four views by id in the
 * source view and storing them in the holder's fields. unbind later nulls those fields and drops
 * the holder reference, and it may be called only once.
 */
package com.elritec.hudroid.feed.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class HorizontalAthletesAdapter$HorizontalAthletesViewHolder_ViewBinding implements Unbinder {
  private HorizontalAthletesAdapter.HorizontalAthletesViewHolder target;

  public HorizontalAthletesAdapter$HorizontalAthletesViewHolder_ViewBinding(HorizontalAthletesAdapter.HorizontalAthletesViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.mProfileImageView = (ProfileImageView) Utils.findRequiredViewAsType(source, R.id.image_athlete_item_icon, "field 'mProfileImageView'", ProfileImageView.class);
    target.mNameTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.text_athlete_item_name, "field 'mNameTextView'", TextView.class);
    target.mPositionAndViewsTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.text_athlete_item_position_views, "field 'mPositionAndViewsTextView'", TextView.class);
    target.mSchoolTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.text_athlete_item_school, "field 'mSchoolTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HorizontalAthletesAdapter.HorizontalAthletesViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileImageView = null;
    target.mNameTextView = null;
    target.mPositionAndViewsTextView = null;
    target.mSchoolTextView = null;
  }
}
