/*
 * ScrollView that inflates a layout holding one text label and offers a setter that takes that
 * label's string resource. Butter Knife binds the label during construction, so the setter must
 * not run before the constructor has finished.
 */
package com.elritec.hudroid.playbook.ui.views;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.elritec.hudroid.R;

public class PlaybookNotSubscribedView extends ScrollView {

  @BindView(R.id.playbook_not_subscribed_text) protected TextView mTextView;

  public PlaybookNotSubscribedView(Context context) {
    // Delegates with null attributes; this view reads no custom attributes in either case.
    this(context, null);
  }

  public PlaybookNotSubscribedView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater layoutInflater = LayoutInflater.from(context);
    // Inflating into this ScrollView makes the layout's root its child, and a ScrollView accepts
    // only one direct child.
    View view = layoutInflater.inflate(R.layout.playbook_not_subscribed_view, this, true);
    ButterKnife.bind(this, view);

    // Throws at construction if the layout lacks the label id.
    Preconditions.checkNotNull(mTextView, "Text view is missing.");
  }

  public void setText(@StringRes int stringRes) {
    mTextView.setText(stringRes);
  }
}
