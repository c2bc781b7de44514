/*
 * A playback control bar that inflates its own layout and talks to its caller in two directions.
 * User actions (play/pause, next and previous clip, fullscreen, seeking) are pushed into publish
 * relays and exposed as observables. The caller changes the bar by subscribing the Action1
 * callbacks returned by this class, most of which ignore their argument. Constructors bind the
 * child views through init, but no click or seek events reach the relays until the action from
 * initView has run. The play state and the orientation flag are shared between the listeners and
 * those actions.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elritec.legacy_playback.R;
import com.elritec.legacy_playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.legacy_playback.ui.deprecated.internal.HudlVideoActionController;
import com.elritec.legacy_playback.ui.deprecated.internal.util.AnimationHelper;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import rx.functions.Action1;

public class SeekbarComponentView extends BaseComponentView implements SeekbarComponentContract.View {


    /**
     * Publish relays keep nothing for late subscribers, so an event fired before the caller
     * subscribes to the matching observable is simply lost.
     */
    private PublishRelay mPreviousClipClickUpdates = PublishRelay.create();
    private PublishRelay mNextClipClickUpdates = PublishRelay.create();
    private PublishRelay mPlayPauseClickUpdates = PublishRelay.create();
    private PublishRelay mSeekBarChangeUpdates = PublishRelay.create();
    private PublishRelay mInteractionUpdates = PublishRelay.create();
    private PublishRelay mConfigurationLandscapeUpdates = PublishRelay.create();
    private PublishRelay mActivityEventRequested = PublishRelay.create();


    /**
     * Flipped locally on each play button click and overwritten by showPauseButton and
     * showPlayButton, so it tracks the last state the caller confirmed.
     */
    private boolean mIsPlaying;
    private SeekBar mSeekBar;

    private ImageView mPlayButton;
    private ImageView mNextClipButton;
    private ImageView mPrevClipButton;
    private ImageView mFullScreenButton;
    private TextView mTimeTextDuration;
    private TextView mTimeTextPosition;
    /**
     * Set by initView and onConfigurationChanged. It picks which lock the fullscreen button
     * requests and whether maybeShowOverlay emits anything.
     */
    private boolean isLandscape;

    public SeekbarComponentView(Context context) {
        super(context);
        // Every constructor binds the child views here, so the returned actions can use the view
        // fields no matter which constructor inflated this view.
        init();
    }

    public SeekbarComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeekbarComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public <T> Action1 disableNextButton() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                mNextClipButton.setImageResource(R.drawable.button_next_disabled);
                mNextClipButton.setEnabled(false);
            }
        };
    }

    @Override
    public <T> Action1 disablePrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                mPrevClipButton.setImageResource(R.drawable.button_prev_disabled);
                mPrevClipButton.setEnabled(false);
            }
        };
    }

    @Override
    public <T> Action1 enableNextButton() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                mNextClipButton.setImageResource(R.drawable.button_next);
                mNextClipButton.setEnabled(true);
            }
        };
    }

    @Override
    public <T> Action1 enablePrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                mPrevClipButton.setImageResource(R.drawable.button_prev);
                mPrevClipButton.setEnabled(true);
            }
        };
    }

    @Override
    public Observable getInteractionUpdates() {
        // Emits null when the user drags the seek bar, and from maybeShowOverlay when the bar is
        // in landscape.
        return mInteractionUpdates.asObservable();
    }

    @Override
    public Observable getNextClipClickUpdates () {
        return mNextClipClickUpdates.asObservable();
    }

    @Override
    public Observable getOnConfigurationLandscapeUpdates() {
        return mConfigurationLandscapeUpdates.asObservable();
    }

    @Override
    public Observable getOnOrientationUpdates() {
        // Emits an ActivityActionEvent lock request each time the fullscreen button is clicked,
        // not orientation changes themselves.
        return mActivityEventRequested.asObservable();
    }

    @Override
    public Observable getPlayPauseClickUpdates () {
        return mPlayPauseClickUpdates.asObservable();
    }

    @Override
    public Observable getPreviousClipClickUpdates () {
        return mPreviousClipClickUpdates.asObservable();
    }

    @Override
    public Observable getSeekBarChangeUpdates() {
        return mSeekBarChangeUpdates.asObservable();
    }

    @Override
    public <T> Action1 hideNextPrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                mNextClipButton.setVisibility(View.GONE);
                mPrevClipButton.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public <T> Action1 hideView() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                // The visibility flag guards the fade, so repeated hide calls do not restart the
                // animation on a view that is already hidden.
                if (SeekbarComponentView.this.isBaseVisible()) {
                    AnimationHelper.fadeOutView(SeekbarComponentView.this);
                    SeekbarComponentView.this.setIsBaseVisible(false);
                }
            }
        };
    }

    @Override
    public <T> Action1 initView() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                mNextClipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mNextClipClickUpdates.call(null);
                    }
                });

                mPrevClipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPreviousClipClickUpdates.call(null);
                    }
                });

                mPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is flipped before emitting, so the value sent is the requested
                        // new state. For example, a click while mIsPlaying is false sends true.
                        mIsPlaying = !mIsPlaying;
                        mPlayPauseClickUpdates.call(mIsPlaying);
                    }
                });

                mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request is the opposite of the current orientation. A click in
                        // landscape asks for a portrait lock, and a click in portrait asks for a
                        // landscape lock.
                        if(isLandscape) {
                            mActivityEventRequested.call(HudlVideoActionController.ActivityActionEvent.REQUEST_PORTRAIT_LOCK);
                        } else {
                            mActivityEventRequested.call(HudlVideoActionController.ActivityActionEvent.REQUEST_LANDSCAPE_LOCK);
                        }
                    }
                });

                mTimeTextDuration.setText(getResources().getText(R.string.default_time));
                mTimeTextPosition.setText(getResources().getText(R.string.default_time));
                mSeekBar.setProgressBackgroundTintList(ColorStateList.valueOf(
                        androidx.core.content.ContextCompat.getColor(SeekbarComponentView.this.getContext(), R.color.white_54)));
                mSeekBar.setSecondaryProgressTintList(ColorStateList.valueOf(
                        androidx.core.content.ContextCompat.getColor(SeekbarComponentView.this.getContext(), R.color.hudl_orange_54)));
                mSeekBar.setProgressTintList(ColorStateList.valueOf(
                        androidx.core.content.ContextCompat.getColor(SeekbarComponentView.this.getContext(), R.color.brand_orange)));
                mSeekBar.setThumbTintList(ColorStateList.valueOf(
                        androidx.core.content.ContextCompat.getColor(SeekbarComponentView.this.getContext(), R.color.le_bg_level0)));
                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Set progress in this class does notify this listener and
                        // call its callback. This line ensures we only notify listeners if we manually
                        // change it
                        if(fromUser) {
                            // Progress is widened to a long to match the Long values used by
                            // setSeekbarMax and updateSeekBar. Dragging to 4500 sends 4500L,
                            // followed by an interaction event.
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

                // Orientations other than landscape and portrait fall through both branches. In
                // that case isLandscape keeps its previous value, which is false if it was never
                // set.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isLandscape = true;
                    mPlayButton.setVisibility(View.VISIBLE);
                    // Only the play button is made visible here. The next and previous buttons
                    // keep their current visibility until showNextPrevButton or hideNextPrevButton
                    // runs.
                    mConfigurationLandscapeUpdates.call(null);
                    mFullScreenButton.setImageResource(R.drawable.button_exit_fullscreen);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    isLandscape = false;
                    // In portrait the clip navigation and play controls are all hidden, leaving
                    // the seek bar, the times and the fullscreen button.
                    mPrevClipButton.setVisibility(View.GONE);
                    mNextClipButton.setVisibility(View.GONE);
                    mPlayButton.setVisibility(View.GONE);
                    mFullScreenButton.setImageResource(R.drawable.button_enter_fullscreen);
                }
            }
        };
    }

    @Override
    public <T> Action1 maybeShowOverlay() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                // In portrait nothing is emitted, so this action raises an interaction only while
                // the bar is in landscape.
                if(isLandscape) {
                    mInteractionUpdates.call(null);
                }
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            mPlayButton.setVisibility(View.VISIBLE);
            mConfigurationLandscapeUpdates.call(null);
            mFullScreenButton.setImageResource(R.drawable.button_exit_fullscreen);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            mPrevClipButton.setVisibility(View.GONE);
            mNextClipButton.setVisibility(View.GONE);
            mPlayButton.setVisibility(View.GONE);
            mFullScreenButton.setImageResource(R.drawable.button_enter_fullscreen);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the bar is hidden it intercepts every touch, so invisible child buttons and the
        // seek bar cannot be triggered. When it is visible, the default interception decides.
        return !isBaseVisible() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public Action1 setSeekbarMax() {
        return new Action1<Long>() {
            @Override
            public void call(Long duration) {
                // The Long is unboxed and cut to an int. A null value throws, and only durations
                // up to Integer.MAX_VALUE keep their exact value.
                mSeekBar.setMax(duration.intValue());
            }
        };
    }

    @Override
    public Action1 setTimeTextDuration() {
        return new Action1<String>() {
            @Override
            public void call(String time) {
                mTimeTextDuration.setText(time);
            }
        };
    }

    @Override
    public Action1 setTimeTextPosition() {
        return new Action1<String>() {
            @Override
            public void call(String time) {
                mTimeTextPosition.setText(time);
            }
        };
    }

    @Override
    public <T> Action1 showNextPrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                mNextClipButton.setVisibility(View.VISIBLE);
                mPrevClipButton.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public <T> Action1 showPauseButton() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                // Setting the flag here means the next play button click emits false, a pause
                // request, to match the pause icon now shown.
                mIsPlaying = true;
                mPlayButton.setImageResource(R.drawable.button_pause);
            }
        };
    }

    @Override
    public <T> Action1 showPlayButton() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                // Mirrors showPauseButton: the next click after this emits true, a play request.
                mIsPlaying = false;
                mPlayButton.setImageResource(R.drawable.button_play);
            }
        };
    }

    @Override
    public <T> Action1 showView() {
        return new Action1<T>() {
            @Override
            public void call(T object) {
                // The mirror of the guard in hideView: the fade-in runs only when the view is
                // currently marked hidden.
                if (!SeekbarComponentView.this.isBaseVisible()) {
                    AnimationHelper.fadeInView(SeekbarComponentView.this);
                    SeekbarComponentView.this.setIsBaseVisible(true);
                }
            }
        };
    }

    @Override
    public Action1 updateSeekBar() {
        return new Action1<Long>() {
            @Override
            public void call(Long position) {
                // A programmatic setProgress reaches the change listener with fromUser false.
                // Position updates therefore never echo back out as seek events.
                mSeekBar.setProgress(position.intValue());
            }
        };
    }

    /**
     * Inflates the layout with this view as the parent, then looks up the children by id. Each id
     * must exist in the layout, or the matching field stays null and the actions using it throw.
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
}
