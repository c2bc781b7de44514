/*
 * Custom vertical LinearLayout that shows a loading message with an optional progress spinner,
 * both inflated from playbook_loading_view. The two-argument constructor reads the text and
 * showProgressIndicator XML attributes, inflates the children, then applies those values.
 * Afterwards, the setText overloads and the show/hide methods change the text and spinner
 * separately, and the two-argument setText forms update both in one call.
 */
package com.elritec.feature.playbook.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elritec.feature.playbook.R;

public class PlaybookLoadingView extends LinearLayout {
    public ProgressBar mProgressIndicator;
    public TextView mTextView;

    public PlaybookLoadingView(final Context pContext) {
        this(pContext, null);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden spinner stops taking layout space.
     */
    public void hideProgressIndicator() {
        mProgressIndicator.setVisibility(View.GONE);
    }

    public PlaybookLoadingView(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);

        // These defaults apply when the view is built from code without attributes: empty text and
        // a visible spinner.
        String text = "";
        boolean showProgressIndicator = true;

        if (pAttrs != null) {
            final TypedArray ta =
                    pContext.obtainStyledAttributes(pAttrs, R.styleable.PlaybookLoadingView, 0, 0);

            text = ta.getString(R.styleable.PlaybookLoadingView_text);
            showProgressIndicator = ta.getBoolean(
                    R.styleable.PlaybookLoadingView_showProgressIndicator,
                    true);
            ta.recycle();
        }

        setOrientation(LinearLayout.VERTICAL);

        // Passing true for attachToRoot adds the layout's children directly to this view, so the
        // lookups below must come after it.
        LayoutInflater.from(pContext).inflate(R.layout.playbook_loading_view, this, true);

        mProgressIndicator = (ProgressBar) findViewById(R.id.playbook_loading_progress);
        mTextView = (TextView) findViewById(R.id.playbook_loading_text);

        showProgressIndicator(showProgressIndicator);

        // getString returns null when the text attribute is absent; the layout's own text is then
        // left in place.
        if (text != null) {
            setText(text);
        }

        // In the layout editor, a fixed sample text replaces any attribute text.
        if (isInEditMode()) {
            setText("Loading text goes here");
        }

    }

    public void showProgressIndicator() {
        mProgressIndicator.setVisibility(View.VISIBLE);
    }

    private void showProgressIndicator(final boolean showProgressIndicator) {
        if (showProgressIndicator) {
            showProgressIndicator();
        } else {
            hideProgressIndicator();
        }
    }

    public void setText(final int pTextResId, final boolean pShowProgressIndicator) {
        setText(pTextResId);
        showProgressIndicator(pShowProgressIndicator);
    }

    public void setText(final String pText, final boolean pShowProgressIndicator) {
        setText(pText);
        showProgressIndicator(pShowProgressIndicator);
    }

    public void setText(final String pText) {
        mTextView.setText(pText);
    }

    public void setText(final int pTextResId) {
        mTextView.setText(pTextResId);
    }
}
