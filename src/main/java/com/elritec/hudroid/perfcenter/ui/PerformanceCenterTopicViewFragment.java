/*
 * Shows the content list for one topic, given as a string in the fragment's arguments. On first
 * launch, or when no data has arrived yet, the view asks PerformanceCenterController to fetch the
 * topic. The data comes back as a PerformanceCenterTopicViewEvent on the event bus, and the
 * fragment is registered only between onStart and onStop. A matching event fills a
 * PerformanceCenterVideoListAdapter with a header and the content items, and a null payload closes
 * the fragment with an error. Picking a video pushes a content fragment, and follow toggles for
 * this topic go to the server without a callback.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.views.HudlProgressSpinner;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.perfcenter.controllers.PerformanceCenterController;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterFollowEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterTopicViewEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterVideoListItemSelectedEvent;
import com.elritec.hudroid.perfcenter.interfaces.PerformanceCenterExplorable;
import com.elritec.hudroid.perfcenter.models.PerformanceCenterLibraryHeader;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterTopicViewDto;
import com.elritec.hudroid.perfcenter.views.ClickableRecyclerView;
import com.elritec.hudroid.perfcenter.views.PerformanceCenterAuthorTopicAdapter;
import com.elritec.hudroid.perfcenter.views.PerformanceCenterVideoListAdapter;

import java.util.ArrayList;

public class PerformanceCenterTopicViewFragment extends BaseFragment implements PerformanceCenterExplorable {
    /**
     * The position value handed to the list adapter in setupView, with -1 standing for none.
     */
    private static final int ADAPTER_NO_POSITION = -1;

    /**
     * The last topic data received. It is kept on the instance so a recreated view can be rebuilt
     * without fetching again.
     */
    private PerformanceCenterTopicViewDto mPerformanceCenterTopicView;
    private String mTopic;

    /**
     * Argument key for the topic string. The fully qualified prefix keeps it from clashing with
     * other keys in the same bundle.
     */
    public static final String KEY_TOPIC = "com.elritec.hudroid.perfcenter.ui.PerformanceCenterTopicViewFragment.topic";

    @BindView(R.id.perf_center_author_view)
    protected ClickableRecyclerView mVideoRecyclerView;
    @BindView(R.id.progress_spinner)
    protected HudlProgressSpinner mProgressSpinner;

    /**
     * Returns a new PerformanceCenterTopicViewFragment for the given topic
     *
     * @param topic topic
     * @return A PerformanceCenterTopicViewFragment initialized with the given topic
     */
    public static PerformanceCenterTopicViewFragment newInstance(String topic) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOPIC, topic);
        PerformanceCenterTopicViewFragment fragment = new PerformanceCenterTopicViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast with IllegalArgumentException when the fragment was built without arguments,
        // for example with the no-arg constructor instead of newInstance.
        Preconditions.checkArgument(getArguments() != null, "PerformanceCenterTopicViewFragment could not be initialised. " +
                "Please provide a bundle containing Topic.");

        // mTopic may still be null if the bundle has no KEY_TOPIC. It serves as the toolbar title,
        // as the filter for incoming events and as the fetch key.
        mTopic = getArgument(KEY_TOPIC);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A view recreated after the first launch reuses data that already arrived. Otherwise, as
        // on first open or when the view was torn down before the response, the data is fetched
        // again.
        if (!mFirstLaunch && mPerformanceCenterTopicView != null) {
            setupView();
        } else {
            refreshNetwork();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_perf_center_author_view_container;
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

    @Override
    public String getToolbarTitle() {
        return mTopic;
    }

    /**
     * Topic and follow events share the bus with other topics, so verify(mTopic) drops any that
     * are not for this topic before state changes.
     */
    public void onEventMainThread(PerformanceCenterTopicViewEvent topicEvent) {
        if (!topicEvent.verify(mTopic)) {
            return;
        }
        // A matching event with no payload is treated as a failed load.
        if (topicEvent.performanceCenterTopicView == null) {
            closeFragmentWithError();
            return;
        }
        mPerformanceCenterTopicView = topicEvent.performanceCenterTopicView;

        setupView();
    }

    /**
     * Unlike the other handlers, this one does not check the topic. It forwards the selected
     * item's id and title to a new content fragment.
     */
    public void onEventMainThread(PerformanceCenterVideoListItemSelectedEvent videoItemEvent) {
        mFragmentStack.forwardFragment(PerformanceCenterContentFragment.newInstance(videoItemEvent.contentId, videoItemEvent.contentTitle));
    }

    public void onEventMainThread(PerformanceCenterFollowEvent followingEvent) {
        if (!followingEvent.verify(mTopic)) {
            return;
        }

        // Follow and unfollow requests are enqueued with null callbacks, so their outcome never
        // reaches this fragment.
        if (followingEvent.isFollowing) {
            HudlHttpClient.postFollowTopic(followingEvent.followId).enqueue(null, null);
        } else {
            HudlHttpClient.deleteFollowTopic(followingEvent.followId).enqueue(null, null);
        }
    }

    /**
     * Needs mPerformanceCenterTopicView to be set. Both callers reach it only after the field is
     * assigned or checked to be non-null.
     */
    protected void setupView() {

        // The header gets an absent first value, the follow state, the topic string and the
        // follower count from the loaded data.
        PerformanceCenterLibraryHeader header = new PerformanceCenterLibraryHeader(
                Optional.absent(),
                mPerformanceCenterTopicView.followingTopic,
                mTopic,
                mPerformanceCenterTopicView.followers
        );

        // A new adapter replaces any earlier list on each call. It receives the header, the
        // content items, the follow prompt text, an empty string list and the -1 position.
        mVideoRecyclerView.setAdapter(new PerformanceCenterVideoListAdapter(
                header,
                mPerformanceCenterTopicView.contentItems,
                getString(R.string.follow_topic_prompt),
                new ArrayList<String>(),
                ADAPTER_NO_POSITION,
                new PerformanceCenterAuthorTopicAdapter.OnTopicClicked() {
                    @Override
                    public void click(String topic) { }
                }));

        // The list is shown and the spinner hidden only after the adapter is set.
        mVideoRecyclerView.setVisibility(View.VISIBLE);
        mProgressSpinner.setVisibility(View.GONE);
    }

    private void refreshNetwork() {
        // Only starts the request. The screen is filled when a matching
        // PerformanceCenterTopicViewEvent is handled.
        PerformanceCenterController.fetchPerformanceCenterTopicContent(mTopic);
    }
}
