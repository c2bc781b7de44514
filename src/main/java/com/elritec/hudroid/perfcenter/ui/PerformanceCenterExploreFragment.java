/*
 * Shows the Performance Center explore screen: featured content and featured authors in
 * auto-scrolling pagers with page indicators, featured topic tags, and newest, trending and
 * top-rated content rows. onViewCreated either requests the explore data from
 * PerformanceCenterController or, when the fragment already holds it, rebuilds the views at once.
 * Fetched data arrives as a PerformanceCenterExploreViewEvent, is kept in
 * mPerformanceCenterExploreView and is passed to setupView. Selection events from child views are
 * answered by pushing a topic, content, author, view-all or search fragment onto mFragmentStack.
 * Bus handlers run only between onStart and onStop, while the fragment is registered.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.ui.RatioFrameLayout;
import com.elritec.hudroid.core.views.HudlProgressSpinner;
import com.elritec.hudroid.perfcenter.controllers.PerformanceCenterController;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterAuthorSelectedEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterExploreViewEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterFollowCallbackEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterTopicViewEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterVideoListItemSelectedEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterViewAllContentItemsEvent;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentItemOwnerDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterExploreViewDto;
import com.elritec.hudroid.perfcenter.utilities.PerformanceCenterLog;
import com.elritec.hudroid.perfcenter.views.FeaturedAuthorPagerAdapter;
import com.elritec.hudroid.perfcenter.views.FeaturedContentPagerAdapter;
import com.elritec.hudroid.perfcenter.views.HorizontalContentItemsSection;
import com.elritec.hudroid.perfcenter.views.TopicTagLayout;
import com.viewpagerindicator.CirclePageIndicator;

public class PerformanceCenterExploreFragment extends BaseFragment {

    //fields

    private static final float CONTENT_PAGER_RATIO = 16 / 9f;
    /**
     * Ratios handed to the RatioFrameLayout holders in onStart: the author pager uses 3, while the
     * content pager above uses 16/9, about 1.78.
     */
    public static final float AUTHORS_PAGER_RATIO = 3f;

    /**
     * Last explore data received. It lives on the fragment rather than its view, so a recreated
     * view can be filled again without a new request. Follow callbacks also update it in place.
     */
    private PerformanceCenterExploreViewDto mPerformanceCenterExploreView;

    //views

    @BindView(R.id.perf_center_explore_content) protected ScrollView mPerfCenterExploreView;
    @BindView(R.id.progress_spinner) protected HudlProgressSpinner mProgressSpinner;
    @BindView(R.id.pager_featured_content) protected AutoScrollViewPager mFeaturedContentPager;
    @BindView(R.id.pager_featured_authors) protected AutoScrollViewPager mFeaturedAuthorsPager;
    @BindView(R.id.pager_featured_content_holder) protected RatioFrameLayout mFeaturedContentHolder;
    @BindView(R.id.pager_featured_authors_holder) protected RatioFrameLayout mFeaturedAuthorsHolder;
    @BindView(R.id.layout_topic_container) protected TopicTagLayout mTopicContainer;
    @BindView(R.id.indicator_featured_content) protected CirclePageIndicator mFeaturedContentPageIndicator;
    @BindView(R.id.indicator_featured_authors) protected CirclePageIndicator mFeaturedAuthorsPageIndicator;
    @BindView(R.id.view_content_newest) protected HorizontalContentItemsSection mSectionNewest;
    @BindView(R.id.view_content_trending) protected HorizontalContentItemsSection mSectionTrending;
    @BindView(R.id.view_content_top_rated) protected HorizontalContentItemsSection mSectionTopRated;

    //methods

    public static PerformanceCenterExploreFragment newInstance() {
        return new PerformanceCenterExploreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, so the search action would
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches when mFirstLaunch is set or no data is held yet; otherwise reuses the stored
        // data. setupView reads the stored data, so it may only run on the else path.
        if (mFirstLaunch || mPerformanceCenterExploreView == null) {
            refreshNetwork();
        } else {
            setupView();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_perf_center_explore, menu);
        menu.findItem(R.id.action_search).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mFragmentStack.forwardFragment(PerformanceCenterSearchFragment.newInstance());
                // Returning true marks the menu click as handled once the search fragment is
                // pushed.
                return true;
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits every onEventMainThread handler
        // below to the started state.
        mEventBus.register(this);

        // Both pagers advance every 5000 ms, that is five seconds; onStop stops the scrolling
        // again so the pagers do not keep running while the fragment is stopped.
        mFeaturedContentPager.setInterval(5000);
        mFeaturedContentPager.startAutoScroll();

        mFeaturedAuthorsPager.setInterval(5000);
        mFeaturedAuthorsPager.startAutoScroll();

        mFeaturedContentHolder.setRatio(CONTENT_PAGER_RATIO);
        mFeaturedAuthorsHolder.setRatio(AUTHORS_PAGER_RATIO);
    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.unregister(this);

        mFeaturedContentPager.stopAutoScroll();
        mFeaturedAuthorsPager.stopAutoScroll();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_perf_center_explore_container;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.performance_center_title);
    }

    /**
     * A null payload is treated as a failed load, so the fragment closes with an error instead of
     * leaving the spinner showing.
     */
    public void onEventMainThread(PerformanceCenterExploreViewEvent event) {
        if (event.performanceCenterExploreView == null) {
            closeFragmentWithError();
            return;
        }

        mPerformanceCenterExploreView = event.performanceCenterExploreView;
        setupView();
    }

    /**
     * Each selection handler logs the click, with its slot and, for content, its origin, before
     * pushing the next fragment.
     */
    public void onEventMainThread(PerformanceCenterTopicViewEvent event) {
        PerformanceCenterLog.logClickTopic(event.topic, event.slot);
        mFragmentStack.forwardFragment(PerformanceCenterTopicViewFragment.newInstance(event.topic));
    }

    public void onEventMainThread(PerformanceCenterVideoListItemSelectedEvent event) {
        PerformanceCenterLog.logClickContent(event.contentId, event.origin, event.slot);
        mFragmentStack.forwardFragment(PerformanceCenterContentFragment.newInstance(event.contentId, event.contentTitle));
    }

    public void onEventMainThread(PerformanceCenterAuthorSelectedEvent event) {
        PerformanceCenterLog.logClickAuthor(event.authorId, event.slot);
        mFragmentStack.forwardFragment(PerformanceCenterAuthorViewFragment.newInstance(event.authorId, event.authorName));
    }

    /**
     * Unlike the other selection handlers, view-all is not logged; it forwards the event's item
     * list as it came.
     */
    public void onEventMainThread(PerformanceCenterViewAllContentItemsEvent event) {
        mFragmentStack.forwardFragment(PerformanceCenterViewAllFragment.newInstance(event.contentItems));
    }

    /**
     * Copies a follow change made elsewhere into the held owner list, so setupView rebuilds the
     * author pager with the new state. Only the first owner accepted by event.verify is updated,
     * and only then is the sticky event removed. A callback for an author not in this list
     * therefore stays on the bus. With no data held, nothing happens.
     */
    public void onEventMainThread(PerformanceCenterFollowCallbackEvent event) {
        if (mPerformanceCenterExploreView != null && mPerformanceCenterExploreView.contentItemOwners != null) {
            for (PerformanceCenterContentItemOwnerDto item : mPerformanceCenterExploreView.contentItemOwners) {
                if (event.verify(item.id)) {
                    item.isCurrentUserFollowing = event.isFollowing;
                    mEventBus.removeStickyEvent(event);
                    break;
                }
            }
        }
    }

    /**
     * Requires mPerformanceCenterExploreView to be non-null, as both callers ensure. Missing or
     * empty featured content counts as a failed load even if the other sections have items.
     */
    private void setupView() {
        if (mPerformanceCenterExploreView.consolidatedFeaturedContent == null || mPerformanceCenterExploreView.consolidatedFeaturedContent.isEmpty()) {
            closeFragmentWithError();
            return;
        }

        mTopicContainer.setTopics(mPerformanceCenterExploreView.featuredTopics);

        mFeaturedContentPager.setAdapter(new FeaturedContentPagerAdapter(mPerformanceCenterExploreView.consolidatedFeaturedContent));
        // Each indicator is attached only after its pager's adapter is set, because
        // CirclePageIndicator.setViewPager rejects a pager without an adapter.
        mFeaturedContentPageIndicator.setViewPager(mFeaturedContentPager);

        mSectionNewest.setContentItems(mPerformanceCenterExploreView.mostRecentContent, PerformanceCenterContentDto.PerformanceCenterContentDtoType.MOST_RECENT);
        mSectionTrending.setContentItems(mPerformanceCenterExploreView.mostViewedContent, PerformanceCenterContentDto.PerformanceCenterContentDtoType.MOST_VIEWED);
        mSectionTopRated.setContentItems(mPerformanceCenterExploreView.topRatedContent, PerformanceCenterContentDto.PerformanceCenterContentDtoType.TOP_RATED);

        mFeaturedAuthorsPager.setAdapter(new FeaturedAuthorPagerAdapter(mPerformanceCenterExploreView.contentItemOwners));
        mFeaturedAuthorsPageIndicator.setViewPager(mFeaturedAuthorsPager);

        // The content is shown and the spinner hidden only after every section has been filled.
        mPerfCenterExploreView.setVisibility(View.VISIBLE);
        mProgressSpinner.setVisibility(View.GONE);
    }

    private void refreshNetwork() {
        // Nothing is returned here; setupView runs later, once the
        // PerformanceCenterExploreViewEvent handler receives the data.
        PerformanceCenterController.fetchPerformanceCenterExploreContent();
    }
}
