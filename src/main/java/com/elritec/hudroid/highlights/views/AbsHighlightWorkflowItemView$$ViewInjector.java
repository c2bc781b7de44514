/*
 * Binds the three child views of AbsHighlightWorkflowItemView from the inflated layout by id, and
 * sends clicks on the remove button to onRemoveClick. reset nulls the same three fields so the
 * view stops holding them.
 */
package com.elritec.hudroid.highlights.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;

public class AbsHighlightWorkflowItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.elritec.hudroid.highlights.views.AbsHighlightWorkflowItemView target, Object source) {
    View view;
    target.mTitle = (TextView) finder.a(source, R.id.highlight_workflow_item_title, "field 'mTitle'");
    target.mActionButton = (ImageView) finder.a(source, R.id.highlight_workflow_item_action_button, "field 'mActionButton'");
    // The remove button is both stored and wired. The one view reference serves the cast and the
    // listener, so a click calls onRemoveClick on the captured target.
    view = finder.a(source, R.id.highlight_workflow_item_remove_button, "field 'mRemoveButton' and method 'onRemoveClick'");
    target.mRemoveButton = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onRemoveClick();
        }
      });
  }

  public static void reset(com.elritec.hudroid.highlights.views.AbsHighlightWorkflowItemView target) {
    target.mTitle = null;
    target.mActionButton = null;
    target.mRemoveButton = null;
  }
}
