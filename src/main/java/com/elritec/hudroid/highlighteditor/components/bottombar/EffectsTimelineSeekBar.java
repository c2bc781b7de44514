package com.elritec.hudroid.highlighteditor.components.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.DisplayUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The is a seekbar that changes the usual display of a seekbar to show a continuous timeline.
 *
 */
public class EffectsTimelineSeekBar extends AppCompatSeekBar {

    private static final int TICK_WIDTH_DP = 1;
    private static final int INITIAL_TICK_COUNT = 6;
    private static final int DEFAULT_TIME_LABEL_SIZE_SP = 12;
    private static final int INITAL_START_TIME_MS = 0;
    /**
     * 10 minute offset for a 10 minute period
     */
    private static final int INITAL_END_TIME_MS = 10 * 60 * 1000;
    private static final boolean DEFAULT_ALLOW_USER_INTERACTION = false;

    //Configured Parameters
    private int mTimeLabelColor;
    private int mTimeLabelSize;
    private int mTimeLabelPaddingTop;
    private int mTimeLabelPaddingBottom;
    private int mTickColor;

    //State parameters
    private long mStartTimeMs;
    private long mEndTimeMs;
    private long mDurationMs;

    //Cached Totals
    private int mTimeLabelWidth;
    private int mLabelLeftMargin;
    private int mLabelRightMargin;
    private int mTimeLabelHeight;
    private int mTickSeparationPx;
    private List<String> mTimeLabels;

    //Cached Drawing Objects
    private int mCachedWidth;
    private Paint mLabelPaint;
    private Paint mTickPaint;
    private int mDrawingStartPos;
    private int mDrawingCurrentPos;
    private int mTickIndex;

    public EffectsTimelineSeekBar(Context context) {
        super(context);
        init(null);
        onFinishInflate();
    }

    public EffectsTimelineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EffectsTimelineSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Maps a time offset in ms to pixels over the width minus the right label margin. For example,
     * 90000 ms of a 600000 ms duration on a 1000 px view with a 40 px right margin gives 0.15 *
     * 960 = 144 px. Callers must ensure the duration is not zero.
     */
    private int convertPlaybackPosToX(long playbackPositionMs) {
        int width = getWidth() - mLabelRightMargin;
        return (int) (playbackPositionMs / ((double) mDurationMs) * width);
    }

    private void drawTicks(Canvas c) {

        // The first tick, at or before the start time, is never drawn. Later ticks are drawn only
        // while their centred label stays inside the view width.
        if(mTickIndex != 0 && mDrawingCurrentPos + mTimeLabelWidth / 2 < getWidth()) {
            // Draw Tick Label
            String tickLabel = mTickIndex < mTimeLabels.size() ? mTimeLabels.get(mTickIndex) : "";
            int textY = mTimeLabelPaddingTop + mTimeLabelHeight;
            c.drawText(tickLabel, mDrawingCurrentPos, textY, mLabelPaint);

            // Draw Tick Line
            int topTickY = mTimeLabelPaddingTop + mTimeLabelHeight + mTimeLabelPaddingBottom;
            c.drawRect(mDrawingCurrentPos, topTickY, mDrawingCurrentPos + TICK_WIDTH_DP, getHeight(), mTickPaint);
        }

        mDrawingCurrentPos += mTickSeparationPx;
        mTickIndex += 1;
    }

    /**
     * Formats as [h:]m:ss.t. For example, 75250 ms gives "1:15.3", because 250 / 100 = 2.5 rounds
     * up to 3 tenths.
     */
    private String getTimeLabel(long currentMs) {
        // Compute Time Markings
        long seconds = currentMs / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        long hours = minutes / 60;
        minutes = minutes % 60;
        int tenths = Math.round((currentMs % 1000) / 100f);

        // Assemble time stamp text
        StringBuilder sb = new StringBuilder();
        if(hours > 0) {
            sb.append(hours);
            sb.append(':');
        }
        sb.append(minutes);
        sb.append(':');
        if(seconds < 10) {
            sb.append('0');
        }
        sb.append(seconds);
        sb.append('.');
        sb.append(tenths);
        return sb.toString();
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EffectsTimelineSeekBar);
        mTickColor = a.getColor(R.styleable.EffectsTimelineSeekBar_tick_color, Color.WHITE);
        mTimeLabelColor = a.getColor(R.styleable.EffectsTimelineSeekBar_time_label_color, Color.WHITE);
        mTimeLabelSize = (int) a.getDimension(R.styleable.EffectsTimelineSeekBar_time_label_size, DisplayUtility.spToPixels(DEFAULT_TIME_LABEL_SIZE_SP));
        mTimeLabelPaddingTop = (int) a.getDimension(R.styleable.EffectsTimelineSeekBar_time_label_padding_top, 0);
        mTimeLabelPaddingBottom = (int) a.getDimension(R.styleable.EffectsTimelineSeekBar_time_label_padding_bottom, 0);
        mLabelLeftMargin = (int) a.getDimension(R.styleable.EffectsTimelineSeekBar_label_left_margin, 0);
        mLabelRightMargin = (int) a.getDimension(R.styleable.EffectsTimelineSeekBar_label_right_margin, 0);
        a.recycle();

