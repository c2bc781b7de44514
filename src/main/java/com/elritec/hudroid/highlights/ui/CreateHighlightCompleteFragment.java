/*
 * Fragment that hosts the highlight feedback flow in a view pager the user cannot swipe, so every
 * page change comes from event handlers. It registers on the event bus in onResume and unregisters
 * in onPause, so events posted while it is paused never reach it. Choosing a type moves to page 1,
 * skipping or finishing a comment moves to page 2, a share click moves to page 3, and a shared
 * highlight moves to page 4. A stored preference marks feedback as shown, and once it is set the
 * flow opens directly on page 2.
 */
package com.elritec.hudroid.highlights.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.google.common.base.Optional;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.highlights.events.highlightworkflow.FeedbackSkippedEvent;
import com.elritec.hudroid.highlights.events.highlightworkflow.FeedbackSuppliedEvent;
import com.elritec.hudroid.highlights.feedback.FeedbackCommentCompletedEvent;
import com.elritec.hudroid.highlights.feedback.FeedbackCompleteEvent;
import com.elritec.hudroid.highlights.feedback.FeedbackPagerAdapter;
import com.elritec.hudroid.highlights.feedback.FeedbackShareClickedEvent;
import com.elritec.hudroid.highlights.feedback.FeedbackTypeChosenEvent;
import com.elritec.hudroid.highlights.feedback.HighlightSharedEvent;
import com.elritec.hudroid.highlights.feedback.HighlightWorkflowFeedback;
import com.elritec.hudroid.highlights.feedback.NonSwipeableViewPager;

/**
 * Container for the Highlight Feedback experience
 */
public class CreateHighlightCompleteFragment extends BaseFragment {
    public static final String TAG = "com.elritec.hudroid.highlights.ui.CreateHighlightCompleteFragment";
    @BindView(R.id.feedback_view_pager)
    protected NonSwipeableViewPager mViewPager;

    /**
     * Rating chosen on the first page. It stays absent until a non-skip type is chosen, and the
     * comment handler then falls back to NEUTRAL.
     */
    private Optional<HighlightWorkflowFeedback> mFeedbackType = Optional.absent();

    public static CreateHighlightCompleteFragment newInstance() {
        return new CreateHighlightCompleteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initializeAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to the resumed state and paired with unregister in onPause.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mEventBus.unregister(this);
    }

    public void onEvent(FeedbackTypeChosenEvent event) {
        // Skipping posts FeedbackSkippedEvent instead of FeedbackSuppliedEvent, but it still marks
        // feedback as shown.
        if (event.feedbackType.equals(HighlightWorkflowFeedback.SKIP)) {
            goToSharePage();
            mEventBus.post(new FeedbackSkippedEvent());
            PreferenceHelper.setHighlightWorkflowFeedbackShown(true);
        } else {
            mFeedbackType = Optional.fromNullable(event.feedbackType);
            mViewPager.setCurrentItem(1);
        }
    }

    public void onEvent(FeedbackCommentCompletedEvent event) {
        // If no type was chosen, the rating becomes NEUTRAL's text. A null comment is sent as an
        // empty string.
        String rating =  mFeedbackType.or(HighlightWorkflowFeedback.NEUTRAL).toString();
        String comment =  Optional.fromNullable(event.comment).or("");

        mEventBus.post(new FeedbackSuppliedEvent(rating, comment));

        // Setting this flag makes later visits open directly on the share page.
        PreferenceHelper.setHighlightWorkflowFeedbackShown(true);
        goToSharePage();
    }

    public void onEvent(FeedbackShareClickedEvent event) {
        mViewPager.setCurrentItem(3);
    }

    public void onEventMainThread(HighlightSharedEvent event) {
        // Unlike the other handlers, this one uses the main-thread handler name.
        mViewPager.setCurrentItem(4);
    }

    public void onEvent(FeedbackCompleteEvent event) {
        // The flow ends by asking the activity to handle a back press.
        getActivity().onBackPressed();
    }

    private void goToSharePage() {
        mViewPager.setCurrentItem(2);
    }

    private void initializeAdapter() {
        // The adapter uses the fragment's getFragmentManager rather than a child manager.
        FeedbackPagerAdapter adapter = new FeedbackPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(adapter);

        // Done after setAdapter so that the jump to page 2 applies to the adapter just installed.
        if (PreferenceHelper.hasHighlightWorkflowFeedbackBeenShown()) {
            goToSharePage();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_highlight_workflow_feedback;
    }
}
