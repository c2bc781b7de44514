/*
 * Binds LoginChooserDialog's list view, Thor password field and empty-state view from the given
 * root view, and nulls them on unbind. A second unbind throws.
 */
package com.elritec.hudroid.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class LoginChooserDialog_ViewBinding implements Unbinder {
  private LoginChooserDialog target;

  @UiThread
  public LoginChooserDialog_ViewBinding(LoginChooserDialog target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the layout or has the wrong type; the quoted
    // text names the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.dialog_login_chooser_list_view, "field 'mListView'", ListView.class);
    target.mEditTextThor = Utils.findRequiredViewAsType(source, R.id.dialog_login_chooser_thor_password, "field 'mEditTextThor'", EditText.class);
    target.mNoEntriesView = Utils.findRequiredView(source, R.id.no_entries_view, "field 'mNoEntriesView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginChooserDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEditTextThor = null;
    target.mNoEntriesView = null;
  }
}
