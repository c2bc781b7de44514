/*
 * Connects ReactionsView's @BindView fields and its share click handler to views in the inflated
 * layout. The constructor looks up each required view by id, failing when a view is missing or has
 * the wrong type, and wires btn_share to onShareClicked through a debouncing listener. unbind
 * nulls those fields and clears the share listener, and it may run only once.
 */
package com.elritec.hudroid.feed.reactions;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class ReactionsView_ViewBinding implements Unbinder {
  private ReactionsView target;

  private View shareButtonView;

  /**
   * The single-argument form searches the target view itself for the bound views.
   */
  public ReactionsView_ViewBinding(ReactionsView target) {
    this(target, target);
  }

  public ReactionsView_ViewBinding(final ReactionsView target, View source) {
    this.target = target;

    View view;
    target.mCompactAddReactionImageButton = Utils.findRequiredViewAsType(source, R.id.compact_add_reaction_button, "field 'mCompactAddReactionImageButton'", Button.class);
    target.mReactionsLinearLayout = Utils.findRequiredViewAsType(source, R.id.reactions_linear_layout, "field 'mReactionsLinearLayout'", LinearLayout.class);
    target.mReactionsCountLinearLayout = Utils.findRequiredViewAsType(source, R.id.reactions_count_linear_layout, "field 'mReactionsCountLinearLayout'", LinearLayout.class);
    target.mReactedMsgTextView = Utils.findRequiredViewAsType(source, R.id.reacted_msg_text_view, "field 'mReactedMsgTextView'", TextView.class);
    target.mBottomButtonsFrame = Utils.findRequiredView(source, R.id.view_reactions_bottom_buttons_frame, "field 'mBottomButtonsFrame'");
    target.mReactionsFrame = Utils.findRequiredView(source, R.id.view_reactions_add_reaction_frame, "field 'mReactionsFrame'");
    target.mDivider = Utils.findRequiredView(source, R.id.view_reactions_button_divider, "field 'mDivider'");
    target.mShareFrame = Utils.findRequiredView(source, R.id.view_reactions_share_frame, "field 'mShareFrame'");
    // The description string names the bound method, for use in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShareClicked'");
    shareButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before it calls onShareClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReactionsView target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompactAddReactionImageButton = null;
    target.mReactionsLinearLayout = null;
    target.mReactionsCountLinearLayout = null;
    target.mReactedMsgTextView = null;
    target.mBottomButtonsFrame = null;
    target.mReactionsFrame = null;
    target.mDivider = null;
    target.mShareFrame = null;

    // Clearing the listener stops the share button from keeping a reference to target.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
