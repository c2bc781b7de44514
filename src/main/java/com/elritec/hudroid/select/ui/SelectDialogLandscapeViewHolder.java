/*
 * Holds the accept and cancel buttons, pager, page indicator and image of the landscape select
 * dialog, and exposes the two buttons through SelectDialogViewHolder.
 */
package com.elritec.hudroid.select.ui;

import com.elritec.hudroid.R;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

public final class SelectDialogLandscapeViewHolder implements SelectDialogViewHolder {

    @BindView(R.id.image_select_interstitital_page)
    ImageView image;
    @BindView(R.id.viewpager_content_select_intersitial)
    ViewPager content;
    @BindView(R.id.viewpager_indicator_content_select_intersitial)
    CirclePageIndicator indicator;
    @BindView(R.id.button_accept_select_interstitital)
    TextView accept;
    @BindView(R.id.button_cancel_select_interstitital)
    TextView cancel;

    /**
     * ButterKnife.bind fills each annotated field from the view's hierarchy. The view must
     * therefore contain every bound id, and the fields are set before any getter can be called.
     */
    SelectDialogLandscapeViewHolder(View view) {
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
