/*
 * Shows one author's library: a header with follow state and follower count, a row of topic
 * filters, and the author's content items in a recycler view. newInstance supplies the author id
 * and name as arguments. When the view is created, the fragment either asks the controller for the
 * author content or redraws from data it already holds. Results arrive as bus events, and the bus
 * is registered only between onStart and onStop; author view and follow events for other author
 * ids are ignored. Picking a topic rebuilds the adapter with filtered items, picking a video opens
 * the content screen, and a follow event sends the request and posts a sticky callback event.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.utilities.CollectionsHelper;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.core.views.HudlProgressSpinner;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.perfcenter.controllers.PerformanceCenterController;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterAuthorViewEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterFollowCallbackEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterFollowEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterVideoListItemSelectedEvent;
import com.elritec.hudroid.perfcenter.interfaces.PerformanceCenterExplorable;
import com.elritec.hudroid.perfcenter.models.PerformanceCenterLibraryHeader;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterAuthorViewDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;
import com.elritec.hudroid.perfcenter.views.ClickableRecyclerView;
import com.elritec.hudroid.perfcenter.views.PerformanceCenterAuthorTopicAdapter;
import com.elritec.hudroid.perfcenter.views.PerformanceCenterVideoListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PerformanceCenterAuthorViewFragment extends BaseFragment implements PerformanceCenterExplorable {
    public static final String KEY_AUTHOR_ID = "com.elritec.hudroid.perfcenter.ui.PerformanceCenterAuthorViewFragment.authorId";
    public static final String KEY_AUTHOR_NAME = "com.elritec.hudroid.perfcenter.ui.PerformanceCenterAuthorViewFragment.authorName";
    /**
     * Initial selected filter index, which is the All entry whenever any topics remain.
     */
    private static final int ADAPTER_POSITION_ZERO = 0;
    @BindView(R.id.perf_center_author_view) protected ClickableRecyclerView mVideoRecyclerView;
    @BindView(R.id.pcac_progressSpinner) protected HudlProgressSpinner mProgressSpinner;

    private String mAuthorId;
    private String mAuthorName;
    /**
     * Last author view received; kept across view recreation so onViewCreated can redraw without a
     * new request.
     */
    private PerformanceCenterAuthorViewDto mPerformanceCenterAuthorView;
    /**
     * Localized All label; it is put first in the filter list and compared against clicked topics
     * to show the unfiltered list.
     */
    private String mAllTopicsString;

    public PerformanceCenterAuthorViewFragment() {

    }

    public static PerformanceCenterAuthorViewFragment newInstance(String authorId, String authorName) {
        Bundle args = new Bundle();
        args.putString(KEY_AUTHOR_ID, authorId);
        args.putString(KEY_AUTHOR_NAME, authorName);

        PerformanceCenterAuthorViewFragment fragment = new PerformanceCenterAuthorViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws IllegalArgumentException when no arguments were set, which newInstance always
        // does.
        Preconditions.checkArgument(getArguments() != null, "PerformanceCenterAuthorViewFragment could not be initialised. Please" +
                " provide a bundle containing Author ID and Author Name.");

        mAuthorId = getArgument(KEY_AUTHOR_ID);
        mAuthorName = getArgument(KEY_AUTHOR_NAME);
        mAllTopicsString = getString(R.string.performance_center_all_topics);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requests data on first launch or when none is held, and otherwise redraws from the held
        // view; mFirstLaunch comes from the base fragment.
        if (mFirstLaunch || mPerformanceCenterAuthorView == null) {
            refreshNetwork();
        } else {
            setupView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are not delivered to it.
        mEventBus.register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.unregister(this);
    }

    public void onEventMainThread(PerformanceCenterAuthorViewEvent e) {
        // Ignores events for a different author id.
        if (!e.verify(mAuthorId)) {
            return;
        }

        // A null author view is treated as a failed load and closes the screen.
        if (e.performanceCenterAuthorView == null) {
            closeFragmentWithError();
            return;
        }

        mPerformanceCenterAuthorView = e.performanceCenterAuthorView;
        setupView();
    }

    public void onEventMainThread(PerformanceCenterVideoListItemSelectedEvent e) {
        mFragmentStack.forwardFragment(PerformanceCenterContentFragment.newInstance(e.contentId, e.contentTitle));
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(PerformanceCenterFollowEvent e) {
        // Sends follow or unfollow for e.followId with no callbacks passed, so the result is not
        // awaited.
        if (!e.verify(mAuthorId)) return;
        if (e.isFollowing) {
            HudlHttpClient.postFollowAuthor(e.followId).enqueue(null, null);
        }
        else {
            HudlHttpClient.deleteFollowAuthor(e.followId).enqueue(null, null);
        }

        // Clears any earlier sticky callback so late subscribers see only the latest follow state.
        mEventBus.removeStickyEvent(PerformanceCenterFollowCallbackEvent.class);
        mEventBus.postSticky(new PerformanceCenterFollowCallbackEvent(e.followId, e.isFollowing));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_perf_center_author_view_container;
    }

    @Override
    public String getToolbarTitle() {
        return mAuthorName;
    }

    private void setupView() {
        // Needs mPerformanceCenterAuthorView and its contentItemOwner to be non-null; the author
        // id doubles as the follow id.
        PerformanceCenterLibraryHeader headerContent =
                new PerformanceCenterLibraryHeader(
                        Optional.fromNullable(mPerformanceCenterAuthorView),
                        mPerformanceCenterAuthorView.isFollowingAuthor, mAuthorId,
                        mPerformanceCenterAuthorView.contentItemOwner.followerCount);

        // Keeps only topics used by at least one item, and adds All at index 0 only if any remain,
        // so an author with no usable topics gets an empty filter list.
        List<String> topicFilters = removeEmptyStringsAndEmptyTopics(mPerformanceCenterAuthorView.topicFilters,
                mPerformanceCenterAuthorView.contentItems);
        if (topicFilters.size() > 0) {
            topicFilters.add(0, mAllTopicsString);
        }

        // Set up RecyclerView
        setAdapter(headerContent, mPerformanceCenterAuthorView.contentItems,
                topicFilters, ADAPTER_POSITION_ZERO,
                onTopicClicked(headerContent, topicFilters));
        // Shows the list and hides the spinner once the adapter is set.
        mVideoRecyclerView.setVisibility(View.VISIBLE);
        mProgressSpinner.setVisibility(View.GONE);
    }

    /**
     * The listener replaces the adapter on each click. The All label, matched ignoring case, shows
     * every item, and any other topic shows only the items tagged with it. The selected index is
     * the topic's position in topicFilters: with [All, Speed, Agility], clicking Agility gives 2.
     * The listener passes itself on so later clicks keep working.
     */
    private PerformanceCenterAuthorTopicAdapter.OnTopicClicked onTopicClicked(
            final PerformanceCenterLibraryHeader headerContent, final List<String> topicFilters) {
        return new PerformanceCenterAuthorTopicAdapter.OnTopicClicked() {
            @Override
            public void click(String topic) {
                List<PerformanceCenterContentDto> content;
                if (mAllTopicsString.equalsIgnoreCase(topic)) {
                    content = mPerformanceCenterAuthorView.contentItems;
                } else {
                    content = filterTopics(topic, mPerformanceCenterAuthorView.contentItems);
                }

                setAdapter(headerContent, content, topicFilters, topicFilters.indexOf(topic), this);
            }
        };
    }

    /**
     * Keeps topics in their given order and keeps duplicates, dropping empty ones and ones no item
     * carries. An empty topics list gives an empty mutable list, which setupView needs so it can
     * insert All. Each topic scans every item.
     */
    List<String> removeEmptyStringsAndEmptyTopics(List<String> topics, List<PerformanceCenterContentDto> contentItems) {
        List<String> result = new ArrayList<>();
        if (CollectionsHelper.isNotEmpty(topics)) {
            for (String topic : topics) {
                if (StringUtils.isNotEmpty(topic)) {
                    if (filterTopics(topic, contentItems).size() != 0) {
                        result.add(topic);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns, in original order, the items whose topics contain topicFilter by case-sensitive
     * equality. The break adds each item at most once, and items with no topics are skipped.
     */
    List<PerformanceCenterContentDto> filterTopics(String topicFilter, List<PerformanceCenterContentDto> all) {
        List<PerformanceCenterContentDto> result = new ArrayList<>();
        for (PerformanceCenterContentDto item : all) {
            if (CollectionsHelper.isNotEmpty(item.topics)) {
                for (String topic : item.topics) {
                    if (topicFilter.equals(topic)) {
                        result.add(item);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds a fresh adapter on every call instead of updating the current one, and passes the
     * follow prompt text along.
     */
    private void setAdapter(PerformanceCenterLibraryHeader headerContent,
                            List<PerformanceCenterContentDto> contentToDisplay,
                            List<String> topicFilters,
                            int selectedFilterIndex,
                            PerformanceCenterAuthorTopicAdapter.OnTopicClicked topicClicked) {
        mVideoRecyclerView.setAdapter(new PerformanceCenterVideoListAdapter(
                headerContent, contentToDisplay, getString(R.string.follow_author_prompt),
                topicFilters, selectedFilterIndex, topicClicked
        ));
    }
    /**
     * Only starts the load; a loaded author view is applied in
     * onEventMainThread(PerformanceCenterAuthorViewEvent).
     */
    private void refreshNetwork() {
        PerformanceCenterController.fetchPerformanceCenterAuthorContent(mAuthorId);
    }
}
