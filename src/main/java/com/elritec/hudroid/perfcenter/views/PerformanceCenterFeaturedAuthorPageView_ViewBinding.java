/*
 * Connects PerformanceCenterFeaturedAuthorPageView's annotated fields to their views and its
 * follow handler to the follow button's clicks. The constructor finds each view by id under source
 * and fails if one is missing or has the wrong type. unbind clears those fields and the listener,
 * and it may run only once.
 */
package com.elritec.hudroid.perfcenter.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.views.ProfileImageView;

public class PerformanceCenterFeaturedAuthorPageView_ViewBinding implements Unbinder {
  private PerformanceCenterFeaturedAuthorPageView target;

  private View authorFollowButtonView;

  @UiThread
  public PerformanceCenterFeaturedAuthorPageView_ViewBinding(PerformanceCenterFeaturedAuthorPageView target) {
    // The view itself is the root that is searched, matching ButterKnife.bind(this) on a view.
    this(target, target);
  }

  @UiThread
  public PerformanceCenterFeaturedAuthorPageView_ViewBinding(final PerformanceCenterFeaturedAuthorPageView target,
      View source) {
    this.target = target;

    View view;
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.perf_center_featured_author_background, "field 'mBackgroundImage'", ImageView.class);
    target.mAuthorImage = Utils.findRequiredViewAsType(source, R.id.author_image, "field 'mAuthorImage'", ProfileImageView.class);
    target.mAuthorText = Utils.findRequiredViewAsType(source, R.id.text_author, "field 'mAuthorText'", TextView.class);
    target.mNumFollowersText = Utils.findRequiredViewAsType(source, R.id.text_num_followers, "field 'mNumFollowersText'", TextView.class);
    // The follow button is looked up once and serves both the field and the click; keeping it in
    // authorFollowButtonView lets unbind detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_author_follow, "field 'mAuthorFollowBtn' and method 'onAuthorFollowButtonClicked'");
    target.mAuthorFollowBtn = Utils.castView(view, R.id.btn_author_follow, "field 'mAuthorFollowBtn'", ToggleButton.class);
    authorFollowButtonView = view;
    // The debouncing listener ignores further clicks until a re-enable task posted to the main
    // thread runs, so a quick double tap calls the handler once.
    authorFollowButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAuthorFollowButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceCenterFeaturedAuthorPageView target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of clearing them
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundImage = null;
    target.mAuthorImage = null;
    target.mAuthorText = null;
    target.mNumFollowersText = null;
    target.mAuthorFollowBtn = null;

    authorFollowButtonView.setOnClickListener(null);
    authorFollowButtonView = null;
  }
}
