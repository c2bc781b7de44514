/*
 * Header bar for the highlight workflow with cancel and done controls. Each constructor inflates
 * the header layout, binds it and injects the bus. Cancel posts a CancelHighlightWorkflowEvent,
 * and done posts a HighlightWorkflowFinishedEvent, each a fresh object on the shared EventBus.
 */
package com.elritec.hudroid.highlights.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.highlights.events.highlightworkflow.CancelHighlightWorkflowEvent;
import com.elritec.hudroid.highlights.events.highlightworkflow.HighlightWorkflowFinishedEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class HighlightWorkflowHeaderView extends RelativeLayout {
    @Inject EventBus eventBus;

    public HighlightWorkflowHeaderView(Context context) {
        super(context);
        init(context);
    }

    public HighlightWorkflowHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HighlightWorkflowHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_highlight_workflow_header, this);
        ButterKnife.bind(this, this);

        // Injection follows binding. That is fine because eventBus is touched only inside the
        // click handlers.
        HudlApplication.getApplication().inject(this);
    }

    @OnClick(R.id.highlight_workflow_header_cancel)
    protected void onCancelClick() {
        eventBus.post(new CancelHighlightWorkflowEvent());
    }

    @OnClick(R.id.highlight_workflow_header_done)
    protected void onDoneClick() {
        eventBus.post(new HighlightWorkflowFinishedEvent());
    }
}
