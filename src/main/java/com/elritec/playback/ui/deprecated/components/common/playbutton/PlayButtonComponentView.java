/*
 * A custom view that inflates the play-button layout into itself and drives its play/pause,
 * replay, next, previous and buffering widgets. Clicks are pushed into subjects that the presenter
 * reads through the getters. Each Action1 factory returns an action that ignores its argument and
 * changes widgets or flags. The flags are kept between calls so that later actions can restore
 * them. Stored next/prev enable states are reapplied whenever the buttons are shown again.
 * isBufferingShowing and isLandscape decide whether an orientation change or an icon change may
 * make buttons visible. init must run before any action, because every action uses the widget
 * fields it sets.
 */
package com.elritec.playback.ui.deprecated.components.common.playbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import b.i.f.ContextCompat;

import com.elritec.playback.ui.R;
import com.elritec.playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.playback.ui.deprecated.internal.util.AnimationHelper;

import e.o.b.PublishSubject;

import o.Observable;
import o.p.Action1;

@SuppressWarnings({"RefusedBequest", "CallToSuperConstructor"})
public class PlayButtonComponentView extends BaseComponentView implements PlayButtonComponentContract.View {

    // Toggled by each play/pause click and set by the three icon actions. After
    // showPauseButtonIcon sets it to true, the next click flips it to false and emits false.
    private boolean mIsPlaying;
    private PublishSubject<Boolean> mPlayPauseClickUpdates = PublishSubject.l1();
    private PublishSubject<Void> mReplayClickUpdates = PublishSubject.l1();
    private PublishSubject<Void> mNextClipClickUpdates = PublishSubject.l1();
    private PublishSubject<Void> mPrevClipClickUpdates = PublishSubject.l1();
    private ImageView mPlayPauseButton;
    private ImageView mReplayButton;
    private ImageView mNextClipButton;
    private ImageView mPrevClipButton;
    private ProgressBar mBufferingProgressBar;
    // These two flags hold the last enable or disable request, so shouldDisable* can repaint the
    // buttons after visibility changes without the presenter asking again.
    private boolean isPrevButtonEnabled;
    private boolean isNextButtonEnabled;
    // Set true by showBufferingProgressBar and cleared only by hideBufferingProgressBar. The icon
    // actions hide the spinner directly without touching this flag.
    private boolean isBufferingShowing;
    // Starts false and is updated from the current configuration in initView and in
    // onConfigurationChanged.
    private boolean isLandscape = false;
    // Fired on a portrait change and by the icon actions in portrait. This lets the presenter
    // choose next/prev visibility from the clip count.
    private PublishSubject<Void> mOnPortraitConfigurationUpdates = PublishSubject.l1();

    public PlayButtonComponentView(Context context) {
        super(context);
        init();
    }

    public PlayButtonComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayButtonComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Applies isNextButtonEnabled in both directions. True sets the normal drawable and enables
    // clicks; false sets the disabled drawable and setEnabled(false), so the button stops
    // responding to clicks.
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

