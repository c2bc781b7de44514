/*
 * Looks up the views of a VideoNavigationFragment's layout inside a given root view, stores them
 * in the fragment's fields, and sends clicks on seven of them to the fragment's handler methods.
 * The constructor does all the binding in one pass. unbind undoes it by nulling the fragment's
 * fields and removing every click listener. Each clickable view is also kept in a field of this
 * object so that unbind can still reach it, including the retry view, which has no matching field
 * on the fragment.
 */
package com.elritec.hudroid.video.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class VideoNavigationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private VideoNavigationFragment target;

  /**
   * This and the following View fields exist only so unbind can detach the listener from each
   * clickable view.
   */
  private View buttonRightView;

  private View buttonLeftView;

  private View layoutCenterView;

  private View layoutCenterGameSwitcherView;

  private View overStorageLimitNoticeInfoButtonView;

  private View overStorageLimitNoticeCloseButtonView;

  private View includeNoInternetRetryView;

  public VideoNavigationFragment_ViewBinding(final VideoNavigationFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the fragment's field, saved in this
    // object's field, and then given a listener.
    View view;
    // Each required lookup throws if the id is not under source or the view is of another type, so
    // a changed layout fails here at bind time rather than later as a null field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_video_navigation_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTextViewSeasonYears = Utils.findRequiredViewAsType(source, R.id.fragment_video_navigation_textview_season_years, "field 'mTextViewSeasonYears'", TextView.class);
    target.mTextViewOpponent = Utils.findRequiredViewAsType(source, R.id.fragment_video_navigation_textview_opponent, "field 'mTextViewOpponent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_video_navigation_button_right, "field 'mButtonRight' and method 'onRightClicked'");
    target.mButtonRight = Utils.castView(view, R.id.fragment_video_navigation_button_right, "field 'mButtonRight'", ImageButton.class);
    buttonRightView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onRightClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_video_navigation_button_left, "field 'mButtonLeft' and method 'onLeftClicked'");
    target.mButtonLeft = Utils.castView(view, R.id.fragment_video_navigation_button_left, "field 'mButtonLeft'", ImageButton.class);
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_video_navigation_layout_center, "field 'mLayoutCenter' and method 'onCenterLayoutClicked'");
    target.mLayoutCenter = Utils.castView(view, R.id.fragment_video_navigation_layout_center, "field 'mLayoutCenter'", RelativeLayout.class);
    layoutCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_video_navigation_layout_center_game_switcher, "field 'mLayoutCenterGameSwitcher' and method 'onCenterLayoutGameSwitcherClicked'");
    target.mLayoutCenterGameSwitcher = Utils.castView(view, R.id.fragment_video_navigation_layout_center_game_switcher, "field 'mLayoutCenterGameSwitcher'", RelativeLayout.class);
    layoutCenterGameSwitcherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCenterLayoutGameSwitcherClicked();
      }
    });
    // These two are stored as plain View, so only presence is checked, not a type.
    target.mViewFadeBackground = Utils.findRequiredView(source, R.id.fragment_video_navigation_view_fade_background, "field 'mViewFadeBackground'");
    target.mOverStorageLimitNotice = Utils.findRequiredView(source, R.id.over_storage_limit_notice, "field 'mOverStorageLimitNotice'");
    target.mOverStorageLimitNoticeMessage = Utils.findRequiredViewAsType(source, R.id.over_storage_limit_notice_message, "field 'mOverStorageLimitNoticeMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.over_storage_limit_notice_info_button, "field 'mOverStorageLimitNoticeInfoButton' and method 'onOverStorageLimitInfoButtonClicked'");
    target.mOverStorageLimitNoticeInfoButton = Utils.castView(view, R.id.over_storage_limit_notice_info_button, "field 'mOverStorageLimitNoticeInfoButton'", Button.class);
    overStorageLimitNoticeInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOverStorageLimitInfoButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.over_storage_limit_notice_close_button, "field 'mOverStorageLimitNoticeCloseButton' and method 'onOverStorageLimitCloseButtonClicked'");
    target.mOverStorageLimitNoticeCloseButton = Utils.castView(view, R.id.over_storage_limit_notice_close_button, "field 'mOverStorageLimitNoticeCloseButton'", ImageButton.class);
    overStorageLimitNoticeCloseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOverStorageLimitCloseButtonClicked();
      }
    });
    // Only a listener is bound for this view, since the fragment has no field for it; unbind
    // therefore clears just the listener and the local reference.
    view = Utils.findRequiredView(source, R.id.include_no_internet_retry, "method 'retry'");
    includeNoInternetRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    VideoNavigationFragment target = this.target;
    // The first call nulls target, so any later call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTextViewSeasonYears = null;
    target.mTextViewOpponent = null;
    target.mButtonRight = null;
    target.mButtonLeft = null;
    target.mLayoutCenter = null;
    target.mLayoutCenterGameSwitcher = null;
    target.mViewFadeBackground = null;
    target.mOverStorageLimitNotice = null;
    target.mOverStorageLimitNoticeMessage = null;
    target.mOverStorageLimitNoticeInfoButton = null;
    target.mOverStorageLimitNoticeCloseButton = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // keeping the fragment reachable after unbind.
    buttonRightView.setOnClickListener(null);
    buttonRightView = null;
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    layoutCenterView.setOnClickListener(null);
    layoutCenterView = null;
    layoutCenterGameSwitcherView.setOnClickListener(null);
    layoutCenterGameSwitcherView = null;
    overStorageLimitNoticeInfoButtonView.setOnClickListener(null);
    overStorageLimitNoticeInfoButtonView = null;
    overStorageLimitNoticeCloseButtonView.setOnClickListener(null);
    overStorageLimitNoticeCloseButtonView = null;
    includeNoInternetRetryView.setOnClickListener(null);
    includeNoInternetRetryView = null;
  }
}
