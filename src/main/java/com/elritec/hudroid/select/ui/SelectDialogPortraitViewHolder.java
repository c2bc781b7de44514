package com.elritec.hudroid.select.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * The portrait holder has no image field, unlike the landscape holder. Fields stay package-private
 * for the generated binding.
 */
public final class SelectDialogPortraitViewHolder implements SelectDialogViewHolder {

    @BindView
    ViewPager content;
    @BindView
    CirclePageIndicator indicator;
    @BindView
    TextView accept;
    @BindView
    TextView cancel;

    SelectDialogPortraitViewHolder(View view) {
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
