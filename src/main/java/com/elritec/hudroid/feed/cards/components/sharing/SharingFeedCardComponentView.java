package com.elritec.hudroid.feed.cards.components.sharing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elritec.hudroid.R;

import hj.c_2;

import uq.v_2;

import uw.f_2;

import zw.b_2;

/**
 * A single share button. The view is its own click listener and forwards each click to the stream
 * returned by getClickUpdates.
 */
public class SharingFeedCardComponentView extends FrameLayout implements SharingFeedCardComponentViewContract, View.OnClickListener {

    private final c_2 mShareClickUpdates = c_2.k1();
    private View mShareBtn;

    public SharingFeedCardComponentView(Context context) {
        this(context, null);
    }

    public SharingFeedCardComponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharingFeedCardComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.feed_component_sharing, this, true);
        mShareBtn = findViewById(R.id.btn_fc_sharing_share);
        mShareBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mShareClickUpdates.call(v_2.a);
    }

    @Override
    public b_2<v_2> showView() {
        // Returns a new action on each call; the button only changes when that action is invoked.
        return new b_2<v_2>() {
            @Override
            public void call(v_2 unit) {
                mShareBtn.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public b_2<v_2> hideView() {
        return new b_2<v_2>() {
            @Override
            public void call(v_2 unit) {
                // INVISIBLE keeps the button's space, so cards with and without a URL keep the
                // same layout.
                mShareBtn.setVisibility(View.INVISIBLE);
            }
        };
    }

    @Override
    public f_2<v_2> getClickUpdates() {
        return mShareClickUpdates.c();
    }
}
