/*
 * Connects a PerformanceCenterExploreFragment to its inflated layout. The constructor finds each
 * required view by id within source and stores it in the fragment's matching field. unbind nulls
 * those same fields and forgets the fragment. The fragment's onStart and setupView read these
 * fields, so they depend on construction having completed. No listeners are attached, so unbind
 * only has references to drop.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.RatioFrameLayout;
import com.elritec.hudroid.core.views.HudlProgressSpinner;
import com.elritec.hudroid.perfcenter.views.HorizontalContentItemsSection;
import com.elritec.hudroid.perfcenter.views.TopicTagLayout;
import com.viewpagerindicator.CirclePageIndicator;

public class PerformanceCenterExploreFragment_ViewBinding implements Unbinder {
  private PerformanceCenterExploreFragment target;

  @UiThread
  public PerformanceCenterExploreFragment_ViewBinding(PerformanceCenterExploreFragment target, View source) {
    this.target = target;

    // A view id missing from source, or a view of a class other than the one given, stops
    // construction with an exception naming the quoted field. The fragment is therefore never left
    // with some fields bound and others null.
    target.mProgressSpinner = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'mProgressSpinner'", HudlProgressSpinner.class);
    target.mPerfCenterExploreView = Utils.findRequiredViewAsType(source, R.id.perf_center_explore_content, "field 'mPerfCenterExploreView'", ScrollView.class);
    target.mTopicContainer = Utils.findRequiredViewAsType(source, R.id.layout_topic_container, "field 'mTopicContainer'", TopicTagLayout.class);
    target.mFeaturedContentPager = Utils.findRequiredViewAsType(source, R.id.pager_featured_content, "field 'mFeaturedContentPager'", AutoScrollViewPager.class);
    target.mFeaturedContentHolder = Utils.findRequiredViewAsType(source, R.id.pager_featured_content_holder, "field 'mFeaturedContentHolder'", RatioFrameLayout.class);
    target.mFeaturedContentPageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_featured_content, "field 'mFeaturedContentPageIndicator'", CirclePageIndicator.class);
    target.mSectionNewest = Utils.findRequiredViewAsType(source, R.id.view_content_newest, "field 'mSectionNewest'", HorizontalContentItemsSection.class);
    target.mSectionTrending = Utils.findRequiredViewAsType(source, R.id.view_content_trending, "field 'mSectionTrending'", HorizontalContentItemsSection.class);
    target.mSectionTopRated = Utils.findRequiredViewAsType(source, R.id.view_content_top_rated, "field 'mSectionTopRated'", HorizontalContentItemsSection.class);
    target.mFeaturedAuthorsPager = Utils.findRequiredViewAsType(source, R.id.pager_featured_authors, "field 'mFeaturedAuthorsPager'", AutoScrollViewPager.class);
    target.mFeaturedAuthorsHolder = Utils.findRequiredViewAsType(source, R.id.pager_featured_authors_holder, "field 'mFeaturedAuthorsHolder'", RatioFrameLayout.class);
    target.mFeaturedAuthorsPageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_featured_authors, "field 'mFeaturedAuthorsPageIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceCenterExploreFragment target = this.target;
    // target is null only after an earlier unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment instance, which can outlive its view, stop holding on
    // to the old view tree.
    target.mProgressSpinner = null;
    target.mPerfCenterExploreView = null;
    target.mTopicContainer = null;
    target.mFeaturedContentPager = null;
    target.mFeaturedContentHolder = null;
    target.mFeaturedContentPageIndicator = null;
    target.mSectionNewest = null;
    target.mSectionTrending = null;
    target.mSectionTopRated = null;
    target.mFeaturedAuthorsPager = null;
    target.mFeaturedAuthorsHolder = null;
    target.mFeaturedAuthorsPageIndicator = null;

    // Clearing target last makes this binding unusable and arms the check at the top of unbind.
    this.target = null;
  }
}
