/*
 * An EditText that turns typing into search requests posted on the default EventBus as
 * PerformanceCenterNewSearchEvent. A non-empty edit schedules an automatic search one second later
 * on a Timer. The Timer is cancelled and replaced on every edit, so only the latest text is
 * searched. Clearing the text posts a null query at once. The keyboard's search action cancels the
 * pending search and posts a user search immediately. An optional clear button is shown while
 * there is text, and clicking it empties the field.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.elritec.hudroid.core.utilities.KeyboardUtility;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterNewSearchEvent;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class SearchEditText extends EditText {

    /**
     * Milliseconds for Timer.schedule, so an automatic search fires one second after the last
     * edit.
     */
    private static final long DELAY = 1000;
    /**
     * Replaced rather than reused, because a java.util.Timer cannot schedule again once it has
     * been cancelled.
     */
    private Timer mOnChangeDelayTimer = new Timer();
    private View mClearButton;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence selectedText, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence selectedText, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable text) {
                // Suppose "a" and then "b" are typed quickly. The "a" task is cancelled here and
                // only "ab" is searched, 1000 ms after "b".
                mOnChangeDelayTimer.cancel();
                mOnChangeDelayTimer = new Timer();

                // Empty text posts at once with a null query and a null type, and nothing is left
                // scheduled.
                if (Strings.isNullOrEmpty(text.toString())) {
                    toggleClearButtonVisibility(false);
                    fireSearchEvent(null, null);
                } else {
                    toggleClearButtonVisibility(true);
                    mOnChangeDelayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's background thread, not the UI thread. The
                            // Editable is read when the task runs, so it gives the text at that
                            // moment.
                            fireSearchEvent(text.toString(), PerformanceCenterNewSearchEvent.Type.Auto);
                        }
                    }, DELAY);
                }
            }
        });

        this.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView res, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Cancels any pending automatic search so it does not fire after this user
                    // search. The next text change creates a fresh Timer.
                    mOnChangeDelayTimer.cancel();
                    fireSearchEvent(res.getText().toString(), PerformanceCenterNewSearchEvent.Type.User);
                    KeyboardUtility.hideKeyboard(res);
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });
    }

    private void fireSearchEvent(String res, PerformanceCenterNewSearchEvent.Type userTriggered) {
        EventBus.getDefault().post(new PerformanceCenterNewSearchEvent(res, userTriggered));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending automatic search. The next text change makes a new Timer.
        mOnChangeDelayTimer.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Does nothing until registerClearButton has been called.
     */
    private void toggleClearButtonVisibility(boolean shouldBeVisible) {
        if (mClearButton != null) {
            mClearButton.setVisibility(shouldBeVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does not set the button's initial visibility; that happens on the next text change. Clicking
     * it sets the text to null, which runs afterTextChanged with empty text: the button is hidden
     * and a null search is posted.
     */
    public void registerClearButton(View mClearButton) {
        this.mClearButton = mClearButton;
        this.mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setText(null);
            }
        });
    }
}
