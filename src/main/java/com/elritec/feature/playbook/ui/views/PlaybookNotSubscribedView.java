/*
 * Scrollable view that inflates playbook_not_subscribed_view into itself and exposes its message
 * TextView, whose text callers set from a string resource through setText. The one-argument
 * constructor delegates with null attributes.
 */
package com.elritec.feature.playbook.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elritec.feature.playbook.R;

public class PlaybookNotSubscribedView extends ScrollView {
    public TextView mTextView;

    public PlaybookNotSubscribedView(final Context pContext) {
        this(pContext, null);
    }

    public PlaybookNotSubscribedView(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);

        LayoutInflater.from(pContext).inflate(R.layout.playbook_not_subscribed_view, this, true);

        // The TextView comes from the inflated layout, so it can only be found after the inflate
        // call.
        mTextView = (TextView) findViewById(R.id.playbook_not_subscribed_text);
    }

    public void setText(final int pTextResId) {
        mTextView.setText(pTextResId);
    }
}
