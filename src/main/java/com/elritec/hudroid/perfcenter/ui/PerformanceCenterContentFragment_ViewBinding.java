/*
 * Connects a PerformanceCenterContentFragment to its inflated layout. The constructor looks up
 * each required view by id inside source and assigns it to the matching fragment field. It also
 * attaches a debounced click listener to the author follow toggle, which calls the fragment's
 * onAuthorFollowButtonClicked. unbind reverses all of this: it nulls every bound field, detaches
 * the listener and forgets the fragment. It must run once, after the constructor; a second call
 * throws.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.views.HudlProgressSpinner;
import com.elritec.hudroid.core.views.MarkdownTextView;
import com.elritec.hudroid.perfcenter.views.AuthorBarView;
import com.elritec.hudroid.perfcenter.views.ContentDownloadLayout;
import com.elritec.hudroid.perfcenter.views.TopicTagLayout;
import com.elritec.hudroid.perfcenter.views.VideoPlaceholderView;
import com.elritec.hudroid.perfcenter.views.VideoStatsBarView;

public class PerformanceCenterContentFragment_ViewBinding implements Unbinder {
  private PerformanceCenterContentFragment target;

  /**
   * Kept so unbind can still reach the follow button to remove its click listener after the
   * fragment's own field has been nulled.
   */
  private View authorFollowBtnView;

  @UiThread
  public PerformanceCenterContentFragment_ViewBinding(final PerformanceCenterContentFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field if the id is absent
    // from source, so a layout missing any of these views stops construction instead of leaving a
    // null field. The AsType variants also check the view's class.
    target.mPerfCenterContentView = Utils.findRequiredView(source, R.id.perf_center_content, "field 'mPerfCenterContentView'");
    target.mProgressSpinner = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'mProgressSpinner'", HudlProgressSpinner.class);
    target.mContentTitleText = Utils.findRequiredViewAsType(source, R.id.text_content_title, "field 'mContentTitleText'", TextView.class);
    target.mContentDescriptionText = Utils.findRequiredViewAsType(source, R.id.text_content_description, "field 'mContentDescriptionText'", TextView.class);
    target.mContentDescriptionMarkdownText = Utils.findRequiredViewAsType(source, R.id.text_content_description_markdown, "field 'mContentDescriptionMarkdownText'", MarkdownTextView.class);
    target.mUserRating = Utils.findRequiredViewAsType(source, R.id.rating_user_rating, "field 'mUserRating'", RatingBar.class);
    target.mAuthorBar = Utils.findRequiredViewAsType(source, R.id.author_bar, "field 'mAuthorBar'", AuthorBarView.class);
    target.mTopicContainer = Utils.findRequiredViewAsType(source, R.id.layout_topic_container, "field 'mTopicContainer'", TopicTagLayout.class);
    target.mVideoPlaceholder = Utils.findRequiredViewAsType(source, R.id.view_video_placeholder, "field 'mVideoPlaceholder'", VideoPlaceholderView.class);
    target.mVideoStatsBarView = Utils.findRequiredViewAsType(source, R.id.view_stats_bar, "field 'mVideoStatsBarView'", VideoStatsBarView.class);
    target.mSuggestedVideoView1 = Utils.findRequiredView(source, R.id.view_suggested_video_1, "field 'mSuggestedVideoView1'");
    target.mSuggestedVideoView2 = Utils.findRequiredView(source, R.id.view_suggested_video_2, "field 'mSuggestedVideoView2'");
    target.mSuggestedVideoView3 = Utils.findRequiredView(source, R.id.view_suggested_video_3, "field 'mSuggestedVideoView3'");
    // The follow button is fetched as a plain View first because the same instance serves both the
    // ToggleButton field and the click listener; the description names both uses for the error
    // message.
    View view = Utils.findRequiredView(source, R.id.btn_author_follow, "field 'mAuthorFollowBtn' and method 'onAuthorFollowButtonClicked'");
    target.mAuthorFollowBtn = Utils.castView(view, R.id.btn_author_follow, "field 'mAuthorFollowBtn'", ToggleButton.class);
    this.authorFollowBtnView = view;
    // The anonymous listener captures the fragment, so the button keeps the fragment reachable
    // until unbind clears it. DebouncingOnClickListener drops taps that arrive while an earlier
    // one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam turns the clicked View into the ToggleButton parameter the handler expects,
        // failing with the method name if it is another type.
        target.onAuthorFollowButtonClicked(Utils.castParam(clickedView, "doClick", 0, "onAuthorFollowButtonClicked", 0, ToggleButton.class));
      }
    });
    target.mSuggestedVideoContainer = Utils.findRequiredView(source, R.id.suggested_video_container, "field 'mSuggestedVideoContainer'");
    target.mUserRatingContainer = Utils.findRequiredView(source, R.id.user_rating_container, "field 'mUserRatingContainer'");
    target.mDownloadSectionContainer = Utils.findRequiredViewAsType(source, R.id.layout_download_section_container, "field 'mDownloadSectionContainer'", ViewGroup.class);
    target.mContentDownloadLayout = Utils.findRequiredViewAsType(source, R.id.layout_download_container, "field 'mContentDownloadLayout'", ContentDownloadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceCenterContentFragment target = this.target;
    // target doubles as the bound flag: it is null only after a completed unbind, so a repeated
    // call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPerfCenterContentView = null;
    target.mProgressSpinner = null;
    target.mContentTitleText = null;
    target.mContentDescriptionText = null;
    target.mContentDescriptionMarkdownText = null;
    target.mUserRating = null;
    target.mAuthorBar = null;
    target.mTopicContainer = null;
    target.mVideoPlaceholder = null;
    target.mVideoStatsBarView = null;
    target.mSuggestedVideoView1 = null;
    target.mSuggestedVideoView2 = null;
    target.mSuggestedVideoView3 = null;
    target.mAuthorFollowBtn = null;
    target.mSuggestedVideoContainer = null;
    target.mUserRatingContainer = null;
    target.mDownloadSectionContainer = null;
    target.mContentDownloadLayout = null;

    // Removing the listener breaks the reference from the button back to the fragment held by the
    // anonymous listener.
    this.authorFollowBtnView.setOnClickListener(null);
    this.authorFollowBtnView = null;

    this.target = null;
  }
}
