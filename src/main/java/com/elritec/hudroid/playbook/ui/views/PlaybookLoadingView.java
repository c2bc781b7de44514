/*
 * Custom vertical LinearLayout that inflates its own layout holding a progress bar and a text
 * label. It reads an optional label and spinner flag from XML attributes. Its setters change the
 * label and the spinner's visibility separately or together. Butter Knife binds the two child
 * views during construction, so every setter relies on the constructor having finished.
 */
package com.elritec.hudroid.playbook.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.elritec.hudroid.R;

public class PlaybookLoadingView extends LinearLayout {

  @BindView(R.id.playbook_loading_progress) protected ProgressBar mProgressIndicator;
  @BindView(R.id.playbook_loading_text) protected TextView mTextView;

  /**
   * Instances created in code pass no attributes, so they start with an empty label and a visible
   * spinner.
   */
  public PlaybookLoadingView(Context context) {
    this(context, null);
  }

  public PlaybookLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Defaults used when no XML attributes are given: empty text and a shown spinner.
    String loadingText = "";
    boolean showProgressIndicator = true;
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlaybookLoadingView, 0, 0);

      // Styleable indices: 1 = loading text, 0 = progress indicator flag
      loadingText = typedArray.getString(R.styleable.PlaybookLoadingView_text);
      // An absent attribute falls back to true, matching the default for instances created in
      // code.
      showProgressIndicator = typedArray.getBoolean(R.styleable.PlaybookLoadingView_showProgressIndicator, true);

      // The TypedArray must be recycled once read, because the framework pools these arrays.
      typedArray.recycle();
    }

    setOrientation(VERTICAL);
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    // Attaching to this layout makes the inflated children its direct children and returns the
    // layout itself, which is then the root that Butter Knife searches.
    View view = layoutInflater.inflate(R.layout.playbook_loading_view, this, true);
    ButterKnife.bind(this, view);

    // Fails fast at construction if the inflated layout lacks either id, instead of a later
    // NullPointerException in a setter.
    Preconditions.checkNotNull(mProgressIndicator, "ProgressBar is missing.");
    Preconditions.checkNotNull(mTextView, "TextView is missing.");

    showProgressIndicator(showProgressIndicator);
    // getString returns null when attributes exist but the text one is unset; then the label keeps
    // whatever the layout file gave it.
    if (loadingText != null) {
      setText(loadingText);
    }

    // In the layout editor a placeholder replaces any configured text, so the preview shows a
    // label.
    if (isInEditMode()) {
      setText("Loading text goes here");
    }
  }

  public void hideProgressIndicator() {
    mProgressIndicator.setVisibility(GONE);
  }

  public void showProgressIndicator() {
    mProgressIndicator.setVisibility(VISIBLE);
  }

  public void setText(String text, boolean showIndicator) {
    setText(text);
    showProgressIndicator(showIndicator);
  }

  public void setText(@StringRes int resId, boolean showIndicator) {
    setText(resId);
    showProgressIndicator(showIndicator);
  }

  /**
   * Routes a flag to the public show or hide method; GONE rather than INVISIBLE frees the
   * spinner's space in the vertical layout.
   */
  private void showProgressIndicator(boolean showProgressIndicator) {
    if (showProgressIndicator) {
      showProgressIndicator();
    } else {
      hideProgressIndicator();
    }
  }

  public void setText(String text) {
    mTextView.setText(text);
  }

  public void setText(@StringRes int resId) {
    mTextView.setText(resId);
  }
}
