/*
 * Binds the text and the done/next button of HighlightTrimmingHeaderView, and wires that button to
 * doneButtonClicked and the cancel control to cancelButtonClicked. reset clears only the two
 * stored fields.
 */
package com.elritec.hudroid.highlights.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;

public class HighlightTrimmingHeaderView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.elritec.hudroid.highlights.views.HighlightTrimmingHeaderView target, Object source) {
    View view;
    target.mText = (TextView) finder.a(source, R.id.highlight_trimming_text, "field 'mText'");
    view = finder.a(source, R.id.highlight_trimming_next, "field 'mButton' and method 'doneButtonClicked'");
    target.mButton = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.doneButtonClicked();
        }
      });
    // The cancel control gets a listener but is not stored in any field, which is why reset leaves
    // it alone.
    view = finder.a(source, R.id.highlight_trimming_cancel, "method 'cancelButtonClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.cancelButtonClicked();
        }
      });
  }

  public static void reset(com.elritec.hudroid.highlights.views.HighlightTrimmingHeaderView target) {
    target.mText = null;
    target.mButton = null;
  }
}
