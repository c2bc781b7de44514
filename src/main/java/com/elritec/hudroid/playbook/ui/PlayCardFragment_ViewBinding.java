/*
 * Connects a PlayCardFragment's view fields to the views of an inflated layout, and later detaches
 * them. The constructor looks up each of the thirteen views by resource ID in the given root view.
 * It assigns each one, cast to its declared type, to the matching field on the fragment, and
 * unbind() then sets the same fields to null. A binding is one-shot: it serves one view hierarchy,
 * and once unbind() has run the instance cannot be used again.
 */
package com.elritec.hudroid.playbook.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.playbook.ui.views.PlaybookLoadingView;

public class PlayCardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; it is set to null by unbind(), and that is how a second
   * unbind() call is detected.
   */
  private PlayCardFragment target;

  @UiThread
  public PlayCardFragment_ViewBinding(PlayCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from source or the view is not of the
    // requested class, naming the field from the description string, so a layout missing any of
    // these views fails here rather than later as a null field.
    target.mLayoutPlayCard = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_layout, "field 'mLayoutPlayCard'", ViewGroup.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_text_playcard_loading, "field 'mLoadingView'", PlaybookLoadingView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_install_name, "field 'mTextName'", TextView.class);
    target.mTextPlayNumber = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_play_number, "field 'mTextPlayNumber'", TextView.class);
    target.mLayoutSVG = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_svg_layout, "field 'mLayoutSVG'", ViewGroup.class);
    target.mProgressBarSVGLoading = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_progress_svg_loading, "field 'mProgressBarSVGLoading'", ProgressBar.class);
    target.mTextSVGNoPlaycard = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_text_svg_no_playcard, "field 'mTextSVGNoPlaycard'", TextView.class);
    target.mImageSVG = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_svg_image, "field 'mImageSVG'", ImageView.class);
    target.mRecyclerAssignments = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_recycler_assignments, "field 'mRecyclerAssignments'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_text_no_assignments, "field 'mEmptyView'", TextView.class);
    target.mLayoutExampleClips = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_layout_example_clips, "field 'mLayoutExampleClips'", ViewGroup.class);
    target.mProgressLoadingClips = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_progress_loading_clips, "field 'mProgressLoadingClips'", ProgressBar.class);
    target.mGridExampleClips = Utils.findRequiredViewAsType(source, R.id.fragment_playbook_playcard_grid_clips, "field 'mGridExampleClips'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayCardFragment target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer holds on to the fragment.
    this.target = null;

    // Nulling each field lets the fragment let go of the views of a destroyed hierarchy instead of
    // keeping them reachable after its view is gone.
    target.mLayoutPlayCard = null;
    target.mLoadingView = null;
    target.mTextName = null;
    target.mTextPlayNumber = null;
    target.mLayoutSVG = null;
    target.mProgressBarSVGLoading = null;
    target.mTextSVGNoPlaycard = null;
    target.mImageSVG = null;
    target.mRecyclerAssignments = null;
    target.mEmptyView = null;
    target.mLayoutExampleClips = null;
    target.mProgressLoadingClips = null;
    target.mGridExampleClips = null;
  }
}
