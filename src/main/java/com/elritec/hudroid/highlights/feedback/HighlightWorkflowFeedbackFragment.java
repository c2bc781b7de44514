/*
 * Runs the feedback flow in a non-swipeable pager whose pages post events to drive it. Choosing a
 * type stores it and moves to page 1, a finished comment stores it and moves to page 2, and a
 * FeedbackCompleteEvent turns the stored answers into a HighlightWorkflowFeedbackCompleteEvent
 * with a JSON payload. Choosing SKIP, or pressing back on page 0, posts a
 * HighlightWorkflowFeedbackSkippedEvent instead. The fragment receives events only between
 * onResume and onPause.
 */
package com.elritec.hudroid.highlights.feedback;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.common.base.Optional;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.OnBackPressedListener;
import com.elritec.hudroid.core.ui.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that provides the screens for collecting highlight workflow feedback from the user
 */
public class HighlightWorkflowFeedbackFragment extends BaseFragment implements OnBackPressedListener {
    public static final String TAG = HighlightWorkflowFeedbackFragment.class.getName();

    @BindView(R.id.highlight_workflow_view_pager) protected NonSwipeableViewPager mViewPager;

    /**
     * Both stay absent until the matching event arrives, and getCompletedEvent supplies defaults
     * for whatever is still absent.
     */
    private Optional<HighlightWorkflowFeedback> mFeedbackType = Optional.absent();
    private Optional<String> mFeedbackComment = Optional.absent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override public int getLayoutId() { return R.layout.fragment_highlight_workflow_feedback; }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initializeAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events reach this fragment only while it is resumed, because onPause unregisters it
        // again.
        mEventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mEventBus.unregister(this);
    }

    @Override
    public boolean handleBackPressed() {
        // On the first page, back skips the whole feedback flow. On later pages it steps back one
        // page, for example from the thanks page 2 to the comment page 1.
        if(mViewPager.getCurrentItem() == 0) {
            mEventBus.post(new HighlightWorkflowFeedbackSkippedEvent());

        } else {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }

        // This is always true, so the back press is consumed here on every page.
        return true;
    }

    public void onEvent(FeedbackTypeChosenEvent event) {
        // SKIP posts the skipped event without storing a type or changing the page.
        if(event.feedbackType.equals(HighlightWorkflowFeedback.SKIP)) {
            mEventBus.post(new HighlightWorkflowFeedbackSkippedEvent());

        } else {
            mFeedbackType = Optional.fromNullable(event.feedbackType);
            mViewPager.setCurrentItem(1); //go to comments
        }
    }

    public void onEvent(FeedbackCommentCompletedEvent event) {
        mFeedbackComment = Optional.fromNullable(event.comment);
        // A null comment is stored as absent before the pager moves on.
        mViewPager.setCurrentItem(2); //go to thanks fragment
    }

    /**
     * FeedbackConfirmationTimer posts this event five seconds after it starts. Here the stored
     * answers become the completion event.
     */
    public void onEvent(FeedbackCompleteEvent event) {
        mEventBus.post(getCompletedEvent());
    }

    private void initializeAdapter() {
        final FeedbackPagerAdapter adapter = new FeedbackPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // This starts at 0 to match the pager's first page, so the first position change
            // pauses page 0.
            private int currentPosition = 0;
            // Runs repeatedly during a scroll. When the position changes, it resumes the page at
            // position and pauses the last one. Every pager page must implement
            // ViewPagerFragmentLifecycle, or the casts throw.
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                if (position != currentPosition) {
                    ((ViewPagerFragmentLifecycle) adapter.getItem(position)).resumeFragment();
                    ((ViewPagerFragmentLifecycle) adapter.getItem(currentPosition)).pauseFragment();

                    currentPosition = position;
                }
            }
        });
    }

    private HighlightWorkflowFeedbackCompleteEvent getCompletedEvent() {
        // Unset answers fall back to defaults. With a type chosen but no comment, Feedback is the
        // empty string; with nothing chosen, Response is NEUTRAL's string.
        String response = mFeedbackType.or(HighlightWorkflowFeedback.NEUTRAL).toString();
        String feedback = mFeedbackComment.or("");

        JSONObject attributes = new JSONObject();
        try {
            attributes.put("Response", response);
            attributes.put("Feedback", feedback);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new HighlightWorkflowFeedbackCompleteEvent(attributes);
    }
}
