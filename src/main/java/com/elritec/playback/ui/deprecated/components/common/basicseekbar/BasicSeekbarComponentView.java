/*
 * A seekbar widget that inflates its own layout and reports each user drag on two streams: the
 * chosen position and a bare interaction event. It also hands its presenter consumers that set the
 * maximum and progress, apply styling, and fade the widget in or out. Visibility is tracked by the
 * base view's flag. Show and hide act only when that flag would change, and while hidden the
 * widget intercepts every touch. Drags reach the streams only after initView's consumer has run,
 * because that is where the change listener is attached.
 */
package com.elritec.playback.ui.deprecated.components.common.basicseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.SeekBar;

import b.i.f.ResourceCompat;

import com.elritec.playback.ui.R;
import com.elritec.playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.playback.ui.deprecated.internal.util.AnimationHelper;

import e.o.b.UpdateSubject;

import o.Stream;
import o.p.Consumer;

/**
 * View class for BasicSeekbar component. Contains all the views widgets necessary for displaying component.
 */
public class BasicSeekbarComponentView extends BaseComponentView implements BasicSeekbarComponentContract.View {
    /**
     * Assigned in init, which every constructor calls. All consumers below rely on it being set.
     */
    private SeekBar mSeekBar;

    /**
     * Emits positions chosen by the user only. Programmatic progress from updateSeekBar is
     * excluded by the fromUser check.
     */
    private UpdateSubject<Long> mSeekBarChangeUpdates = UpdateSubject.create();
    /**
     * Emits a null value for every user drag step so the presenter can report screen interaction.
     */
    private UpdateSubject<Void> mInteractionUpdates = UpdateSubject.create();

    public BasicSeekbarComponentView(Context context) {
        super(context);
        init();
    }
    public BasicSeekbarComponentView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public BasicSeekbarComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public Stream<Void> getInteractionUpdates() {
        return mInteractionUpdates.asStream();
    }

    @Override
    public Stream<Long> getSeekBarChangeUpdates() {
        return mSeekBarChangeUpdates.asStream();
    }

    @Override
    public <T> Consumer<T> hideView() {
        return new Consumer<T>() {
            @Override
            public void call(T dontcare) {
                // The visibility flag guard means repeated hide calls do not restart the fade-out.
                if (isBaseVisible()) {
                    AnimationHelper.fadeOutView(BasicSeekbarComponentView.this);
                    setIsBaseVisible(false);
                }
            }
        };
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout as children of this view before the seekbar is
        // looked up.
        inflater.inflate(R.layout.component_basic_seekbar, this, true);

        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
    }

    @Override
    public <T> Consumer<T> initView() {
        return new Consumer<T>() {
            @Override
            public void call(T dontcare) {
                // Below API 21 the tint-list setters are unavailable. Instead, the thumb gets a
                // colour filter and the progress bar gets a whole replacement drawable.
                if (Build.VERSION.SDK_INT < 21) {
                    mSeekBar.getThumb().setColorFilter(new PorterDuffColorFilter(ResourceCompat.colorOf(getContext(), R.color.le_bg_level0), PorterDuff.Mode.SRC_IN));

                    mSeekBar.setProgressDrawable(ResourceCompat.drawableOf(getContext(), R.drawable.progress_orange));

                } else {
                    mSeekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ResourceCompat.colorOf(getContext(), R.color.white_54)));
                    mSeekBar.setSecondaryProgressTintList(ColorStateList.valueOf(ResourceCompat.colorOf(getContext(), R.color.hudl_orange_54)));

                    mSeekBar.setProgressTintList(ColorStateList.valueOf(ResourceCompat.colorOf(getContext(), R.color.brand_orange)));
                    mSeekBar.setThumbTintList(ColorStateList.valueOf(ResourceCompat.colorOf(getContext(), R.color.le_bg_level0)));
                }

                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user changes are forwarded. Each one emits the position first and
                        // then an interaction event.
                        if (fromUser) {
                            mSeekBarChangeUpdates.call((long) progress);
                            mInteractionUpdates.call(null);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Don't allow touches to pass through to the views below this component if the seekbar isn't visible
        if (!isBaseVisible()) {
            // Returning true makes this view group consume the event, so child views such as the
            // seekbar receive nothing while the bar is hidden.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public Consumer<Long> setSeekbarMax() {
        return new Consumer<Long>() {
            @Override
            public void call(Long duration) {
                // SeekBar takes an int maximum, so the duration is narrowed with intValue.
                // Progress values from updateSeekBar share this scale.
                mSeekBar.setMax(duration.intValue());
            }
        };
    }

    @Override
    public <T> Consumer<T> showView() {
        return new Consumer<T>() {
            @Override
            public void call(T dontcare) {
                // Fades in only when currently hidden, so repeated show calls do not restart the
                // animation.
                if (!isBaseVisible()) {
                    AnimationHelper.fadeInView(BasicSeekbarComponentView.this);
                    setIsBaseVisible(true);
                }
            }
        };
    }

    @Override
    public Consumer<Long> updateSeekBar() {
        return new Consumer<Long>() {
            @Override
            public void call(Long timeMS) {
                // Narrowed to int to match the maximum. The resulting listener callback reports
                // fromUser as false, so it does not echo back as a seek.
                mSeekBar.setProgress(timeMS.intValue());
            }
        };
    }
}
