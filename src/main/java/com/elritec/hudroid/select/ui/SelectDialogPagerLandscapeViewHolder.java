package com.elritec.hudroid.select.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Landscape page holder with header and message only, and no image.
 */
public final class SelectDialogPagerLandscapeViewHolder {

    @BindView
    TextView header;
    @BindView
    TextView message;

    SelectDialogPagerLandscapeViewHolder(View view) {
        ButterKnife.a(this, view);
    }
}
