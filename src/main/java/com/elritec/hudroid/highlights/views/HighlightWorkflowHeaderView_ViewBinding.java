package com.elritec.hudroid.highlights.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

/**
 * Wires the cancel and done buttons to their handlers. No view fields are stored.
 */
public class HighlightWorkflowHeaderView_ViewBinding implements Unbinder {
  private HighlightWorkflowHeaderView target;

  private View cancelButtonView;

  private View doneButtonView;

  public HighlightWorkflowHeaderView_ViewBinding(HighlightWorkflowHeaderView target) {
    // The view itself is the root searched for its buttons.
    this(target, target);
  }

  public HighlightWorkflowHeaderView_ViewBinding(final HighlightWorkflowHeaderView target, View source) {
    this.target = target;

    cancelButtonView = Utils.findRequiredView(source, R.id.highlight_workflow_header_cancel, "method 'onCancelClick'");
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onCancelClick is protected and is reachable because both classes share a package.
        target.onCancelClick();
      }
    });
    doneButtonView = Utils.findRequiredView(source, R.id.highlight_workflow_header_done, "method 'onDoneClick'");
    doneButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners releases their references to the view.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
