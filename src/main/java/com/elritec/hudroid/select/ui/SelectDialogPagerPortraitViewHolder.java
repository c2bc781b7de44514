/*
 * Holds the header, message and image views of one portrait pager page, all filled by
 * ButterKnife.bind from the page view.
 */
package com.elritec.hudroid.select.ui;

import com.elritec.hudroid.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public final class SelectDialogPagerPortraitViewHolder {

    @BindView(R.id.text_header_select_interstitital_page)
    TextView header;
    @BindView(R.id.text_message_select_interstitital_page)
    TextView message;
    @BindView(R.id.image_select_interstitital_page)
    ImageView image;

    SelectDialogPagerPortraitViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
