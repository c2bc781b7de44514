/*
 * Shows the play/pause, next and previous buttons of a player control strip and turns clicks and
 * landscape switches into relay events. It also applies the icon, enabled-state and visibility
 * actions handed back to the presenter. Enabled state is kept in two flags and pushed onto the
 * image buttons by a shared helper for each button. Orientation decides visibility: portrait hides
 * all three buttons, and landscape shows play/pause and asks the presenter about next/prev.
 * initView must be called once to read the current orientation and attach the click listeners;
 * until then clicks emit nothing.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.basicplaybutton;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elritec.legacy_playback.R;
import com.elritec.legacy_playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.legacy_playback.ui.deprecated.internal.util.AnimationHelper;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import rx.functions.Action1;

/**
 * Play/pause, next and previous buttons. Clicks and landscape switches are pushed into the four
 * PublishRelay fields and exposed through the get...Updates methods. The presenter's actions set the icons,
 * enablement and visibility.
 */
public class BasicPlayControlsComponentView extends BaseComponentView implements
        BasicPlayControlsComponentContract.View {

    /**
     * Set only by updateConfiguration. It makes the icon actions also re-show play/pause and
     * re-apply the next/prev enabled state.
     */
    private boolean isLandscape = false;

    /**
     * PublishRelay keeps no last value, so an event emitted before anyone subscribes is lost.
     */
    private PublishRelay mOnLandscapeConfigurationUpdates = PublishRelay.create();
    private PublishRelay mPlayPauseClickUpdates = PublishRelay.create();
    private PublishRelay mNextClipClickUpdates = PublishRelay.create();
    private PublishRelay mPrevClipClickUpdates = PublishRelay.create();

    /**
     * Local guess of the playing state, toggled on each click and overwritten by the icon actions
     * so the next toggle starts from the real player state.
     */
    private boolean mIsPlaying;
    private ImageView mPlayPauseButton;
    private ImageView mNextClipButton;
    private ImageView mPrevClipButton;

    /**
     * Both flags start false, so next and prev show as disabled until the presenter's first
     * clip-position event sets them.
     */
    private boolean isNextButtonEnabled;
    private boolean isPrevButtonEnabled;

    public BasicPlayControlsComponentView(Context context) {
        super(context);
        init();
    }

    public BasicPlayControlsComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasicPlayControlsComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public Observable getOnLandscapeConfigurationUpdates() {
        return mOnLandscapeConfigurationUpdates.asObservable();
    }

    @Override
    public Observable getPlayPauseClickUpdates() {
        return mPlayPauseClickUpdates.asObservable();
    }

    @Override
    public Observable getNextClipClickUpdates() {
        return mNextClipClickUpdates.asObservable();
    }

    @Override
    public Observable getPrevClipClickUpdates() { return mPrevClipClickUpdates.asObservable(); }

    /**
     * Inflates with attachToRoot true so the layout's buttons become children of this view; the
     * findViewById lookups depend on that.
     */
    public void init() {

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.component_basic_play_controls, this, true);
        mPlayPauseButton = (ImageView) findViewById(R.id.button_play_pause);
        mNextClipButton = (ImageView) findViewById(R.id.button_next_clip);
        mPrevClipButton = (ImageView) findViewById(R.id.button_prev_clip);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true while hidden takes every touch away from the child buttons, so a
        // faded-out control cannot be clicked.
        if(!isBaseVisible())
            return true;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public <T> Action1 showPauseButtonIcon() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // Keeps the click toggle in sync: after this, the next click flips to false and
                // requests pause.
                mIsPlaying = true;
                if (isLandscape) {
                    mPlayPauseButton.setVisibility(View.VISIBLE);
                    // The next/prev images and enabled state are re-applied from the stored flags
                    // each time the icon changes in landscape.
                    shouldDisableNextButton();
                    shouldDisablePrevButton();
                }
                mPlayPauseButton.setImageResource(R.drawable.button_pause);
            }
        };
    }

    @Override
    public <T> Action1 showPlayButtonIcon() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mIsPlaying = false;
                if (isLandscape) {
                    mPlayPauseButton.setVisibility(View.VISIBLE);
                    shouldDisableNextButton();
                    shouldDisablePrevButton();
                }
                mPlayPauseButton.setImageResource(R.drawable.button_play);
            }
        };
    }

    @Override
    public <T> Action1 showNextPrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mNextClipButton.setVisibility(View.VISIBLE);
                mPrevClipButton.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public <T> Action1 hideNextPrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mNextClipButton.setVisibility(View.GONE);
                mPrevClipButton.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public <T> Action1 showView() {
        return new Action1<T>() {
            @Override public void call(T t) {
                // The guard stops a repeated show request from restarting the fade-in and
                // re-setting the base visibility flag.
                if(!isBaseVisible()) {
                    AnimationHelper.fadeInView(BasicPlayControlsComponentView.this);
                    setIsBaseVisible(true);
                }
            }
        };
    }

    @Override
    public <T> Action1 hideView() {
        return new Action1<T>() {
            @Override public void call(T t) {
                if(isBaseVisible()) {
                    AnimationHelper.fadeOutView(BasicPlayControlsComponentView.this);
                    setIsBaseVisible(false);
                }
            }
        };
    }

    @Override
    public <T> Action1 enableNextButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                isNextButtonEnabled = true;
                shouldDisableNextButton();
            }
        };
    }

    @Override
    public <T> Action1 disableNextButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                isNextButtonEnabled = false;
                shouldDisableNextButton();
            }
        };
    }

    @Override
    public <T> Action1 enablePrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                isPrevButtonEnabled = true;
                shouldDisablePrevButton();
            }
        };
    }

    @Override
    public <T> Action1 disablePrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                isPrevButtonEnabled = false;
                shouldDisablePrevButton();
            }
        };
    }

    /**
     * Applies isNextButtonEnabled to both the image and the clickable state. The enable and
     * disable actions only set the flag and then call this.
     */
    private void shouldDisableNextButton() {
        if (isNextButtonEnabled) {
            mNextClipButton.setImageResource(R.drawable.button_next);
            mNextClipButton.setEnabled(true);
        } else {
            mNextClipButton.setImageResource(R.drawable.button_next_disabled);
            mNextClipButton.setEnabled(false);
        }
    }

    private void shouldDisablePrevButton() {
        if (isPrevButtonEnabled) {
            mPrevClipButton.setImageResource(R.drawable.button_prev);
            mPrevClipButton.setEnabled(true);
        } else {
            mPrevClipButton.setImageResource(R.drawable.button_prev_disabled);
            mPrevClipButton.setEnabled(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateConfiguration(newConfig);
    }

    private void updateConfiguration(Configuration configuration) {
        int orientation = configuration.orientation;
        // Only landscape and portrait are handled; any other orientation value leaves every button
        // and isLandscape as they were.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            mPlayPauseButton.setVisibility(View.VISIBLE);
            // The null event asks the presenter to decide whether next/prev are shown, since that
            // depends on the clip count this view does not know.
            mOnLandscapeConfigurationUpdates.call(null);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            mPlayPauseButton.setVisibility(View.GONE);
            mNextClipButton.setVisibility(View.GONE);
            mPrevClipButton.setVisibility(View.GONE);
        }
    }

    @Override
    public <T> Action1 initView() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // onConfigurationChanged fires only on later changes, so the starting orientation
                // is read here once.
                Configuration configuration = getResources().getConfiguration();
                updateConfiguration(configuration);

                mPlayPauseButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the local flag before emitting it, so the value sent is the
                        // requested state: true asks for play, false for pause.
                        mIsPlaying = !mIsPlaying;
                        mPlayPauseClickUpdates.call(mIsPlaying);
                    }
                });
                mNextClipButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Next and prev clicks carry no data; the null value only marks that a
                        // click happened.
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
}
