/*
 * A playback control bar that inflates a layout holding a seek bar, play/pause, previous and next
 * clip buttons, a full-screen button and two time labels. User input is pushed into subjects and
 * read by others through the asObservable getters. State changes come in the other way, through
 * Action1 callbacks returned by the factory methods. Every constructor runs init, so the child
 * views are found before any callback runs. Clicks and drags reach the observables only after the
 * initView callback has run. Three pieces of state are shared by the callbacks: the play flag, the
 * orientation flag and the base visibility flag.
 */
package com.elritec.playback.ui.deprecated.components.common.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import b.i.f.ContextHelper;

import com.elritec.playback.ui.R;
import com.elritec.playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.playback.ui.deprecated.internal.util.AnimationHelper;

import e.o.b.Subject;

import o.Observable;
import o.p.Action1;

public class SeekbarComponentView extends BaseComponentView implements SeekbarComponentContract.View {
    private ImageView mFullScreenButton;
    private ImageView mNextClipButton;
    private ImageView mPlayButton;
    private ImageView mPrevClipButton;
    private SeekBar mSeekBar;
    private TextView mTimeTextDuration;
    private TextView mTimeTextPosition;
    /**
     * Local copy of the play state. The play button flips it before emitting, and showPauseButton
     * and showPlayButton overwrite it, so it follows whichever of these happened last.
     */
    private boolean mIsPlaying;
    /**
     * Set only by the initView callback and by onConfigurationChanged. It stays false until one of
     * them sees landscape, and an orientation that is neither landscape nor portrait leaves it
     * unchanged.
     */
    private boolean isLandscape;
    /**
     * The subjects are created with the view, and only listeners or callbacks in this class feed
     * them.
     */
    private Subject<Void> mNextClipClickUpdates = Subject.create();
    private Subject<Void> mPreviousClipClickUpdates = Subject.create();
    private Subject<Boolean> mPlayPauseClickUpdates = Subject.create();
    private Subject<Long> mSeekBarChangeUpdates = Subject.create();
    private Subject<Void> mInteractionUpdates = Subject.create();
    private Subject<Void> mConfigurationLandscapeUpdates = Subject.create();
    private Subject<HudlVideoActionController.ActivityActionEvent> mActivityEventRequested = Subject.create();

    /**
     * Calling init in each constructor means the view fields are set before any returned callback
     * can touch them.
     */
    public SeekbarComponentView(Context context) {
        super(context);
        init();
    }

