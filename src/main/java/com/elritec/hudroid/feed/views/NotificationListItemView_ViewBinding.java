/*
 * Connects the message, date, image, profile-layout and follow-button fields of a
 * NotificationListItemView to views found by id under a root. It nulls them on unbind so the view
 * no longer holds them.
 */
package com.elritec.hudroid.feed.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class NotificationListItemView_ViewBinding implements Unbinder {
  private NotificationListItemView target;

  public NotificationListItemView_ViewBinding(NotificationListItemView target) {
    // Uses the target as its own root, which matches a view that inflates its layout into itself.
    this(target, target);
  }

  public NotificationListItemView_ViewBinding(NotificationListItemView target, View source) {
    this.target = target;

    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'mMessageTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mDateTextView'", TextView.class);
    // findRequiredViewAsType throws unless the view under this id is a ProfileImageView. The
    // follow button below must likewise be a FollowButton.
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.view_profile_image, "field 'mProfileImageView'", ProfileImageView.class);
    target.mGenericImageView = Utils.findRequiredViewAsType(source, R.id.view_generic_image, "field 'mGenericImageView'", ImageView.class);
    target.mProfilesRelLayout = Utils.findRequiredViewAsType(source, R.id.layout_notification_who_reacted_profiles, "field 'mProfilesRelLayout'", RelativeLayout.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.button_follow, "field 'mFollowButton'", FollowButton.class);
  }

  @Override
  public void unbind() {
    NotificationListItemView target = this.target;
    // Guards against a second unbind, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTextView = null;
    target.mDateTextView = null;
    target.mProfileImageView = null;
    target.mGenericImageView = null;
    target.mProfilesRelLayout = null;
    target.mFollowButton = null;
  }
}
