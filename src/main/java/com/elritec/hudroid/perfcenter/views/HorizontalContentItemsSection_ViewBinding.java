/*
 * Looks up the section's title text and recycler by id inside a source view and assigns them to
 * the target's fields. It also wires the view-all button to onViewAllClicked through a debouncing
 * listener. unbind clears those fields and the listener.
 */
package com.elritec.hudroid.perfcenter.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class HorizontalContentItemsSection_ViewBinding implements Unbinder {
  private HorizontalContentItemsSection target;

  private View viewAllButton;

  @UiThread
  public HorizontalContentItemsSection_ViewBinding(HorizontalContentItemsSection target) {
    // The section is its own root, so it serves as both target and source view.
    this(target, target);
  }

  @UiThread
  public HorizontalContentItemsSection_ViewBinding(final HorizontalContentItemsSection target,
      View source) {
    this.target = target;

    target.sectionTitleText = Utils.findRequiredViewAsType(source, R.id.text_section_title, "field 'sectionTitleText'", TextView.class);
    target.contentItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_items, "field 'contentItemsRecyclerView'", RecyclerView.class);
    View view;
    // Throws if the button id is missing; the description names the method it was meant to
    // trigger.
    view = Utils.findRequiredView(source, R.id.btn_view_all, "method 'onViewAllClicked'");
    viewAllButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap posts one
    // view-all event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewAllClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalContentItemsSection target = this.target;
    // Unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitleText = null;
    target.contentItemsRecyclerView = null;

    // Clearing the listener drops the button's reference to the target, whose field is nulled just
    // above.
    viewAllButton.setOnClickListener(null);
    viewAllButton = null;
  }
}
