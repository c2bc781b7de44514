package com.elritec.hudroid.highlights.views.highlightworkflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.highlights.events.highlightworkflow.CreateHighlightBackClickedEvent;
import com.elritec.hudroid.highlights.events.highlightworkflow.CreateHighlightNextClickedEvent;

import de.greenrobot.event.EventBus;

/**
 * Top bar of one step of the classic create-highlight workflow: a back and a next button. A tap
 * posts CreateHighlightBackClickedEvent / CreateHighlightNextClickedEvent carrying this bar, so the
 * fragment can tell which step's bar was tapped.
 */
public class CreateHighlightTopBarView extends LinearLayout {
    private final Button mBackButton;
    private final Button mNextButton;

    public CreateHighlightTopBarView(Context context) {
        this(context, null);
    }

    public CreateHighlightTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mBackButton = new Button(context);
        mBackButton.setText(android.R.string.cancel);
        mBackButton.setOnClickListener(v -> Injections.get(EventBus.class).post(new CreateHighlightBackClickedEvent(this)));
        mNextButton = new Button(context);
        mNextButton.setText(R.string.next);
        mNextButton.setOnClickListener(v -> Injections.get(EventBus.class).post(new CreateHighlightNextClickedEvent(this)));
        addView(mBackButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mNextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setNextBtnText(@StringRes int textRes) {
        mNextButton.setText(textRes);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mBackButton.setEnabled(enabled);
        mNextButton.setEnabled(enabled);
    }
}
