/*
 * Renders the play/pause, replay, next/prev buttons and a buffering spinner, and implements the
 * contract's view side. Each UI change is wrapped in an Action1 so the presenter can invoke it
 * from its Rx pipelines. Button clicks and portrait changes are pushed into PublishRelays that the
 * presenter subscribes to. A few flags carry state between these actions: orientation, whether the
 * spinner is showing, the playing toggle and the next/prev enabled states. Every show/hide action
 * reads or writes these flags. Orientation changes and the show*Icon actions re-emit portrait
 * updates so the presenter can reapply next/prev visibility.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.playbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elritec.legacy_playback.R;
import com.elritec.legacy_playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.legacy_playback.ui.deprecated.internal.util.AnimationHelper;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import rx.functions.Action1;

public class PlayButtonComponentView extends BaseComponentView implements PlayButtonComponentContract.View {

    private ProgressBar mBufferingProgressBar;
    private ImageView mNextClipButton;
    private ImageView mPlayPauseButton;
    private ImageView mPrevClipButton;
    private ImageView mReplayButton;
    /**
     * PublishRelays do not replay, so clicks or portrait events before the presenter subscribes
     * are dropped; click relays emit null as the value.
     */
    private PublishRelay mOnPortraitConfigurationUpdates;
    private PublishRelay mPlayPauseClickUpdates;
    private PublishRelay mReplayClickUpdates;
    private PublishRelay mNextClipClickUpdates;
    private PublishRelay mPrevClipClickUpdates;
    /**
     * Set by showBufferingProgressBar and cleared by hideBufferingProgressBar; used on rotation to
     * keep buttons hidden while buffering.
     */
    private boolean isBufferingShowing;
    /**
     * Updated in initView and onConfigurationChanged; in landscape the show*Icon actions leave
     * button visibility alone.
     */
    private boolean isLandscape;
    /**
     * The play/pause toggle's notion of state; the show*Icon actions reset it so the next click
     * emits the opposite of what is on screen.
     */
    private boolean mIsPlaying;
    /**
     * The enabled flags survive visibility changes so that the refresh methods can restore the
     * correct drawable after buffering or rotation.
     */
    private boolean isPrevButtonEnabled;
    private boolean isNextButtonEnabled;

    public PlayButtonComponentView(Context context) {
        super(context);

        isLandscape = false;
        mOnPortraitConfigurationUpdates = PublishRelay.create();
        mPlayPauseClickUpdates = PublishRelay.create();
        mReplayClickUpdates = PublishRelay.create();
        mNextClipClickUpdates = PublishRelay.create();
        mPrevClipClickUpdates = PublishRelay.create();
        // The relays are created before init because init inflates the layout, and the click
        // listeners that emit into them are attached later in initView.
        init();
    }

    public PlayButtonComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        isLandscape = false;
        mOnPortraitConfigurationUpdates = PublishRelay.create();
        mPlayPauseClickUpdates = PublishRelay.create();
        mReplayClickUpdates = PublishRelay.create();
        mNextClipClickUpdates = PublishRelay.create();
        mPrevClipClickUpdates = PublishRelay.create();
        init();
    }

    public PlayButtonComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        isLandscape = false;
        mOnPortraitConfigurationUpdates = PublishRelay.create();
        mPlayPauseClickUpdates = PublishRelay.create();
        mReplayClickUpdates = PublishRelay.create();
        mNextClipClickUpdates = PublishRelay.create();
        mPrevClipClickUpdates = PublishRelay.create();
        init();
    }

    /**
     * The drawable and the clickable state are switched together, so a disabled button also stops
     * emitting next-clip clicks.
     */
    private void refreshNextButton() {
        if(isNextButtonEnabled) {
            mNextClipButton.setImageResource(R.drawable.button_next);
            mNextClipButton.setEnabled(true);
        } else {
            mNextClipButton.setImageResource(R.drawable.button_next_disabled);
            mNextClipButton.setEnabled(false);
        }
    }

    private void refreshPrevButton() {
        if(isPrevButtonEnabled) {
            mPrevClipButton.setImageResource(R.drawable.button_prev);
            mPrevClipButton.setEnabled(true);
        } else {
            mPrevClipButton.setImageResource(R.drawable.button_prev_disabled);
            mPrevClipButton.setEnabled(false);
        }
    }

    @Override
    public <T> Action1<T> disableNextButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                isNextButtonEnabled = false;
                refreshNextButton();
            }
        };
    }

    @Override
    public <T> Action1<T> disablePrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                isPrevButtonEnabled = false;
                refreshPrevButton();
            }
        };
    }

    @Override
    public <T> Action1<T> enableNextButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                isNextButtonEnabled = true;
                refreshNextButton();
            }
        };
    }

    @Override
    public <T> Action1<T> enablePrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                isPrevButtonEnabled = true;
                refreshPrevButton();
            }
        };
    }

    @Override
    public Observable getNextClipClickUpdates() {
        return mNextClipClickUpdates.asObservable();
    }

    @Override
    public Observable getOnPortraitConfigurationUpdates() {
        return mOnPortraitConfigurationUpdates.asObservable();
    }

    @Override
    public Observable getPlayPauseClickUpdates() {
        return mPlayPauseClickUpdates.asObservable();
    }

    @Override
    public Observable getPrevClipClickUpdates() {
        return mPrevClipClickUpdates.asObservable();
    }

    @Override
    public Observable getReplayClickUpdates() {
        return mReplayClickUpdates.asObservable();
    }

    /**
     * Clears the buffering flag so a later portrait rotation may show the play/pause button again.
     */
    @Override
    public <T> Action1<T> hideBufferingProgressBar() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mBufferingProgressBar.setVisibility(GONE);
                isBufferingShowing = false;
            }
        };
    }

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

    @Override
    public <T> Action1<T> hideView() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // Fades out only when visible and not buffering. While buffering, only the flag is
                // cleared and no animation runs, so the spinner stays on screen.
                if (isBaseVisible() && mBufferingProgressBar.getVisibility() != VISIBLE) {
                    AnimationHelper.fadeOutView(PlayButtonComponentView.this);
                    setIsBaseVisible(false);
                } else if (mBufferingProgressBar.getVisibility() == VISIBLE) {
                    setIsBaseVisible(false);
                }
            }
        };
    }

    /**
     * Must run before any action or listener touches the child views, since they are looked up
     * here.
     */
    public void init() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // findViewById can locate them.
        layoutInflater.inflate(R.layout.component_playbutton, this, true);

        mBufferingProgressBar = findViewById(R.id.buffering_progress_bar);
        mPlayPauseButton = findViewById(R.id.button_play_pause);
        mReplayButton = findViewById(R.id.button_replay);
        mNextClipButton = findViewById(R.id.button_next_clip);
        mPrevClipButton = findViewById(R.id.button_prev_clip);
    }

    @Override
    public <T> Action1<T> initView() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mBufferingProgressBar
                        .setIndeterminateTintList(ColorStateList
                                .valueOf(androidx.core.content.ContextCompat
                                        .getColor(getContext(), R.color.brand_orange)));
                // Orientations other than landscape or portrait leave isLandscape unchanged.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isLandscape = true;
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    isLandscape = false;
                }

                mPlayPauseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles before emitting, so the emitted value is the requested state.
                        // Example: paused (false), click, emits true, and the presenter plays.
                        mIsPlaying = !mIsPlaying;
                        mPlayPauseClickUpdates.call(mIsPlaying);
                    }
                });

                mReplayButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mReplayClickUpdates.call(null);
                    }
                });

                mNextClipButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNextClipClickUpdates.call(null);
                    }
                });

                mPrevClipButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPrevClipClickUpdates.call(null);
                    }
                });
            }
        };
    }

    /**
     * In landscape, play/pause and next/prev are hidden. In portrait they come back only when not
     * buffering, and play/pause only when replay is not showing.
     */
    @Override
    public void onConfigurationChanged(Configuration loc) {
        super.onConfigurationChanged(loc);
        int orientation = loc.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            mPlayPauseButton.setVisibility(GONE);
            mNextClipButton.setVisibility(GONE);
            mPrevClipButton.setVisibility(GONE);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            if (!isBufferingShowing) {
                if (mReplayButton.getVisibility() != VISIBLE) {
                    mPlayPauseButton.setVisibility(VISIBLE);
                }
                // Lets the presenter decide next/prev visibility from the clip count instead of
                // showing both unconditionally here.
                mOnPortraitConfigurationUpdates.call(null);
            }
        }
    }

    /**
     * Returning true while the control is hidden intercepts touches, so the invisible buttons
     * cannot be clicked.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !isBaseVisible() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public <T> Action1<T> showBufferingProgressBar() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // INVISIBLE rather than GONE keeps the buttons' layout space while the spinner
                // covers them.
                mReplayButton.setVisibility(View.INVISIBLE);
                mPlayPauseButton.setVisibility(View.INVISIBLE);
                mNextClipButton.setVisibility(View.INVISIBLE);
                mPrevClipButton.setVisibility(View.INVISIBLE);
                mBufferingProgressBar.setVisibility(View.VISIBLE);
                isBufferingShowing = true;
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

    @Override
    public <T> Action1<T> showPauseButtonIcon() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // Keeps the toggle in step with the player, so the next play/pause click emits
                // false and pauses.
                mIsPlaying = true;
                mBufferingProgressBar.setVisibility(GONE);
                mReplayButton.setVisibility(GONE);
                // In portrait, the portrait event makes the presenter re-show or hide next/prev,
                // and the refreshes restore their enabled drawables after buffering.
                if (!isLandscape) {
                    mPlayPauseButton.setVisibility(VISIBLE);
                    mOnPortraitConfigurationUpdates.call(null);
                    refreshNextButton();
                    refreshPrevButton();
                }
                // The icon is set in both orientations, so rotating back to portrait shows the
                // correct icon.
                mPlayPauseButton.setImageResource(R.drawable.button_pause);
            }
        };
    }

    @Override
    public <T> Action1<T> showPlayButtonIcon() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mIsPlaying = false;
                mBufferingProgressBar.setVisibility(GONE);
                mReplayButton.setVisibility(GONE);
                if (!isLandscape) {
                    mPlayPauseButton.setVisibility(VISIBLE);
                    mOnPortraitConfigurationUpdates.call(null);
                    refreshNextButton();
                    refreshPrevButton();
                }

                mPlayPauseButton.setImageResource(R.drawable.button_play);
            }
        };
    }

    @Override
    public <T> Action1<T> showReplayButtonIcon() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // After the end of playback, play/pause is hidden in portrait and replay is shown,
                // which onConfigurationChanged also respects on rotation.
                mIsPlaying = false;
                mBufferingProgressBar.setVisibility(GONE);
                mReplayButton.setVisibility(VISIBLE);
                if (!isLandscape) {
                    mPlayPauseButton.setVisibility(GONE);
                    mOnPortraitConfigurationUpdates.call(null);
                    refreshNextButton();
                    refreshPrevButton();
                }
            }
        };
    }

    @Override
    public <T> Action1<T> showView() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // Mirrors hideView: fades in only when hidden and not buffering; while buffering
                // it only marks the control visible, with no animation.
                if (!isBaseVisible() && mBufferingProgressBar.getVisibility() != VISIBLE) {
                    AnimationHelper.fadeInView(PlayButtonComponentView.this);
                    setIsBaseVisible(true);
                } else if (mBufferingProgressBar.getVisibility() == VISIBLE) {
                    setIsBaseVisible(true);
                }
            }
        };
    }
}
