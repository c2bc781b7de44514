/*
 * Looks up twelve views of the install fragment's layout by id inside a given root view and stores
 * each in the matching fragment field, then clears the same fields on unbind. The constructor
 * needs the layout to be inflated already, since every lookup is required. Unbind may run only
 * once per binding: it clears the stored target first, so a second call finds it null and throws.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.playbook.ui.views.NonScrollingExpandableListView;
import com.elritec.hudroid.playbook.ui.views.PlaybookLoadingView;

public class PlaybookInstallFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private PlaybookInstallFragment target;

  @UiThread
  public PlaybookInstallFragment_ViewBinding(PlaybookInstallFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted field name appears in that error message.
    target.mLayoutInstalls = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_install_layout_installs, "field 'mLayoutInstalls'", ViewGroup.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_install_loading, "field 'mLoadingView'", PlaybookLoadingView.class);
    target.mTextInstallsHeader = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_install_text_install_header, "field 'mTextInstallsHeader'", TextView.class);
    target.mListPlays = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_install_list_plays, "field 'mListPlays'", NonScrollingExpandableListView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_install_text_name, "field 'mTextName'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_install_text_description, "field 'mTextDescription'", TextView.class);
    target.mTextNumAthletes = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_install_text_number_of_athletes, "field 'mTextNumAthletes'", TextView.class);
    target.mTextActivity = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_install_text_activity, "field 'mTextActivity'", TextView.class);
    target.mProgressActivity = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_install_progress_activity, "field 'mProgressActivity'", ProgressBar.class);
    target.mLayoutInstallActivity = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_install_layout_activity, "field 'mLayoutInstallActivity'", ViewGroup.class);
    target.mLayoutSharedWith = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_install_layout_shared_with, "field 'mLayoutSharedWith'", ViewGroup.class);
    // The separator is fetched without a type check, so any view class with this id is accepted.
    target.mSeparatorSharedWith = Utils.findRequiredView(source, R.id.fragment_playbook_install_separator_shared_with, "field 'mSeparatorSharedWith'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybookInstallFragment target = this.target;
    // The first call cleared target, so a repeat throws here rather than touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are reset; the reset goes through the local copy.
    this.target = null;

    // Nulling every view field releases this binding's references to the old view hierarchy while
    // the fragment object lives on, so the fragment must not read these fields after unbind.
    target.mLayoutInstalls = null;
    target.mLoadingView = null;
    target.mTextInstallsHeader = null;
    target.mListPlays = null;
    target.mTextName = null;
    target.mTextDescription = null;
    target.mTextNumAthletes = null;
    target.mTextActivity = null;
    target.mProgressActivity = null;
    target.mLayoutInstallActivity = null;
    target.mLayoutSharedWith = null;
    target.mSeparatorSharedWith = null;
  }
}
