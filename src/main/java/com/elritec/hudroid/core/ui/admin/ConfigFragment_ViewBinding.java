package com.elritec.hudroid.core.ui.admin;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class ConfigFragment_ViewBinding implements Unbinder {
  private ConfigFragment target;

  /**
   * Kept so unbind can detach the click listener from the button bound to onSetClicked.
   */
  private View buttonSet;

  /**
   * Binds six views and routes the button click to onSetClicked.
   */
  public ConfigFragment_ViewBinding(final ConfigFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_admin_config_list_view, "field 'mListView'", ListView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.fragment_admin_config_entry, "field 'mEditText'", EditText.class);
    target.mTextViewFcmStatus = Utils.findRequiredViewAsType(source, R.id.fragment_admin_config_fcm_status, "field 'mTextViewFcmStatus'", TextView.class);
    target.mTextViewSnsStatus = Utils.findRequiredViewAsType(source, R.id.fragment_admin_config_sns_status, "field 'mTextViewSnsStatus'", TextView.class);
    target.mTextViewCurrentConfig = Utils.findRequiredViewAsType(source, R.id.fragment_admin_config_current, "field 'mTextViewCurrentConfig'", TextView.class);
    target.mTextViewBuildString = Utils.findRequiredViewAsType(source, R.id.fragment_admin_config_build_string, "field 'mTextViewBuildString'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_admin_config_button, "method 'onSetClicked'");
    buttonSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfigFragment target = this.target;
    // Clearing target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEditText = null;
    // onViewCreated's token callback checks this field for null, so a token arriving after unbind
    // is ignored.
    target.mTextViewFcmStatus = null;
    target.mTextViewSnsStatus = null;
    target.mTextViewCurrentConfig = null;
    target.mTextViewBuildString = null;

    // Detaches the listener so the button no longer calls into the unbound fragment.
    buttonSet.setOnClickListener(null);
    buttonSet = null;
  }
}
