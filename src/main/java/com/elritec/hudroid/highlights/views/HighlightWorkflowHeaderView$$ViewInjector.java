/*
 * Attaches click listeners to the cancel and done controls of HighlightWorkflowHeaderView, calling
 * onCancelClick and onDoneClick on the target. Neither view is kept in a field, so reset is empty.
 */
package com.elritec.hudroid.highlights.views;

import android.view.View;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;

public class HighlightWorkflowHeaderView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.elritec.hudroid.highlights.views.HighlightWorkflowHeaderView target, Object source) {
    View view;
    view = finder.a(source, R.id.highlight_workflow_header_cancel, "method 'onCancelClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onCancelClick();
        }
      });
    // The done control is looked up from the same source as cancel, and each one gets its own
    // listener.
    view = finder.a(source, R.id.highlight_workflow_header_done, "method 'onDoneClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onDoneClick();
        }
      });
  }

  public static void reset(com.elritec.hudroid.highlights.views.HighlightWorkflowHeaderView target) {
  }
}
