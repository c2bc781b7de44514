/*
 * Android seek-bar widget that inflates its own layout and exposes its controls to the presenter
 * as RxJava actions and streams. User drags are pushed into two PublishRelays: one carries the new
 * progress as a Long, the other signals an interaction. Incoming actions set the bar's maximum and
 * progress. Visibility uses the base class flag: showView and hideView animate only when the flag
 * changes, and while hidden the layout intercepts touches. Drags emit nothing until initView has
 * installed the listener.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.basicseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.elritec.legacy_playback.R;
import com.elritec.legacy_playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.legacy_playback.ui.deprecated.internal.util.AnimationHelper;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import androidx.core.content.ContextCompat;

import rx.functions.Action1;

public class BasicSeekbarComponentView extends BaseComponentView implements BasicSeekbarComponentContract.View {

    private SeekBar mSeekBar;
    /**
     * Relays never terminate and do not replay, so anything emitted while no subscriber is
     * attached is dropped.
     */
    private PublishRelay mSeekBarChangeUpdates = PublishRelay.create();
    private PublishRelay mInteractionUpdates = PublishRelay.create();

    public BasicSeekbarComponentView(Context context) {
        super(context);
        init();
    }

    public BasicSeekbarComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasicSeekbarComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public Observable getInteractionUpdates() {
        return mInteractionUpdates.asObservable();
    }

    @Override
    public Observable getSeekBarChangeUpdates() {
        return mSeekBarChangeUpdates.asObservable();
    }

    @Override
    public <T> Action1 hideView() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                // The guard stops repeated Timeout signals from starting the fade-out again on a
                // view that is already hidden.
                if (isBaseVisible()) {
                    AnimationHelper.fadeOutView(BasicSeekbarComponentView.this);
                    setIsBaseVisible(false);
                }
            }
        };
    }

    /**
     * Called from every constructor. It inflates into this view with attachToRoot true, so
     * seek_bar is then found as a child.
     */
    public void init() {
        // Inflate local components XML file
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_basic_seekbar, this, true);

        // Component Controls Get and Set
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
    }

    @Override
    public <T> Action1 initView() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                mSeekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white_54)));
                mSeekBar.setSecondaryProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.hudl_orange_54)));
                mSeekBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.brand_orange)));
                mSeekBar.setThumbTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.le_bg_level0)));

                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags emit, because setProgress calls from updateSeekBar
                        // report fromUser as false; this stops position updates from being turned
                        // into seeks. Progress is sent before the interaction signal, so a drag to
                        // 5000 emits 5000 and then null.
                        if (fromUser) {
                            mSeekBarChangeUpdates.call((long) progress);
                            mInteractionUpdates.call(null);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Nothing to do
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Nothing to do
                    }
                });
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes touch events away from the child SeekBar while the view is hidden,
        // so a tap cannot move a thumb that is not shown.
        if (!isBaseVisible()) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public Action1 setSeekbarMax() {
        return new Action1<Long>() {
            @Override
            public void call(Long max) {
                // The Long is narrowed with intValue, so the maximum and the progress must use the
                // same units and fit in an int.
                mSeekBar.setMax(max.intValue());
            }
        };
    }

    @Override
    public <T> Action1 showView() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                if (!isBaseVisible()) {
                    AnimationHelper.fadeInView(BasicSeekbarComponentView.this);
                    setIsBaseVisible(true);
                }
            }
        };
    }

    @Override
    public Action1 updateSeekBar() {
        return new Action1<Long>() {
            @Override
            public void call(Long progress) {
                mSeekBar.setProgress(progress.intValue());
            }
        };
    }
}
