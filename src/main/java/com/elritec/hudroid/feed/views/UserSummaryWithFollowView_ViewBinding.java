/*
 * Sets UserSummaryWithFollowView's bound view fields by looking up each view id under a source
 * view, and clears them again on unbind. The one-argument constructor searches the target view
 * itself. unbind can succeed only once, after which the target is released.
 */
package com.elritec.hudroid.feed.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class UserSummaryWithFollowView_ViewBinding implements Unbinder {
  private UserSummaryWithFollowView target;

  public UserSummaryWithFollowView_ViewBinding(UserSummaryWithFollowView target) {
    this(target, target);
  }

  public UserSummaryWithFollowView_ViewBinding(UserSummaryWithFollowView target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view has the wrong type,
    // instead of leaving a null field. mSportAndSchoolView only needs to exist, since it is kept
    // as a plain View.
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.image_user_summary_profile, "field 'mProfileImageView'", ProfileImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.text_user_summary_user_name, "field 'mNameTextView'", TextView.class);
    target.mFollowersTextView = Utils.findRequiredViewAsType(source, R.id.text_user_summary_followers, "field 'mFollowersTextView'", TextView.class);
    target.mSportAndSchoolView = Utils.findRequiredView(source, R.id.view_user_summary_sport_and_school, "field 'mSportAndSchoolView'");
    target.mSportImageView = Utils.findRequiredViewAsType(source, R.id.image_user_summary_sport, "field 'mSportImageView'", ImageView.class);
    target.mSchoolTextView = Utils.findRequiredViewAsType(source, R.id.text_user_summary_school, "field 'mSchoolTextView'", TextView.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.button_user_summary_follow, "field 'mFollowButton'", FollowButton.class);
    target.mAdditionalInfoTextView = Utils.findRequiredViewAsType(source, R.id.text_user_summary_additional, "field 'mAdditionalInfoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    UserSummaryWithFollowView target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are nulled, so a repeated call is detected even if
    // this one is still running.
    this.target = null;

    target.mProfileImageView = null;
    target.mNameTextView = null;
    target.mFollowersTextView = null;
    target.mSportAndSchoolView = null;
    target.mSportImageView = null;
    target.mSchoolTextView = null;
    target.mFollowButton = null;
    target.mAdditionalInfoTextView = null;
  }
}