        // Apply the default user interaction setting
        setAllowUserInteraction(DEFAULT_ALLOW_USER_INTERACTION);
    }

    /**
     * Takes milliseconds and rounds to the nearest quarter second, second or half minute,
     * depending on how large the value is.
     */
    private long roundToNearestHalfMinute(long milliseconds, boolean optionalFourSecondOffset) {
        long roundedMilliseconds;
        if(milliseconds < TimeUnit.SECONDS.toMillis(1)) {
            roundedMilliseconds = Math.round(milliseconds / 250d) * 250;
            // Optionally move left by one step if rounding went too far
            if(optionalFourSecondOffset && roundedMilliseconds > milliseconds) {
                roundedMilliseconds -= 250;
            }
        }
        else if(milliseconds < TimeUnit.SECONDS.toMillis(30)) {
            roundedMilliseconds = Math.round(milliseconds / 1000d) * 1000;
            // Optionally move left by one step if rounding went too far
            if(optionalFourSecondOffset && roundedMilliseconds > milliseconds) {
                roundedMilliseconds -= 1000;
            }
        }
        else {
            roundedMilliseconds = Math.round(milliseconds / 30000d) * 30000;
            // Optionally move left by one step if rounding went too far
            if(optionalFourSecondOffset && roundedMilliseconds > milliseconds) {
                roundedMilliseconds -= 30000;
            }
        }

        return (int) roundedMilliseconds;
    }

    private void updateDrawingParameters() {
        // Cannot update drawing parameters if we do not have cached info!
        if (mCachedWidth != 0 && mDurationMs != 0) {
            // Find ideal spacing in milliseconds, then round to nearest half-minute
            long idealMilliseconds = mDurationMs / (INITIAL_TICK_COUNT + 1);
            idealMilliseconds = Math.max(250, roundToNearestHalfMinute(idealMilliseconds, false));

            // Convert milliseconds to pixels, which is our tick separation
            mTickSeparationPx = Math.max(1, convertPlaybackPosToX(idealMilliseconds));

            // Find closest half-minute ms before or at start time, then transition to pixels
            long currentTime = roundToNearestHalfMinute(mStartTimeMs, true);
            // The offset is zero or negative, so the first tick sits at or left of the left
            // margin.
            mDrawingStartPos = mLabelLeftMargin + convertPlaybackPosToX(currentTime - mStartTimeMs);

            // Cache Text
            mTimeLabels = new ArrayList<>();

            // Collect times for all tick positions, from first tick to last tick on screen. Ticks
            // must be separated by idealMilliseconds.
            mDrawingCurrentPos = mDrawingStartPos;
            // One label is cached per tick position up to the cached width. drawTicks indexes this
            // list by tick number.
            while (mDrawingCurrentPos <= mCachedWidth) {
                // Compute Time Markings
                mTimeLabels.add(getTimeLabel(currentTime));

                // Update counters and variables
                currentTime += idealMilliseconds;
                mDrawingCurrentPos += mTickSeparationPx;
            }
        }
    }

    public long getDuration() {
        return mDurationMs;
    }

    public long getEndTime() {
        return mEndTimeMs;
    }

    public long getStartTime() {
        return mStartTimeMs;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {

        // View width has changed since we last checked; this in turn requires us to update drawing parameters
        if (mCachedWidth != getMeasuredWidth()) {
            mCachedWidth = getMeasuredWidth();
            updateDrawingParameters();
        }

        // Reset drawing position and totals
        mDrawingCurrentPos = mDrawingStartPos;
        mTickIndex = 0;

        // Draw Ticks
        do {
           drawTicks(canvas);
        } while (mTimeLabels != null && mDrawingCurrentPos <= getWidth());

        // The ticks are drawn first, so the seek bar's own drawing appears on top of them.
        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        // The paints are built here, after init has read the styled colours and size.
        super.onFinishInflate();
        mTickPaint = new Paint();
        mTickPaint.setColor(mTickColor);

        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelPaint.setColor(mTimeLabelColor);
        mLabelPaint.setTextSize(mTimeLabelSize);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);

        Rect bounds = new Rect();
        // The sample label gives the text height for the tick's vertical offset and the width used
        // to keep labels on screen.
        mLabelPaint.getTextBounds("00.00.0", 0, "00.00.0".length(), bounds);
        mTimeLabelHeight = bounds.height();
        mTimeLabelWidth = (int) mLabelPaint.measureText("00.00.0");

        if(isInEditMode()) {
            // A 10-minute span so the layout preview shows ticks.
            setTimes(INITAL_START_TIME_MS, INITAL_END_TIME_MS);
        }
    }

    /**
     * Allows the user to click and drag the timeline.
     *
     * @param allow true if the users interaction should be permitted
     */
    public void setAllowUserInteraction(boolean allow) {
        if(!allow) {
            // Returning true consumes every touch, so the seek bar never moves under the user's
            // finger. Passing null restores normal handling.
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    return true;                                           // Disable touch on seek bar
                }
            });
        }
        else {
            setOnTouchListener(null);
        }
    }

    /**
     * Sets the start and end times of the timeline.
     *
     * @param startTimeMs start time in milliseconds
     * @param endTimeMs end time in milliseconds
     */
    public void setTimes(int startTimeMs, int endTimeMs) {
        mStartTimeMs = startTimeMs;
        mEndTimeMs = endTimeMs;
        // A zero duration leaves the drawing parameters unchanged.
        mDurationMs = endTimeMs - startTimeMs;
        updateDrawingParameters();
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }
}
