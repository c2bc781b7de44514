/*
 * Card widget holding one share button whose taps are published as Unit events, with actions that
 * show or hide the button.
 */
package com.elritec.hudroid.feed.cards.components.sharing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elritec.hudroid.R;

import com.jakewharton.rxrelay.PublishRelay;

import kotlin.Unit;

import rx.Observable;

import rx.functions.Action1;

public class SharingFeedCardComponentView extends FrameLayout implements SharingFeedCardComponentViewContract, View.OnClickListener {

    /**
     * Emits Unit once per share tap; the presenter maps each one into a share pair.
     */
    private final PublishRelay mShareClickUpdates = PublishRelay.create();
    private View mShareBtn;

    /**
     * The shorter constructors chain to the three-argument one, so init runs once per instance.
     */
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
        // The view itself is the listener, which routes taps into onClick below.
        mShareBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mShareClickUpdates.call(Unit.INSTANCE);
    }

    @Override
    public Action1<Unit> showView() {
        // Each call returns a new action, which the presenter invokes directly with Unit.
        return new Action1<Unit>() {
            @Override
            public void call(Unit unit) {
                mShareBtn.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public Action1<Unit> hideView() {
        return new Action1<Unit>() {
            @Override
            public void call(Unit unit) {
                // INVISIBLE keeps the button's layout space, so the card's size stays the same
                // when sharing is unavailable.
                mShareBtn.setVisibility(View.INVISIBLE);
            }
        };
    }

    @Override
    public Observable<Unit> getClickUpdates() {
        return mShareClickUpdates.asObservable();
    }
}
