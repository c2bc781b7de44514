/*
 * Connects the dialog fragment's annotated fields and click handlers to views found in the given
 * layout, and undoes that on unbind. The constructor fills the three fields and attaches
 * debouncing click listeners that call onCancelClicked and onSaveClicked. unbind clears those
 * fields and listeners and may run only once per binding.
 */
package com.elritec.hudroid.highlights.sharing.singleclip;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class ShareSingleClipHighlightDialogFragment_ViewBinding implements Unbinder {
  private ShareSingleClipHighlightDialogFragment target;

  private View view7f090089;

  private View view7f09008a;

  public ShareSingleClipHighlightDialogFragment_ViewBinding(
      final ShareSingleClipHighlightDialogFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when an id is absent from source and name the field or method
    // in the message, so a layout that drops these ids fails at binding time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.edit_text_create_single_clip_highlight_title, "field 'mTitle'", EditText.class);
    target.mLoadingSpinnerText = Utils.findRequiredViewAsType(source, R.id.text_progress_spinner_loading, "field 'mLoadingSpinnerText'", TextView.class);
    target.mLoadingSpinner = Utils.findRequiredView(source, R.id.spinner_create_single_clip_highlight, "field 'mLoadingSpinner'");
    view = Utils.findRequiredView(source, R.id.btn_create_single_clip_highlight_cancel, "method 'onCancelClicked'");
    view7f090089 = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so a rapid double
    // tap calls onCancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_single_clip_highlight_save, "method 'onSaveClicked'");
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareSingleClipHighlightDialogFragment target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLoadingSpinnerText = null;
    target.mLoadingSpinner = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
