/*
 * Holds the portrait select dialog's pager, page indicator, and accept and cancel buttons. Unlike
 * the landscape holder, it binds no image.
 */
package com.elritec.hudroid.select.ui;

import com.elritec.hudroid.R;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

public final class SelectDialogPortraitViewHolder implements SelectDialogViewHolder {

    @BindView(R.id.viewpager_content_select_intersitial)
    ViewPager content;
    @BindView(R.id.viewpager_indicator_content_select_intersitial)
    CirclePageIndicator indicator;
    @BindView(R.id.button_accept_select_interstitital)
    TextView accept;
    @BindView(R.id.button_cancel_select_interstitital)
    TextView cancel;

    /**
     * ButterKnife.bind assigns the four annotated fields from the view, so the view must contain
     * all of their ids.
     */
    SelectDialogPortraitViewHolder(View view) {
        ButterKnife.bind(this, view);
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
