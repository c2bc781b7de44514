/*
 * Draws a horizontal strip with one square button per period of an Event and a single seek bar
 * placed right after the button of the current period. setEvent builds the buttons and the first
 * bar, and setPlaybackPosition or a button click moves playback into another period. That move
 * selects the new button, swaps in a fresh bar, recomputes every x position and slides the views
 * from their old spots to their new ones. The seek bar works in milliseconds relative to the
 * current period's start, and its touch callbacks add that start back before driving the attached
 * VideoPlayerView and the optional listener.
 */
package com.elritec.hudroid.leroy.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.models.apiv2.leroy.Event;
import com.elritec.hudroid.core.models.apiv2.leroy.Event.PeriodMark;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.core.utilities.SimpleAnimationListener;
import com.elritec.hudroid.video.views.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

public class PeriodNavTimelineView extends RelativeLayout implements View.OnClickListener, TimelineSeekBar.OnTimelineSeekBarChangeListener {
    private PeriodNavTimelineViewListener mListener;
    private TimelineSeekBar mTimelineSeekBar;

    private List<PeriodMark> mPeriodMarks;
    /**
     * Indexed by each PeriodMark's ordinal, as are the x positions below, so an ordinal must equal
     * that mark's index in the period list.
     */
    private List<PeriodButton> mPeriodButtons;
    private List<Integer> mPeriodButtonXPositions;

    /**
     * mCachedTimelineWidth is only written by getTimelineWidth, and onLayout reads it without
     * recomputing.
     */
    private int mTimelineXPos, mCachedTimelineWidth;
    private int mPlaybackPos;
    private PeriodMark mCurrentPeriod;
    private Event mEvent;
    private VideoPlayerView mVideoPlayer;
    private boolean mInitialLayoutCompleted;

    ColorStateList mPeriodButtonTextColor;
    int mPeriodButtonTextSize;
    int mPeriodButtonBg;
    int mPeriodButtonBgSelected;
    int mPeriodButtonBorderWidth;
    int mPeriodButtonBorderColor;

    public PeriodNavTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PeriodNavTimelineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The attribute indices below are positions in R.styleable.PeriodNavTimelineView. The
        // border color falls back to the selected background color, so a border drawn with
        // defaults matches a selected button.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PeriodNavTimelineView);
        mPeriodButtonTextColor = attributes.getColorStateList(0);
        mPeriodButtonTextSize = (int)attributes.getDimension(1, DisplayUtility.spToPixels(14));
        mPeriodButtonBg = attributes.getColor(3, Color.GRAY);
        mPeriodButtonBgSelected = attributes.getColor(2, Color.BLACK);
        mPeriodButtonBorderWidth = (int)attributes.getDimension(5, DisplayUtility.dpToPixels(2));
        mPeriodButtonBorderColor = attributes.getColor(4, mPeriodButtonBgSelected);
        // The TypedArray must be recycled once the values are copied into fields.
        attributes.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(mEvent == null || getHeight() == 0 || getWidth() == 0) {
            return;
        }

        // Positions computed before the first real measure stay zero, so they are recomputed here
        // on the first layout and whenever the bounds change. Period changes go through
        // updateCurrentPeriod.
        if(!mInitialLayoutCompleted || changed) {
            updateViewXPositions();
            mInitialLayoutCompleted = true;
        }

        // Buttons are placed from the cached positions with their width taken from
        // getMinimumWidth, so each is square plus the optional right border.
        for(PeriodButton btn : mPeriodButtons) {
            int x = mPeriodButtonXPositions.get(btn.periodMark.ordinal);
            btn.layout(x, 0, x + btn.getMinimumWidth(), getHeight());
        }

