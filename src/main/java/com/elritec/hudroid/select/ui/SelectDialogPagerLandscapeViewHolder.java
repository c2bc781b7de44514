/*
 * Holds the header and message text views of one landscape pager page, filled by ButterKnife.bind
 * from the page view.
 */
package com.elritec.hudroid.select.ui;

import com.elritec.hudroid.R;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public final class SelectDialogPagerLandscapeViewHolder {

    @BindView(R.id.text_header_select_interstitital_page)
    TextView header;
    @BindView(R.id.text_message_select_interstitital_page)
    TextView message;

    SelectDialogPagerLandscapeViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