    /**
     * The argument is ignored, so the callback can be attached to a stream of any type; it swaps
     * in the disabled icon and stops clicks.
     */
    @Override
    public <T> Action1<T> disableNextButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mNextClipButton.setImageResource(R.drawable.button_next_disabled);
                mNextClipButton.setEnabled(false);
            }
        };
    }

    @Override
    public <T> Action1<T> disablePrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mPrevClipButton.setImageResource(R.drawable.button_prev_disabled);
                mPrevClipButton.setEnabled(false);
            }
        };
    }

    @Override
    public <T> Action1<T> enableNextButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mNextClipButton.setImageResource(R.drawable.button_next);
                mNextClipButton.setEnabled(true);
            }
        };
    }

    @Override
    public <T> Action1<T> enablePrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mPrevClipButton.setImageResource(R.drawable.button_prev);
                mPrevClipButton.setEnabled(true);
            }
        };
    }

    @Override
    public Observable<Void> getInteractionUpdates() {
        return mInteractionUpdates.asObservable();
    }

    @Override
    public Observable<Void> getNextClipClickUpdates() {
        return mNextClipClickUpdates.asObservable();
    }

    @Override
    public Observable<Void> getOnConfigurationLandscapeUpdates() {
        return mConfigurationLandscapeUpdates.asObservable();
    }

    @Override
    public Observable<HudlVideoActionController.ActivityActionEvent> getOnOrientationUpdates() {
        return mActivityEventRequested.asObservable();
    }

    @Override
    public Observable<Boolean> getPlayPauseClickUpdates() {
        return mPlayPauseClickUpdates.asObservable();
    }

    @Override
    public Observable<Void> getPreviousClipClickUpdates() {
        return mPreviousClipClickUpdates.asObservable();
    }

    @Override
    public Observable<Long> getSeekBarChangeUpdates() {
        return mSeekBarChangeUpdates.asObservable();
    }

    /**
     * GONE removes both buttons from layout; only showNextPrevButton makes them visible again.
     */
    @Override
    public <T> Action1<T> hideNextPrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mNextClipButton.setVisibility(GONE);
                mPrevClipButton.setVisibility(GONE);
            }
        };
    }

    /**
     * The base flag guard stops repeated calls from restarting the fade. The flag is cleared right
     * away, not when the animation ends.
     */
    @Override
    public <T> Action1<T> hideView() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                if (isBaseVisible()) {
                    AnimationHelper.fadeOutView(SeekbarComponentView.this);
                    setIsBaseVisible(false);
                }
            }
        };
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so
     * findViewById can find them here.
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_seekbar, this, true);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mPlayButton = (ImageView) findViewById(R.id.button_play_pause);
        mNextClipButton = (ImageView) findViewById(R.id.button_next_clip);
        mPrevClipButton = (ImageView) findViewById(R.id.button_prev_clip);
        mFullScreenButton = (ImageView) findViewById(R.id.button_full_screen);
        mTimeTextDuration = (TextView) findViewById(R.id.text_time_duration);
        mTimeTextPosition = (TextView) findViewById(R.id.text_time_position);
    }

    /**
     * This is the only place where listeners and seek bar tints are set. Running it again replaces
     * the listeners and emits the landscape update again when in landscape.
     */
    @Override
    public <T> Action1<T> initView() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mNextClipButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNextClipClickUpdates.call(null);
                    }
                });
                mPrevClipButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPreviousClipClickUpdates.call(null);
                    }
                });
                mPlayButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped before the value is emitted, so the value sent is
                        // the requested new state. For example, after showPauseButton the flag is
                        // true, and a click sends false.
                        mIsPlaying = !mIsPlaying;
                        mPlayPauseClickUpdates.call(mIsPlaying);
                    }
                });
                mFullScreenButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The requested lock is the opposite of the current orientation, so in
                        // landscape the button asks for portrait.
                        if (isLandscape) {
                            mActivityEventRequested.call(HudlVideoActionController.ActivityActionEvent.REQUEST_PORTRAIT_LOCK);
                        } else {
                            mActivityEventRequested.call(HudlVideoActionController.ActivityActionEvent.REQUEST_LANDSCAPE_LOCK);
                        }
                    }
                });

                mTimeTextDuration.setText(getResources().getText(R.string.default_time));
                mTimeTextPosition.setText(getResources().getText(R.string.default_time));
                // The SeekBar tint list setters used in the else branch only exist from API 21.
                // Older devices get a color filter on the thumb and a replacement progress
                // drawable instead.
                if (Build.VERSION.SDK_INT < 21) {
                    mSeekBar.getThumb()
                            .setColorFilter(new PorterDuffColorFilter(ContextHelper.getColor(getContext(), R.color.le_bg_level0), PorterDuff.Mode.SRC_IN));
                    mSeekBar.setProgressDrawable(ContextHelper.getDrawable(getContext(), R.drawable.progress_orange));
                } else {
                    mSeekBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextHelper.getColor(getContext(), R.color.white_54)));
                    mSeekBar.setSecondaryProgressTintList(ColorStateList.valueOf(ContextHelper.getColor(getContext(), R.color.hudl_orange_54)));
                    mSeekBar.setProgressTintList(ColorStateList.valueOf(ContextHelper.getColor(getContext(), R.color.brand_orange)));
                    mSeekBar.setThumbTintList(ColorStateList.valueOf(ContextHelper.getColor(getContext(), R.color.le_bg_level0)));
                }
                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // A setProgress call from updateSeekBar also fires this callback, with
                        // fromUser false. Without the check, each position update would be
                        // reported back as a seek. Progress is widened to long in the units set by
                        // setSeekbarMax.
                        if (fromUser) {
                            mSeekBarChangeUpdates.call((long) progress);
                            mInteractionUpdates.call(null);
                        }
                    }

                    // Nothing waits for the finger to lift: each change during a drag is reported,
                    // so one drag can send many seek and interaction events.
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                // This repeats the branch in onConfigurationChanged, and the two must stay in
                // step. Landscape shows only the play button and never shows next and previous
                // again. Portrait hides all three buttons, whatever showNextPrevButton did before.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isLandscape = true;
                    mPlayButton.setVisibility(VISIBLE);
                    mConfigurationLandscapeUpdates.call(null);
                    mFullScreenButton.setImageResource(R.drawable.button_exit_fullscreen);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    isLandscape = false;
                    mPrevClipButton.setVisibility(GONE);
                    mNextClipButton.setVisibility(GONE);
                    mPlayButton.setVisibility(GONE);
                    mFullScreenButton.setImageResource(R.drawable.button_enter_fullscreen);

                }
            }
        };
    }

    /**
     * Only in landscape does this count as an interaction. In portrait the call does nothing.
     */
    @Override
    public <T> Action1<T> maybeShowOverlay() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                if (isLandscape) {
                    mInteractionUpdates.call(null);
                }
            }
        };
    }

    /**
     * Same effect as the orientation branch in the initView callback, driven by the new
     * configuration rather than the current resources.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            mPlayButton.setVisibility(VISIBLE);
            mConfigurationLandscapeUpdates.call(null);
            mFullScreenButton.setImageResource(R.drawable.button_exit_fullscreen);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            mPrevClipButton.setVisibility(GONE);
            mNextClipButton.setVisibility(GONE);
            mPlayButton.setVisibility(GONE);
            mFullScreenButton.setImageResource(R.drawable.button_enter_fullscreen);

        }
    }

    /**
     * While the base flag says hidden, returning true keeps every touch from the buttons and the
     * seek bar and sends it to this view's own onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isBaseVisible()) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * The Long is narrowed with intValue, so 2,147,483,648 becomes -2,147,483,648, and a null
     * argument throws on unboxing.
     */
    @Override
    public Action1<Long> setSeekbarMax() {
        return new Action1<Long>() {
            @Override
            public void call(Long newMax) {
                mSeekBar.setMax(newMax.intValue());
            }
        };
    }

    /**
     * The text is shown as given; the initView callback fills both labels with the default_time
     * string until this or the position callback runs.
     */
    @Override
    public Action1<String> setTimeTextDuration() {
        return new Action1<String>() {
            @Override
            public void call(String duration) {
                mTimeTextDuration.setText(duration);
            }
        };
    }

    @Override
    public Action1<String> setTimeTextPosition() {
        return new Action1<String>() {
            @Override
            public void call(String position) {
                mTimeTextPosition.setText(position);
            }
        };
    }

    @Override
    public <T> Action1<T> showNextPrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mNextClipButton.setVisibility(VISIBLE);
                mPrevClipButton.setVisibility(VISIBLE);
            }
        };
    }

    /**
     * Setting the flag to true means the next play button click emits false.
     */
    @Override
    public <T> Action1<T> showPauseButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mIsPlaying = true;
                mPlayButton.setImageResource(R.drawable.button_pause);
            }
        };
    }

    /**
     * Setting the flag to false means the next play button click emits true.
     */
    @Override
    public <T> Action1<T> showPlayButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mIsPlaying = false;
                mPlayButton.setImageResource(R.drawable.button_play);
            }
        };
    }

    /**
     * Mirrors hideView: the guard skips the fade when already shown, and the flag is set as the
     * fade starts.
     */
    @Override
    public <T> Action1<T> showView() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                if (!isBaseVisible()) {
                    AnimationHelper.fadeInView(SeekbarComponentView.this);
                    setIsBaseVisible(true);
                }
            }
        };
    }

    /**
     * Progress is set in code, so the listener sees fromUser false and emits nothing. SeekBar
     * clamps values past its max, and the Long is narrowed the same way as in setSeekbarMax.
     */
    @Override
    public Action1<Long> updateSeekBar() {
        return new Action1<Long>() {
            @Override
            public void call(Long progressTime) {
                mSeekBar.setProgress(progressTime.intValue());
            }
        };
    }

    /**
     * These are the constructors used when the view is inflated from XML; each one runs init like
     * the single-argument one.
     */
    public SeekbarComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeekbarComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
