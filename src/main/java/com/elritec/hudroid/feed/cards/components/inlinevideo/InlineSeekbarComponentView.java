/*
 * Renders the inline video control bar (seek bar, play/pause, previous, next, fullscreen and two
 * time labels) and turns its input into event streams. Each click, drag or orientation event is
 * pushed into its own PublishRelay, exposed read-only through a matching getter. In the other
 * direction, callers receive Action1 objects that swap icons, toggle visibility or set text and
 * progress. Each constructor runs init to inflate the layout and find the child views, and
 * initView must be invoked after it to attach listeners and apply the starting orientation.
 * isLandscape and mIsPlaying are the state kept between these paths.
 */
package com.elritec.hudroid.feed.cards.components.inlinevideo;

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

import com.elritec.hudroid.R;
import com.elritec.legacy_playback.ui.deprecated.components.common.seekbar.SeekbarComponentContract;
import com.elritec.legacy_playback.ui.deprecated.internal.BaseComponentView;
import com.elritec.legacy_playback.ui.deprecated.internal.util.AnimationHelper;

import com.jakewharton.rxrelay.PublishRelay;

import kotlin.Unit;

import rx.Observable;

import rx.functions.Action1;

public class InlineSeekbarComponentView extends BaseComponentView implements SeekbarComponentContract.View, InlineSeekbarComponentViewContract {

    /**
     * Written only by the orientation checks in initView and onConfigurationChanged, and read by
     * maybeShowOverlay.
     */
    private boolean isLandscape;
    /**
     * Toggled on each play tap and overwritten by showPauseButton and showPlayButton, so a tap
     * always emits the opposite of the state last shown.
     */
    private boolean mIsPlaying;
    private SeekBar mSeekBar;
    /**
     * Each relay backs one getter below and is fed only by the listeners and orientation code in
     * this class.
     */
    private PublishRelay mNextClipClickUpdates = PublishRelay.create();
    private PublishRelay mPreviousClipClickUpdates = PublishRelay.create();
    private PublishRelay mPlayPauseClickUpdates = PublishRelay.create();
    private PublishRelay mSeekBarChangeUpdates = PublishRelay.create();
    private PublishRelay mInteractionUpdates = PublishRelay.create();
    private PublishRelay mConfigurationLandscapeUpdates = PublishRelay.create();
    private PublishRelay mActivityEventRequested = PublishRelay.create();
    private PublishRelay mFullscreenClickUpdates = PublishRelay.create();
    private ImageView mPlayButton;
    private ImageView mFullScreenButton;
    private ImageView mNextClipButton;
    private ImageView mPrevClipButton;
    private TextView mTimeTextDuration;
    private TextView mTimeTextPosition;

    public InlineSeekbarComponentView(Context context) {
        super(context);
        // Views found in init are what initView later wires up, so init has to complete first.
        init();
    }

    public InlineSeekbarComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InlineSeekbarComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public Observable getFullscreenClickUpdates() {
        return mFullscreenClickUpdates.asObservable();
    }

