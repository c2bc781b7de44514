/*
 * A fullscreen button, inflated from a layout, that requests a landscape or portrait lock
 * depending on the current orientation and fades itself in or out on request. Clicks go into a
 * relay that getOnOrientationUpdates exposes to the presenter. The click listener and icon are set
 * only when the action returned by initView runs. Later configuration changes keep the orientation
 * flag and icon in step. While the visibility flag marks the view hidden, it swallows every touch.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.fullscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elritec.legacy_playback.R;
import com.elritec.legacy_playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.util.AnimationHelper;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import rx.functions.Action1;

public class FullScreenComponentView extends BaseComponentView implements FullScreenComponentContract.View {

    private ImageView mFullScreenButton;

    /**
     * Last orientation seen by updateConfiguration; it is false until initView runs, and it
     * decides which lock a click requests.
     */
    private boolean isLandscape;

    /**
     * Carries orientation-lock requests; a PublishRelay passes each value only to current
     * subscribers and never terminates with an error or completion.
     */
    private PublishRelay mActivityEventRequested = PublishRelay.create();

    public FullScreenComponentView(Context context) {
        super(context);
        init();
    }

    public FullScreenComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullScreenComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so mFullScreenButton is found before any contract action can
     * run.
     */
    public void init() {
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.component_fullscreen, this, true);
        mFullScreenButton = (ImageView) findViewById(R.id.button_full_screen);
    }

    @Override
    public <T> Action1 initView() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mFullScreenButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example: in landscape the button shows the exit icon and a click
                        // requests a portrait lock; in portrait it requests a landscape lock.
                        if (isLandscape) {
                            mActivityEventRequested.call(HudlVideoActionController.ActivityActionEvent.REQUEST_PORTRAIT_LOCK);
                        } else {
                            mActivityEventRequested.call(HudlVideoActionController.ActivityActionEvent.REQUEST_LANDSCAPE_LOCK);
                        }
                    }
                });

                // Reads the current configuration so the icon and isLandscape are correct right
                // away, not only after the next onConfigurationChanged.
                updateConfiguration(getResources().getConfiguration());
            }
        };
    }

    @Override
    public <T> Action1 showView() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // The flag check keeps repeated Interaction or PAUSED events from restarting the
                // fade on a view already marked visible.
                if (!isBaseVisible()) {
                    AnimationHelper.fadeInView(FullScreenComponentView.this);
                    setIsBaseVisible(true);
                }
            }
        };
    }

    @Override
    public <T> Action1 hideView() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // Likewise, a Timeout on a view already marked hidden does nothing.
                if (isBaseVisible()) {
                    AnimationHelper.fadeOutView(FullScreenComponentView.this);
                    setIsBaseVisible(false);
                }
            }
        };
    }

    @Override
    public Observable getOnOrientationUpdates() {
        return mActivityEventRequested.asObservable();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateConfiguration(configuration);
    }

    /**
     * Orientations other than landscape or portrait, such as undefined, leave both isLandscape and
     * the icon unchanged.
     */
    private void updateConfiguration(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            mFullScreenButton.setImageResource(R.drawable.button_exit_fullscreen);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            mFullScreenButton.setImageResource(R.drawable.button_enter_fullscreen);
        }
    }

    /**
     * Returning true while hidden intercepts every touch, so the faded-out button cannot be
     * clicked; once visible, normal dispatch applies.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isBaseVisible()) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
