package com.elritec.hudroid.select.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Portrait page holder. It adds an image to the header and message, unlike the landscape page.
 */
public final class SelectDialogPagerPortraitViewHolder {

    @BindView
    TextView header;
    @BindView
    TextView message;
    @BindView
    ImageView image;

    SelectDialogPagerPortraitViewHolder(View view) {
        ButterKnife.a(this, view);
    }
}
