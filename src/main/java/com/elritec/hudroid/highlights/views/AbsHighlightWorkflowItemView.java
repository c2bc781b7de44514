/*
 * Abstract row for one step of a highlight workflow. Its constructor injects the EventBus,
 * inflates its own layout and binds its children, and after that update redraws the row from a
 * WorkflowItemModel. Subclasses supply the event objects: sendActionEvent posts the add event and
 * the remove button posts the remove event, both on the shared bus.
 */
package com.elritec.hudroid.highlights.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.highlights.models.WorkflowItemModel;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public abstract class AbsHighlightWorkflowItemView extends LinearLayout {
    /**
     * With a weight sum of 100, the layout weights of the inflated children act as percentages of
     * the row width.
     */
    private static final float WEIGHT_SUM = 100;

    protected TextView mTitle;
    protected ImageView mActionButton;
    protected ImageButton mRemoveButton;

    @Inject EventBus mEventBus;

    public AbsHighlightWorkflowItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Implement the event that should be fired when an item is added.
     *
     * @return The event to handle adding an item from the workflow.
     */
    protected abstract Object getAddEvent();

    /**
     * Implement the event that should be fired when an item is removed.
     *
     * @return The event to handle removing an item from the workflow.
     */
    protected abstract Object getRemoveEvent();

    private void init() {
        // Injection fills mEventBus, which onRemoveClick and sendActionEvent both post to.
        HudlApplication.getApplication().inject(this);

        View.inflate(getContext(), R.layout.view_highlight_workflow_item, this);
        ButterKnife.bind(this, this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.background_highlight_workflow_item);
        // Children cannot take focus, so focus stays on the row itself.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        setWeightSum(WEIGHT_SUM);
    }

    protected void onRemoveClick() {
        mEventBus.post(getRemoveEvent());
    }

    @SuppressLint("DefaultLocale")
    public void update(WorkflowItemModel model) {
        if (model.isAdded()) {
            mTitle.setText(sentenceCasedTitle(model));
            mActionButton.setImageResource(R.drawable.highlight_workflow_item_added);
            mActionButton.setEnabled(false);
            mRemoveButton.setVisibility(View.VISIBLE);
        } else {
            // When the item is not added, a title of "offense" shows "Add offense", the action
            // image is enabled and the remove button is hidden.
            mTitle.setText(String.format("Add %s", model.getTitle()));
            mActionButton.setImageResource(R.drawable.highlight_workflow_item_add);
            mActionButton.setEnabled(true);
            mRemoveButton.setVisibility(View.GONE);
        }
    }

    @SuppressLint("DefaultLocale")
    private String sentenceCasedTitle(WorkflowItemModel model) {
        String title = model.getTitle();
        // Only the first character is upper-cased, using the default locale, so "offense" becomes
        // "Offense". The title needs at least one character, or substring(0, 1) throws.
        return title.substring(0, 1).toUpperCase() + title.substring(1);
    }

    public void sendActionEvent(WorkflowItemModel model) {
        // Nothing is posted for an item already added, so tapping an added row does nothing.
        if (!model.isAdded()) {
            mEventBus.post(getAddEvent());
        }
    }
}
