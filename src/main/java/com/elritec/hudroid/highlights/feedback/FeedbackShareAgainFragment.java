/*
 * Reuses the confirmation layout for the page shown after a highlight has been shared, retitling
 * it and relabelling its share button. Returning to the video posts FeedbackCompleteEvent. The
 * share button posts ShareHighlightAgainEvent instead of FeedbackShareClickedEvent.
 */
package com.elritec.hudroid.highlights.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.highlights.events.highlightworkflow.ShareHighlightAgainEvent;

public class FeedbackShareAgainFragment extends BaseFragment {

    public static final String TAG = FeedbackShareAgainFragment.class.getName();

    @BindView(R.id.text_feedback_confirmation_title) protected TextView mConfirmationTitleText;
    @BindView(R.id.btn_feedback_confirmation_share_highlight) protected TextView mShareHighlightBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both bound TextViews must already be set at this point, because they are dereferenced
        // right here.
        super.onViewCreated(view, savedInstanceState);
        mConfirmationTitleText.setText(R.string.highlight_workflow_feedback_shared_title);
        mShareHighlightBtn.setText(R.string.highlight_share_again);
    }

    @OnClick
    protected void onReturnToVideoClicked(TextView button) {
        // Disabling the button first keeps a quick second tap from posting a second
        // FeedbackCompleteEvent.
        button.setClickable(false);
        mEventBus.post(new FeedbackCompleteEvent());
    }

    @OnClick
    protected void onShareHighlightClicked() {
        mEventBus.post(new ShareHighlightAgainEvent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_confirmation;
    }
}
