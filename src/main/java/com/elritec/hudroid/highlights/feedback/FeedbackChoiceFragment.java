/*
 * Shows the first feedback page, with four views (positive, neutral, negative, skip), and turns a
 * tap on any of them into a FeedbackTypeChosenEvent on mEventBus. Once the activity is created,
 * the view-id-to-feedback map is built and this fragment is set as the click listener on every
 * bound view. onClick then looks up the tapped view's id in that map.
 */
package com.elritec.hudroid.highlights.feedback;

import android.os.Bundle;
import android.view.View;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseFragment;

import java.util.List;

public class FeedbackChoiceFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = FeedbackChoiceFragment.class.getName();
    /**
     * ButterKnife setter that applies one listener to each view in a list; the index argument is
     * not used.
     */
    static final butterknife.Setter<View, View.OnClickListener> CLICK_LISTENER_SETTER = new butterknife.Setter<View, View.OnClickListener>() {
        @Override
        public void set(View view, View.OnClickListener value, int index) {
            view.setOnClickListener(value);
        }
    };

    @BindViews({R.id.positive, R.id.neutral, R.id.negative, R.id.skip}) protected List<View> mViews;

    private ImmutableMap<Integer, HighlightWorkflowFeedback> mClickListenerMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map must exist before the listeners are attached, because onClick reads it.
        mClickListenerMap = buildClickListenerMap();
        butterknife.ViewCollections.set(mViews, CLICK_LISTENER_SETTER, this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // An id missing from the map yields null here and is reported as SKIP; each of the four
        // bound ids is in the map.
        Optional<HighlightWorkflowFeedback> feedbackType = Optional.fromNullable(mClickListenerMap.get(id));
        mEventBus.post(new FeedbackTypeChosenEvent(feedbackType.or(HighlightWorkflowFeedback.SKIP)));
    }

    private ImmutableMap<Integer, HighlightWorkflowFeedback> buildClickListenerMap() {
        return new ImmutableMap.Builder<Integer, HighlightWorkflowFeedback>()
                .put(R.id.positive, HighlightWorkflowFeedback.POSITIVE)
                .put(R.id.neutral, HighlightWorkflowFeedback.NEUTRAL)
                .put(R.id.negative, HighlightWorkflowFeedback.NEGATIVE)
                .put(R.id.skip, HighlightWorkflowFeedback.SKIP)
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_choice;
    }

}