    @Override
    public <T> Action1 disableNextButton() {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                // Icon and enabled flag change together; while disabled the button gets no clicks,
                // so getNextClipClickUpdates stays silent.
                mNextClipButton.setImageResource(2131230893);
                mNextClipButton.setEnabled(false);
            }
        };
    }

    @Override
    public <T> Action1 disablePrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                // Same pairing for the previous button: icon swap plus enabled flag.
                mPrevClipButton.setImageResource(2131230897);
                mPrevClipButton.setEnabled(false);
            }
        };
    }

    @Override
    public <T> Action1 enableNextButton() {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                mNextClipButton.setImageResource(2131230892);
                mNextClipButton.setEnabled(true);
            }
        };
    }

    @Override
    public <T> Action1 enablePrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                mPrevClipButton.setImageResource(2131230896);
                mPrevClipButton.setEnabled(true);
            }
        };
    }

    @Override
    public Observable getInteractionUpdates() {
        return mInteractionUpdates.asObservable();
    }

    @Override
    public Observable getNextClipClickUpdates() {
        return mNextClipClickUpdates.asObservable();
    }

    @Override
    public Observable getOnConfigurationLandscapeUpdates() {
        return mConfigurationLandscapeUpdates.asObservable();
    }

    @Override
    public Observable getOnOrientationUpdates() {
        return mActivityEventRequested.asObservable();
    }

    @Override
    public Observable getPlayPauseClickUpdates() {
        return mPlayPauseClickUpdates.asObservable();
    }

    @Override
    public Observable getPreviousClipClickUpdates() {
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
            public void call(T value) {
                // Neither orientation branch shows these buttons again, so after hiding them only
                // showNextPrevButton brings them back.
                mNextClipButton.setVisibility(GONE);
                mPrevClipButton.setVisibility(GONE);
            }
        };
    }

    @Override
    public <T> Action1 hideView() {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                // The flag keeps repeat calls from restarting the fade, and it flips at once
                // rather than when the animation ends.
                if (isBaseVisible()) {
                    AnimationHelper.fadeOutView(InlineSeekbarComponentView.this);
                    setIsBaseVisible(false);
                }
            }
        };
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated children belong to this view, which is why the
        // findViewById calls below resolve them.
        inflater.inflate(R.layout.component_inline_seekbar, this, true);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mPlayButton = (ImageView) findViewById(R.id.button_play_pause);
        mNextClipButton = (ImageView) findViewById(R.id.button_next_clip);
        mPrevClipButton = (ImageView) findViewById(R.id.button_prev_clip);
        mFullScreenButton = (ImageView) findViewById(R.id.button_full_screen);
        mTimeTextDuration = (TextView) findViewById(R.id.text_time_duration);
        mTimeTextPosition = (TextView) findViewById(R.id.text_time_position);
    }

    @Override
    public <T> Action1 initView() {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                // setOnClickListener replaces any earlier listener, so running initView again does
                // not duplicate events.
                mNextClipButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Next, previous and interaction events carry null, so subscribers must
                        // not read the value. Fullscreen emits Unit.INSTANCE instead.
                        mNextClipClickUpdates.call(null);
                    }
                });
                mPrevClipButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPreviousClipClickUpdates.call(null);
                    }
                });
                mPlayButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example: after showPauseButton sets mIsPlaying to true, a tap flips it
                        // to false and emits false.
                        mIsPlaying = !mIsPlaying;
                        mPlayPauseClickUpdates.call(mIsPlaying);
                    }
                });
                mFullScreenButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mFullscreenClickUpdates.call(Unit.INSTANCE);
                    }
                });
                // Both labels start with the same resource text until setTimeTextDuration and
                // setTimeTextPosition replace it.
                mTimeTextDuration.setText(getResources().getText(2131820732));
                mTimeTextPosition.setText(getResources().getText(2131820732));

                mSeekBar.setProgressBackgroundTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), 2131100690)));
                mSeekBar.setSecondaryProgressTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), 2131099917)));
                mSeekBar.setProgressTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), 2131099694)));
                mSeekBar.setThumbTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getContext(), 2131099948)));

                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress set through updateSeekBar arrives here with fromUser false, so
                        // only drags emit. Those drags emit the progress widened to long plus an
                        // interaction event, and the card's own updates never echo back as seeks.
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

                // Orientations other than landscape or portrait leave visibility and isLandscape
                // as they were. The landscape branch shows only the play button; previous and next
                // keep their current visibility.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isLandscape = true;
                    mPlayButton.setVisibility(VISIBLE);
                    mConfigurationLandscapeUpdates.call(null);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    isLandscape = false;
                    mPrevClipButton.setVisibility(GONE);
                    mNextClipButton.setVisibility(GONE);
                    mPlayButton.setVisibility(GONE);
                }
            }
        };
    }

    @Override
    public <T> Action1 maybeShowOverlay() {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                // In portrait no interaction is emitted, so any overlay driven by
                // getInteractionUpdates is not shown.
                if (isLandscape) {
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
            // Unlike initView, this also swaps the fullscreen icon, so until the first
            // configuration change that icon is whatever the layout set.
            mFullScreenButton.setImageResource(2131230891);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            mPrevClipButton.setVisibility(View.GONE);
            mNextClipButton.setVisibility(View.GONE);
            mPlayButton.setVisibility(View.GONE);
            mFullScreenButton.setImageResource(2131230890);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While hidden, returning true intercepts every touch, so the buttons and seek bar
        // underneath receive nothing and the gesture goes to this view's own onTouchEvent.
        if (!isBaseVisible()) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public Action1 setSeekbarMax() {
        return new Action1<Long>() {
            @Override
            public void call(Long max) {
                // The long is narrowed with intValue, the same narrowing updateSeekBar applies to
                // progress, so both share the seek bar's int range.
                mSeekBar.setMax(max.intValue());
            }
        };
    }

    @Override
    public Action1 setTimeTextDuration() {
        return new Action1<String>() {
            @Override
            public void call(String time) {
                // Sets the text as given; formatting the time string is left to the caller.
                mTimeTextDuration.setText(time);
            }
        };
    }

    @Override
    public Action1 setTimeTextPosition() {
        return new Action1<String>() {
            @Override
            public void call(String text) {
                mTimeTextPosition.setText(text);
            }
        };
    }

    @Override
    public <T> Action1 showNextPrevButton() {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                mNextClipButton.setVisibility(VISIBLE);
                // The only place in this class that makes the previous and next buttons visible
                // again after portrait hid them.
                mPrevClipButton.setVisibility(VISIBLE);
            }
        };
    }

    @Override
    public <T> Action1 showPauseButton() {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                // Keeps mIsPlaying in step with the pause icon so the next tap toggles from what
                // is on screen.
                mIsPlaying = true;
                mPlayButton.setImageResource(2131230894);
            }
        };
    }

    @Override
    public <T> Action1 showPlayButton() {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                mIsPlaying = false;
                // Same sync for the play icon: the next tap emits true.
                mPlayButton.setImageResource(2131230895);
            }
        };
    }

    @Override
    public <T> Action1 showView() {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                // Mirrors hideView: the fade in runs only when the view is marked hidden, and the
                // flag flips at once.
                if (!isBaseVisible()) {
                    AnimationHelper.fadeInView(InlineSeekbarComponentView.this);
                    setIsBaseVisible(true);
                }
            }
        };
    }

    @Override
    public Action1 updateSeekBar() {
        return new Action1<Long>() {

            @Override
            public void call(Long value) {
                // Narrowed like setSeekbarMax, and it does not emit a seek event because fromUser
                // is false for programmatic changes.
                mSeekBar.setProgress(value.intValue());
            }
        };
    }

}
