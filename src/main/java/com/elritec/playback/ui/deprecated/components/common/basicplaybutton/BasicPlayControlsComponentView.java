/*
 * Inflates the play/pause, next and previous image buttons and implements the contract, where each
 * method returns a callback that updates button images, enabled state or visibility, or fades the
 * whole view. Orientation drives layout: portrait hides all three buttons, while landscape shows
 * play/pause and emits on the landscape source so the presenter can decide about next/prev.
 * initView must be invoked before any click is reported, because it applies the current
 * orientation and installs the click listeners. The next/prev enabled flags are kept in fields and
 * reapplied whenever the play or pause icon is shown in landscape.
 */
package com.elritec.playback.ui.deprecated.components.common.basicplaybutton;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elritec.playback.ui.R;
import com.elritec.playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.playback.ui.deprecated.internal.util.AnimationHelper;

import e.o.b.c_2;

import o.f_2;
import o.p.b_2;

/**
 * This view handles the play/pause and next/prev buttons that should appear at the bottom of the screen
 */

public class BasicPlayControlsComponentView extends BaseComponentView implements
        BasicPlayControlsComponentContract.View {

    private ImageView mPlayPauseButton;
    private ImageView mNextClipButton;
    private ImageView mPrevClipButton;

    /**
     * Toggled on each play/pause click and overwritten whenever the presenter shows the play or
     * pause icon, so a click always sends the opposite of the icon's state: after the pause icon
     * it is true, and the click sends false.
     */
    private boolean mIsPlaying;
    /**
     * Set only by updateConfiguration; decides whether the icon callbacks also restore button
     * visibility and enablement.
     */
    private boolean isLandscape = false;
    /**
     * The wanted next/prev enablement, stored apart from the buttons so the icon callbacks can
     * reapply it; both start false.
     */
    private boolean isNextButtonEnabled;
    private boolean isPrevButtonEnabled;

    /* region RXSubjects */

    /**
     * {@link c_2} emits when the view switches to landscape
     */
    private c_2<Void> mOnLandscapeConfigurationUpdates = c_2.l1();

    /**
     * {@link c_2} listens for playPause button clicks
     */
    private c_2<Boolean> mPlayPauseClickUpdates = c_2.l1();
    /**
     * {@link c_2} listens for next button clicks
     */
    private c_2<Void> mNextClipClickUpdates = c_2.l1();
    /**
     * {@link c_2} listens for prev button clicks
     */
    private c_2<Void> mPrevClipClickUpdates = c_2.l1();

    /* End region */

    public BasicPlayControlsComponentView(Context context) {
        super(context);
        init();
    }

    public BasicPlayControlsComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasicPlayControlsComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Determines whether the next button is enabled or not.
     */
    private void shouldDisableNextButton() {
        // Pairs the drawable with setEnabled, so a disabled button shows the disabled image and no
        // longer fires its click listener.
        if(isNextButtonEnabled) {
            mNextClipButton.setImageResource(R.drawable.button_next);
            mNextClipButton.setEnabled(true);
        } else {
            mNextClipButton.setImageResource(R.drawable.button_next_disabled);
            mNextClipButton.setEnabled(false);
        }

    }

    /**
     * Determines whether the prev button is enabled or not.
     */
    private void shouldDisablePrevButton() {
        // Same pairing as for next, applied to the previous button.
        if(isPrevButtonEnabled) {
            mPrevClipButton.setImageResource(R.drawable.button_prev);
            mPrevClipButton.setEnabled(true);
        } else {
            mPrevClipButton.setImageResource(R.drawable.button_prev_disabled);
            mPrevClipButton.setEnabled(false);
        }
    }

    /**
     * Updates the view based on the configuration passed in.
     * Changes state of the view for landscape and portrait.
     *
     * @param configuration {@link Configuration}
     */
    private void updateConfiguration(Configuration configuration) {
        // Orientations other than landscape and portrait leave the view as it is.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            mPlayPauseButton.setVisibility(VISIBLE);
            // Next/prev are not shown here; the presenter answers this event by showing them only
            // when there is more than one clip.
            mOnLandscapeConfigurationUpdates.call(null);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            // Portrait hides all three buttons whatever the stored enablement is.
            mPlayPauseButton.setVisibility(GONE);
            mNextClipButton.setVisibility(GONE);
            mPrevClipButton.setVisibility(GONE);
        }
    }

    @Override
    public <T> b_2<T> disableNextButton() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                // The flag is stored first so later icon updates in landscape reapply the same
                // state.
                isNextButtonEnabled = false;
                shouldDisableNextButton();
            }
        };
    }

    @Override
    public <T> b_2<T> disablePrevButton() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                isPrevButtonEnabled = false;
                shouldDisablePrevButton();
            }
        };
    }

    @Override
    public <T> b_2<T> enableNextButton() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                isNextButtonEnabled = true;
                shouldDisableNextButton();
            }
        };
    }

    @Override
    public <T> b_2<T> enablePrevButton() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                isPrevButtonEnabled = true;
                shouldDisablePrevButton();
            }
        };
    }

    /**
     * Each getter passes c() of the matching private field to the presenter, which subscribes in
     * onBind.
     */
    @Override
    public f_2<Void> getNextClipClickUpdates() {
        return mNextClipClickUpdates.c();
    }

    @Override
    public f_2<Void> getOnLandscapeConfigurationUpdates() {
        return mOnLandscapeConfigurationUpdates.c();
    }

    @Override
    public f_2<Boolean> getPlayPauseClickUpdates() {
        return mPlayPauseClickUpdates.c();
    }

    @Override
    public f_2<Void> getPrevClipClickUpdates() {
        return mPrevClipClickUpdates.c();
    }


    @Override
    public <T> b_2<T> hideNextPrevButton() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                mNextClipButton.setVisibility(View.GONE);
                mPrevClipButton.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public <T> b_2<T> hideView() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                // Guarded so that repeated Timeout events do not restart the fade; the flag is
                // updated right after the animation starts.
                if (isBaseVisible()) {
                    AnimationHelper.fadeOutView(BasicPlayControlsComponentView.this);
                    setIsBaseVisible(false);
                }
            }
        };
    }

    /**
     * Run from every constructor; inflates the layout attached to this view, then looks up the
     * three buttons, which must be present in that layout with these ids.
     */
    public void init() {

        LayoutInflater inflater =
                (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_basic_play_controls, this, true);

        mPlayPauseButton = (ImageView) findViewById(R.id.button_play_pause);
        mNextClipButton = (ImageView) findViewById(R.id.button_next_clip);
        mPrevClipButton = (ImageView) findViewById(R.id.button_prev_clip);
    }

    @Override
    public <T> b_2<T> initView() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                // Fire once on binding of view.
                Configuration config = getResources().getConfiguration();
                updateConfiguration(config);

                // Listeners are installed here rather than in init, so clicks are reported only
                // once the presenter has bound and subscribed.
                mPlayPauseButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggle the internal state
                        mIsPlaying = !mIsPlaying;
                        // Sends the new value: true after the play icon was shown, false after the
                        // pause icon.
                        mPlayPauseClickUpdates.call(mIsPlaying);
                    }
                });

                mNextClipButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Next and previous clicks carry no value, so null is emitted.
                        mNextClipClickUpdates.call(null);
                    }
                });

                mPrevClipButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPrevClipClickUpdates.call(null);
                    }
                });
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the base handling so that each orientation change reapplies the layout rules
        // and may emit the landscape event again.
        updateConfiguration(newConfig);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the controls are faded out, every touch is taken by this view so the hidden
        // buttons cannot be pressed.
        if(!isBaseVisible()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public <T> b_2<T> showNextPrevButton() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                mNextClipButton.setVisibility(View.VISIBLE);
                mPrevClipButton.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public <T> b_2<T> showPauseButtonIcon() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                // Keeps mIsPlaying in step with the icon; in landscape the play/pause button is
                // made visible and the stored next/prev states are reapplied, while in portrait
                // only the image changes.
                mIsPlaying = true;
                if(isLandscape) {
                    mPlayPauseButton.setVisibility(VISIBLE);
                    shouldDisableNextButton();
                    shouldDisablePrevButton();
                }
                mPlayPauseButton.setImageResource(R.drawable.button_pause);
            }
        };
    }

    @Override
    public <T> b_2<T> showPlayButtonIcon() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                // Mirrors the pause case: the next click will send true, which asks for play.
                mIsPlaying = false;
                if(isLandscape) {
                    mPlayPauseButton.setVisibility(VISIBLE);
                    shouldDisableNextButton();
                    shouldDisablePrevButton();
                }
                mPlayPauseButton.setImageResource(R.drawable.button_play);
            }
        };
    }

    @Override
    public <T> b_2<T> showView() {
        return new b_2<T>() {
            @Override
            public void call(T t) {
                // Mirrors hideView: the fade-in runs only when the view is not already marked
                // visible, so repeated Interaction or PAUSED events do nothing.
                if (!isBaseVisible()) {
                    AnimationHelper.fadeInView(BasicPlayControlsComponentView.this);
                    setIsBaseVisible(true);
                }
            }
        };
    }

}
