/*
 * Collects an optional free-text comment on the second feedback page and reports it as a
 * FeedbackCommentCompletedEvent. The text field mConfirmButton sends its text when the keyboard's
 * send action fires, after the keyboard is hidden. The ignore_text view posts an empty comment
 * instead. Both paths go through postEvent.
 */
package com.elritec.hudroid.highlights.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Optional;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseFragment;

public class FeedbackCommentFragment extends BaseFragment implements TextView.OnEditorActionListener {

    public static final String TAG = FeedbackCommentFragment.class.getName();

    @BindView(R.id.confirm_button) protected EditText mConfirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mConfirmButton.setOnEditorActionListener(this);
    }

    /**
     * Ignoring still completes the step with a FeedbackCommentCompletedEvent, carrying an empty
     * comment rather than no event.
     */
    @OnClick(R.id.ignore_text)
    protected void onIgnoreClick() {
        postEvent("");
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false, so the framework handles them as usual; only send is
        // consumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mConfirmButton.getWindowToken(), 0);
            // Posts the field's current text; an empty field produces the same empty comment as
            // ignoring.
            postEvent(Optional.fromNullable(v.getText().toString()).or(""));
            return true;
        }
        return false;
    }

    private void postEvent(String comment) {
        mEventBus.post(new FeedbackCommentCompletedEvent(comment));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_comment;
    }
}
