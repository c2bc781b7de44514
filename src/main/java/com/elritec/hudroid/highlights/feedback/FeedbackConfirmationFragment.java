/*
 * Third feedback page, offering two actions: returning to the video posts FeedbackCompleteEvent,
 * and sharing the highlight posts FeedbackShareClickedEvent.
 */
package com.elritec.hudroid.highlights.feedback;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.OnClick;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseFragment;

public class FeedbackConfirmationFragment extends BaseFragment {

    public static final String TAG = FeedbackConfirmationFragment.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick
    protected void onReturnToVideoClicked(TextView button) {
        // The button is made unclickable first, so repeated taps cannot post FeedbackCompleteEvent
        // more than once.
        button.setClickable(false);
        mEventBus.post(new FeedbackCompleteEvent());
    }

    @OnClick
    protected void onShareHighlightClicked() {
        mEventBus.post(new FeedbackShareClickedEvent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_confirmation;
    }
}
