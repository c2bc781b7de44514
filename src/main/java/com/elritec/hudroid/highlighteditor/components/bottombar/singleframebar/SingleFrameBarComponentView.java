/*
 * Hosts the single-frame seek bar, inflated from its layout and bound by ButterKnife, and acts as
 * the view side of the presenter contract. Every progress change is published through a relay that
 * the presenter listens to. Setting progress replays a slide-in animation, and the arrow
 * indicators are hidden while it runs and shown once it ends.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;
import rx.functions.Action1;

public class SingleFrameBarComponentView extends FrameLayout implements SingleFrameBarComponentViewContract,
        SeekBar.OnSeekBarChangeListener, Animation.AnimationListener {

    private static final int ICON_DRAWABLE_LEVEL = 5000;
    private static final float ICON_DRAWABLE_SCALE_HEIGHT = -1f;
    private static final float ICON_DRAWABLE_SCALE_WIDTH = .66f;

    @BindView(R.id.seek_bar_single_frame) protected ArrowIndicatorSeekBar mSingleFrameSeekBar;

    /**
     * A publish relay keeps no value, so only subscribers present at the moment of a change
     * receive it.
     */
    private final PublishRelay mSeekBarChangeUpdates = PublishRelay.create();
    private Animation mSlideInAnim;

    public SingleFrameBarComponentView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_highlight_editor_single_frame_bottom_bar, this, true);
        ButterKnife.bind(this);

        mSingleFrameSeekBar.setOnSeekBarChangeListener(this);

        mSlideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_quick_from_bottom);
        mSlideInAnim.setAnimationListener(this);
    }

    @Override
    public Observable getSeekBarChangedUpdates() {
        return mSeekBarChangeUpdates.asObservable();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Publishes whatever fromUser is, so a setProgress call from setSeekBarProgress is
        // reported too, and the presenter seeks to that point and saves it.
        mSeekBarChangeUpdates.call(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Not handled.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Not handled.
    }

    @Override
    public void onAnimationStart(Animation animation) {
        setShowArrowIndicators(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The arrows appear only once the bar has settled, since their position follows the
        // thumb's drawn bounds.
        setShowArrowIndicators(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Not handled.
    }

    @Override
    public Action1 setSeekBarMax() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer max) {
                mSingleFrameSeekBar.setMax(max);
            }
        };
    }

    @Override
    public Action1 setSeekBarProgress() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer progress) {
                mSingleFrameSeekBar.setProgress(progress);

                // Hide and show the seek bar again to replay the slide-in animation
                mSingleFrameSeekBar.setVisibility(GONE);
                mSingleFrameSeekBar.startAnimation(mSlideInAnim);
                mSingleFrameSeekBar.setVisibility(VISIBLE);
            }
        };
    }

    private void setShowArrowIndicators(boolean showArrowIndicators) {
        // The field is null after the binding's unbind, so late animation callbacks skip the seek
        // bar.
        if(mSingleFrameSeekBar != null) {
            mSingleFrameSeekBar.setShowArrowIndicators(showArrowIndicators);
        }
    }
}