    // The argument is ignored. The flag is stored before the repaint, so a later icon action in
    // portrait reapplies the same state.
    public <T> Action1<T> disableNextButton() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                isNextButtonEnabled = false;
                shouldDisableNextButton();
            }
        };
    }

    public <T> Action1<T> disablePrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                isPrevButtonEnabled = false;
                shouldDisablePrevButton();
            }
        };
    }

    public <T> Action1<T> enableNextButton() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                isNextButtonEnabled = true;
                shouldDisableNextButton();
            }
        };
    }

    public <T> Action1<T> enablePrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                isPrevButtonEnabled = true;
                shouldDisablePrevButton();
            }
        };
    }

    public Observable<Void> getNextClipClickUpdates() {
        return mNextClipClickUpdates.c();
    }

    public Observable<Void> getPrevClipClickUpdates() {
        return mPrevClipClickUpdates.c();
    }

    public Observable<Void> getOnPortraitConfigurationUpdates() {
        return mOnPortraitConfigurationUpdates.c();
    }

    public Observable<Boolean> getPlayPauseClickUpdates() {
        return mPlayPauseClickUpdates.c();
    }

    public Observable<Void> getReplayClickUpdates() {
        return mReplayClickUpdates.c();
    }

    // Clearing the flag here is what lets a later switch to portrait restore the play/pause
    // button.
    public <T> Action1<T> hideBufferingProgressBar() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                mBufferingProgressBar.setVisibility(GONE);
                isBufferingShowing = false;
            }
        };
    }

    public <T> Action1<T> hideNextPrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                mNextClipButton.setVisibility(GONE);
                mPrevClipButton.setVisibility(GONE);
            }
        };
    }

    // The view fades out only if it is showing and the spinner is not visible. While buffering, it
    // is marked hidden without a fade, so the spinner stays on screen. If it is already hidden and
    // not buffering, nothing changes.
    public <T> Action1<T> hideView() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                if (isBaseVisible() && mBufferingProgressBar.getVisibility() != VISIBLE) {
                    AnimationHelper.fadeOutView(PlayButtonComponentView.this);
                    setIsBaseVisible(false);
                } else {
                    if (mBufferingProgressBar.getVisibility() == VISIBLE) {
                        setIsBaseVisible(false);
                    }
                }
            }
        };
    }

    // Called by all three constructors. The layout is inflated with this view as parent and
    // attached, so findViewById finds the children right after.
    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_playbutton, this, true);

        mBufferingProgressBar = (ProgressBar) findViewById(R.id.buffering_progress_bar);
        mPlayPauseButton = (ImageView) findViewById(R.id.button_play_pause);
        mReplayButton = (ImageView) findViewById(R.id.button_replay);
        mNextClipButton = (ImageView) findViewById(R.id.button_next_clip);
        mPrevClipButton = (ImageView) findViewById(R.id.button_prev_clip);
    }

    // Tints the spinner by API level and records the current orientation. Orientations other than
    // landscape or portrait leave isLandscape as it was. The click listeners are also attached
    // here rather than in init, so no click events flow until the presenter runs this action.
    public <T> Action1<T> initView() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // ProgressBar#setIndeterminateTintList requires API 21; on older versions an
                    // orange indeterminate drawable is set instead.
                    mBufferingProgressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_compat_orange));
                } else {
                    mBufferingProgressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.brand_orange)));
                }

                switch (getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        isLandscape = true;
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        isLandscape = false;
                }

                mPlayPauseButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped before it is emitted, so the value sent is the
                        // requested state, not the current one.
                        mIsPlaying = !mIsPlaying;
                        mPlayPauseClickUpdates.call(mIsPlaying);
                    }
                });

                mReplayButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click streams carry Void, so null is the only value emitted.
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

    // Landscape hides play/pause, next and prev but leaves the replay button as it is. Portrait
    // restores play/pause only when neither the spinner flag nor the replay button is showing. It
    // then emits a portrait update so the presenter can decide whether next and prev should show.
    // While buffering, nothing is restored.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        switch (newConfig.orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE:
                isLandscape = true;

                mPlayPauseButton.setVisibility(GONE);
                mNextClipButton.setVisibility(GONE);
                mPrevClipButton.setVisibility(GONE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                isLandscape = false;

                if (!isBufferingShowing) {
                    if (mReplayButton.getVisibility() != VISIBLE) {
                        mPlayPauseButton.setVisibility(VISIBLE);
                    }
                    mOnPortraitConfigurationUpdates.call(null);
                }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes the whole gesture to this view instead of its children, so the
        // hidden buttons cannot be clicked.
        if (!isBaseVisible()) { // Intercept all touches while the view is hidden.
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    // INVISIBLE keeps the buttons' layout space while the spinner shows, unlike the GONE used
    // elsewhere. Setting the flag blocks portrait restoration until the spinner is hidden through
    // hideBufferingProgressBar.
    public <T> Action1<T> showBufferingProgressBar() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                mReplayButton.setVisibility(INVISIBLE);
                mPlayPauseButton.setVisibility(INVISIBLE);
                mNextClipButton.setVisibility(INVISIBLE);
                mPrevClipButton.setVisibility(INVISIBLE);
                mBufferingProgressBar.setVisibility(VISIBLE);
                isBufferingShowing = true;
            }
        };
    }

    public <T> Action1<T> showNextPrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                mNextClipButton.setVisibility(VISIBLE);
                mPrevClipButton.setVisibility(VISIBLE);
            }
        };
    }

    // Marks the state as playing, so the next click emits false. In portrait it also shows
    // play/pause, asks for next/prev visibility and reapplies their stored enable states. In
    // landscape only the image changes and the button stays hidden.
    public <T> Action1<T> showPauseButtonIcon() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                mIsPlaying = true;
                mBufferingProgressBar.setVisibility(GONE);
                mReplayButton.setVisibility(GONE);

                if (!isLandscape) {
                    mPlayPauseButton.setVisibility(VISIBLE);
                    mOnPortraitConfigurationUpdates.call(null);
                    shouldDisableNextButton();
                    shouldDisablePrevButton();
                }
                mPlayPauseButton.setImageResource(R.drawable.button_pause);
            }
        };
    }

    public <T> Action1<T> showPlayButtonIcon() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                mIsPlaying = false;
                mBufferingProgressBar.setVisibility(GONE);
                mReplayButton.setVisibility(GONE);

                if (!isLandscape) {
                    mPlayPauseButton.setVisibility(VISIBLE);
                    mOnPortraitConfigurationUpdates.call(null);
                    shouldDisableNextButton();
                    shouldDisablePrevButton();
                }
                mPlayPauseButton.setImageResource(R.drawable.button_play);
            }
        };
    }

    // Shows replay and clears mIsPlaying. In portrait, play/pause is removed with GONE, which also
    // blocks onConfigurationChanged from restoring it while replay is visible. In landscape,
    // play/pause visibility is left as it was.
    public <T> Action1<T> showReplayButtonIcon() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                mIsPlaying = false;
                mBufferingProgressBar.setVisibility(GONE);
                mReplayButton.setVisibility(VISIBLE);

                if (!isLandscape) {
                    mPlayPauseButton.setVisibility(GONE);
                    mOnPortraitConfigurationUpdates.call(null);
                    shouldDisableNextButton();
                    shouldDisablePrevButton();
                }
            }
        };
    }

    // The reverse of hideView. It fades in only when hidden and not buffering; while buffering, it
    // only marks the view as visible. This also stops onInterceptTouchEvent from swallowing
    // touches.
    public <T> Action1<T> showView() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                if (!isBaseVisible() && mBufferingProgressBar.getVisibility() != VISIBLE) {
                    AnimationHelper.fadeInView(PlayButtonComponentView.this);
                    setIsBaseVisible(true);
                } else {
                    if (mBufferingProgressBar.getVisibility() == VISIBLE) {
                        setIsBaseVisible(true);
                    }
                }
            }
        };
    }
}
