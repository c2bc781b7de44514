package com.elritec.hudroid.core.ui.admin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class BackdoorFragment_ViewBinding implements Unbinder {
  private BackdoorFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View buttonSubmit;

  /**
   * Wires the four views and the submit click from the given view.
   */
  public BackdoorFragment_ViewBinding(final BackdoorFragment target, View source) {
    this.target = target;

    target.mEditTextBackdoorId = Utils.findRequiredViewAsType(source, R.id.fragment_admin_backdoor_edittext_backdoorid, "field 'mEditTextBackdoorId'", EditText.class);
    target.mEditTextUsername = Utils.findRequiredViewAsType(source, R.id.fragment_admin_backdoor_edittext_username, "field 'mEditTextUsername'", EditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.fragment_admin_backdoor_edittext_password, "field 'mEditTextPassword'", EditText.class);
    target.mPointedToText = Utils.findRequiredViewAsType(source, R.id.fragment_admin_text_pointed_to, "field 'mPointedToText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_admin_backdoor_button_submit, "method 'submitClicked'");
    buttonSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BackdoorFragment target = this.target;
    // Clearing target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets callbacks that outlive the view see that it is gone.
    target.mEditTextBackdoorId = null;
    target.mEditTextUsername = null;
    target.mEditTextPassword = null;
    target.mPointedToText = null;

    // Detaches the listener so the button no longer calls into the unbound fragment.
    buttonSubmit.setOnClickListener(null);
    buttonSubmit = null;
  }
}