        mTimelineSeekBar.layout(mTimelineXPos, 0, mTimelineXPos + mCachedTimelineWidth, getHeight());
    }

    /**
     * Updates the x axis positions used for layout and animations. Does nothing until this view's width and height are known.
     */
    private void updateViewXPositions() {
        if(getHeight() == 0 || getWidth() == 0) {
            return;
        }

        // Worked case: width 1000, height 100, border 4, three periods, second current. The order
        // is btn0, btn1, bar, btn2, and only btn0 draws a border (104 wide). The bar gets
        // 1000-304=696, giving x positions 0, 104, 204 and 900.
        int curXPos = 0;
        for(View child : getLeftToRightViewOrder()) {
            if(child instanceof PeriodButton) {
                PeriodButton btn = (PeriodButton)child;
                mPeriodButtonXPositions.set(btn.periodMark.ordinal, curXPos);
                curXPos += btn.getMinimumWidth();
            } else if(child instanceof TimelineSeekBar) {
                mTimelineXPos = curXPos;
                curXPos += getTimelineWidth();
            }
        }
    }

    /**
     * Get an ordered list of views in this object as it should appear when the height is changed to exactly {@link #getHeight()} pixels tall.
     * This is the view order used to calculate view positions on this view.
     * @return A left to right list of views in this view.
     */
    private List<View> getLeftToRightViewOrder() {
        List<View> ret = new ArrayList<>();

        boolean placedTimeline = false;
        for(PeriodMark pm : mPeriodMarks) {
            ret.add(mPeriodButtons.get(pm.ordinal));
            // The bar goes right after the first button whose ordinal reaches the current
            // period's, which is the current period's own button when ordinals are ascending.
            if(!placedTimeline && pm.ordinal >= mCurrentPeriod.ordinal) {
                ret.add(mTimelineSeekBar);
                placedTimeline = true;
            }
        }

        return ret;
    }

    private int getTimelineWidth() {
        int width = getWidth();
        // The bar gets whatever width is left after all buttons; the result is cached for
        // onLayout.
        for(PeriodButton btn : mPeriodButtons) {
            width -= btn.getMinimumWidth();
        }
        mCachedTimelineWidth = width;
        return width;
    }

    private TimelineSeekBar swapTimelineSeekBar() {
        TimelineSeekBar ret = mTimelineSeekBar;

        // The bar is inflated without attaching and then added at index 0, so it is drawn beneath
        // the buttons while it slides. The previous bar is returned for the caller to remove or
        // animate out.
        mTimelineSeekBar = (TimelineSeekBar)LayoutInflater.from(getContext()).inflate(2130903176, this, false);
        // The bar covers only the current period, so its progress is relative to that period's
        // start.
        mTimelineSeekBar.setTimes(mCurrentPeriod.startTimeMs, mCurrentPeriod.endTimeMs);
        mTimelineSeekBar.setProgress(getPlaybackPosInCurrentPeriod());
        mTimelineSeekBar.setOnTimelineSeekBarChangeListener(this);
        addView(mTimelineSeekBar, 0);

        return ret;
    }

    /**
     * Tells this view about the view its controlling
     */
    public void attachToVideoPlayer(VideoPlayerView videoPlayerView) {
        mVideoPlayer = videoPlayerView;
    }

    public void setEvent(Event event) {
        mEvent = event;
        mPeriodMarks = event.getPeriodMarks();

        mPeriodButtons = new ArrayList<>();
        mPeriodButtonXPositions = new ArrayList<>();

        // Drops the buttons and seek bar from any earlier event before the new buttons are added.
        removeAllViews();
        for(PeriodMark pm : mPeriodMarks) {
            PeriodButton btn = new PeriodButton(this, getContext(), pm);
            btn.textView.setText(pm.name);
            btn.setOnClickListener(this);

            mPeriodButtons.add(btn);
            // Placeholder positions so that set(ordinal, x) in updateViewXPositions has a slot to
            // fill.
            mPeriodButtonXPositions.add(0);
            addView(btn);
        }

        // The first period stays current when none holds position 0 (every period ends at 0).
        mCurrentPeriod = mPeriodMarks.get(0);
        updateCurrentPeriod(0, false);
    }

    public void setPlaybackPosition(int ts) {
        if(mPeriodMarks == null) {
            return;
        }

        mPlaybackPos = ts;
        // The period is only re-resolved when ts leaves the current [start, end) range; positions
        // inside it just move the bar's progress.
        if(ts < mCurrentPeriod.startTimeMs || ts >= mCurrentPeriod.endTimeMs) {
            updateCurrentPeriod(mPlaybackPos, true);
        }

        mTimelineSeekBar.setProgress(getPlaybackPosInCurrentPeriod());
    }

    private void updateCurrentPeriod(int ts, final boolean animate) {
        //Update current period
        for(int i=mPeriodMarks.size()-1;i>=0;i--) {
            if(ts >= mPeriodMarks.get(i).startTimeMs && ts < mPeriodMarks.get(i).endTimeMs) {
                mCurrentPeriod = mPeriodMarks.get(i);
                break;
            }
        }

        //Update period button states
        for(PeriodButton btn : mPeriodButtons) {
            btn.setSelected(btn.periodMark == mCurrentPeriod);
        }

        //Hide a timeline if necessary and swap in a new one
        final TimelineSeekBar oldBar = swapTimelineSeekBar();

        //Record old period button positions
        List<Integer> oldButtonXPositions = new ArrayList<>(mPeriodButtonXPositions);

        //Record old timeline position
        int oldTimelinePos = mTimelineXPos;

        //Update button border visibility
        List<View> viewOrder = getLeftToRightViewOrder();
        for(int i=0;i<viewOrder.size();i++) {
            View v = viewOrder.get(i);

            View next = null;
            if(i + 1 < viewOrder.size()) {
                next = viewOrder.get(i+1);
            }

            if(v instanceof PeriodButton) {
                PeriodButton vbtn = (PeriodButton)v;
                // A button draws a right border only when another button follows it directly, so
                // there is none before the bar or at the end. setDrawRightBorder changes
                // getMinimumWidth, so it must run before the positions are recomputed.
                vbtn.setDrawRightBorder(next != null && next instanceof PeriodButton);
            }
        }

        //Calculate new view positions
        updateViewXPositions();
        requestLayout();

        //Center text in buttons
        for(PeriodButton btn : mPeriodButtons) {
            btn.setGravity(Gravity.CENTER);
        }

        if(!animate) {
            // Without animation, the old bar is removed at once.
            removeView(oldBar);
            return;
        }

        //Set up and run animations
        //Button animations first
        for(PeriodButton btn : mPeriodButtons) {
            PeriodMark pm = btn.periodMark;

            // The animation runs from the old offset back to 0. A button that moved from x=204 to
            // x=104 therefore starts drawn 100px to the right and slides left into its new spot.
            int dstDiff = oldButtonXPositions.get(pm.ordinal) - mPeriodButtonXPositions.get(pm.ordinal);

            if(Math.abs(dstDiff) > 0) {
                TranslateAnimation tr = new TranslateAnimation(dstDiff, 0, 0, 0);
                tr.setDuration(300);
                btn.startAnimation(tr);
            }
        }

        //Timeline animations
        int dstDiff = mTimelineXPos > oldTimelinePos ? getTimelineWidth() : -getTimelineWidth();

        //Swap in animation
        TranslateAnimation tr = new TranslateAnimation(dstDiff, 0, 0, 0);
        tr.setDuration(300);
        mTimelineSeekBar.startAnimation(tr);

        //Swap out animation - old timeline
        tr = new TranslateAnimation(0, -dstDiff, 0, 0);
        tr.setDuration(300);
        tr.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The old bar is only removed when its slide-out ends, so it stays visible during
                // the animation.
                if(oldBar != null) {
                    oldBar.clearAnimation();
                    oldBar.setVisibility(INVISIBLE);
                    removeView(oldBar);
                }
            }
        });
        oldBar.startAnimation(tr);
    }

    private int getPlaybackPosInCurrentPeriod() {
        // Example: playback at 75000 ms in a period starting at 60000 gives 15000.
        return mPlaybackPos - mCurrentPeriod.startTimeMs;
    }

    @Override
    public void onClick(View v) {
        if(v instanceof PeriodButton) {
            PeriodButton btn = (PeriodButton)v;
            // Seek-only mode is entered and then stopped at once at the period start.
            // setPlaybackPosition then moves the strip to that period with animation.
            mVideoPlayer.startSeekOnlyMode();
            mVideoPlayer.stopSeekOnlyMode(true, btn.periodMark.startTimeMs, true);
            setPlaybackPosition(btn.periodMark.startTimeMs);
        }
    }

    @Override
    public void onStartTrackingTouch(TimelineSeekBar seekBar, long ms) {
        mVideoPlayer.startSeekOnlyMode();

        if(mListener != null) {
            // ms is relative to the current period, so the start is added back; for a period at
            // 60000 and ms 5000, listeners receive 65000.
            mListener.onSeekStarted(mCurrentPeriod.startTimeMs + (int)ms);
        }
    }

    @Override
    public void onProgressChanged(TimelineSeekBar seekBar, long ms) {
        mVideoPlayer.seekTo(mCurrentPeriod.startTimeMs + (int)ms);

        if(mListener != null) {
            mListener.onSeekPositionChanged(mCurrentPeriod.startTimeMs + (int) ms);
        }
    }

    @Override
    public void onStopTrackingTouch(TimelineSeekBar seekBar, long ms) {
        mVideoPlayer.stopSeekOnlyMode(true, mCurrentPeriod.startTimeMs + (int)ms, true);

        if(mListener != null) {
            mListener.onSeekStopped();
        }
    }

    public int getIndicatorPosition() {
        // Converts the bar's own indicator offset into this view's x coordinates by adding the
        // bar's left edge.
        return mTimelineXPos + mTimelineSeekBar.getIndicatorPosition();
    }

    public void setListener(PeriodNavTimelineViewListener listener) {
        mListener = listener;
    }

    public interface PeriodNavTimelineViewListener {
        void onSeekStarted(int ts);
        void onSeekPositionChanged(int ts);
        void onSeekStopped();
    }

    class PeriodButton extends RelativeLayout {
        PeriodMark periodMark;
        TextView textView;
        private boolean _drawRightBorder;

        public PeriodButton(PeriodNavTimelineView parent, Context context, PeriodMark pm) {
            super(context);
            periodMark = pm;

            textView = new PeriodButtonTextView(parent, context, pm);
            textView.setBackgroundColor(parent.mPeriodButtonBg);
            addView(textView);
            setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setBackgroundColor(parent.mPeriodButtonBorderColor);

            setClickable(true);
            setOnClickListener(parent);
        }

        @Override
        public void setSelected(boolean selected) {
            int bg = selected ? PeriodNavTimelineView.this.mPeriodButtonBgSelected : PeriodNavTimelineView.this.mPeriodButtonBg;
            textView.setBackgroundColor(bg);
            super.setSelected(selected);
        }

        @Override
        public int getMinimumWidth() {
            // The width follows the strip's height so the button is square, plus the border width
            // when a right border is drawn.
            int ret = PeriodNavTimelineView.this.getHeight();
            if(_drawRightBorder) {
                ret += PeriodNavTimelineView.this.mPeriodButtonBorderWidth;
            }

            return ret;
        }

        public void setDrawRightBorder(boolean drawRightBorder) {
            _drawRightBorder = drawRightBorder;
            // A layout pass is requested because the button's width depends on this flag.
            requestLayout();
        }
    }

    class PeriodButtonTextView extends TextView {
        public PeriodButtonTextView(PeriodNavTimelineView parent, Context context, PeriodMark pm) {
            super(context);
            setText(pm.name);
            setTextColor(parent.mPeriodButtonTextColor);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.mPeriodButtonTextSize);
            setGravity(Gravity.CENTER);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Ignores the measure specs and always sizes the label as a square the strip's height
            // tall.
            int dstSize = PeriodNavTimelineView.this.getHeight();
            setMeasuredDimension(dstSize, dstSize);
        }
    }
}
