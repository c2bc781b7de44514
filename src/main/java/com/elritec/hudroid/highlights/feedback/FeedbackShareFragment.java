/*
 * Lets the user enter a title and share the highlight, posting a ShareHighlightEvent with that
 * title, or leave through the back control with a FeedbackCompleteEvent. A text watcher, added
 * once the view exists, enables the share button while the title is non-empty and disables it when
 * the title is empty.
 */
package com.elritec.hudroid.highlights.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.highlights.events.highlightworkflow.ShareHighlightEvent;

public class FeedbackShareFragment extends BaseFragment {

    @BindView(R.id.btn_share_highlight) protected Button mShareButton;
    @BindView(R.id.text_share_title) protected EditText mShareTitleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView();
    }

    @OnClick
    protected void onBackClicked() {
        mEventBus.post(new FeedbackCompleteEvent());
    }

    @OnClick
    protected void onShareHighlightClicked() {
        // Both controls are disabled before posting, so the title cannot be edited or sent again
        // from this page.
        mShareButton.setEnabled(false);
        mShareTitleText.setEnabled(false);
        mEventBus.post(new ShareHighlightEvent(mShareTitleText.getText().toString()));
    }

    private void setupView(){
        mShareTitleText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit: typing "a" gives length 1 and enables sharing, and deleting
                // back to "" disables it again.
                mShareButton.setEnabled(s != null && s.length() > 0);
            }

            @Override public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_share;
    }
}
