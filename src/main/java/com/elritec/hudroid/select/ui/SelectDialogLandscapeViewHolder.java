package com.elritec.hudroid.select.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * The landscape holder also has an image, unlike the portrait holder. Fields stay package-private
 * so the _ViewBinding class can assign them.
 */
public final class SelectDialogLandscapeViewHolder implements SelectDialogViewHolder {

    @BindView
    ImageView image;
    @BindView
    ViewPager content;
    @BindView
    CirclePageIndicator indicator;
    @BindView
    TextView accept;
    @BindView
    TextView cancel;

    SelectDialogLandscapeViewHolder(View view) {
        ButterKnife.a(this, view);
    }

    @Override
    public TextView getAccept() {
        return accept;
    }

    @Override
    public TextView getCancel() {
        return cancel;
    }
}
