/*
 * Draws a horizontal timeline of evenly spaced major and minor tick marks with time labels, plus a
 * thumb stick and optional drawable marking the playback position, and turns touches into seek
 * positions in milliseconds for a registered listener. Times given to setTimes or setDuration feed
 * updateDrawingParameters, which needs the width cached by onDraw, so tick spacing and labels are
 * only computed once a nonzero width has been drawn. Pixels and milliseconds map to each other in
 * proportion to the current width and duration. A press starts a 400 ms tap timer: releasing
 * before it ends counts as a tap and animates the thumb, while moving past 10 dp or holding past
 * it starts live seeking.
 */
package com.elritec.hudroid.leroy.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.core.utilities.FormatUtility;
import com.elritec.hudroid.core.utilities.SimpleAnimatorListener;
import com.elritec.hudroid.core.utilities.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class TimelineSeekBar extends View {
    private static final String TAG = "TimelineSeekBar";
    private static final boolean DEBUG = false;

    private static final int THUMB_ANIMATION_DURATION = 300;
    private static final int MAJOR_TICK_COUNT = 6;
    private static final int MINOR_TICKS_PER_MAJOR_TICK = 3;
    private static final int TAP_DETECTION_TIMER_DURATION = 400;


    private long mStartTime;
    private long mEndTime;
    private long mDuration;

    private int mProgress;

    private int mEditModeDuration;
    /**
     * Tick heights are fractions of the view height, multiplied by getHeight() when drawn; the
     * defaults make major ticks reach 60% and minor ticks 30% of the way down from the top.
     */
    private float mMajorTickHeight;
    private float mMinorTickHeight;
    private int mMajorTickWidth;
    private int mMinorTickWidth;
    private int mTickColor;

    private int mTimeLabelColor;
    private int mTimeLabelSize;
    private int mTimeLabelPaddingBottom;

    private int mThumbStickColor;
    private float mThumbStickWidth;

    private Drawable mThumbDrawable;
    private float mThumbDrawableWidth;
    private float mThumbDrawableHeight;
    private float mThumbDrawableOffset;

    private Paint mTickPaint;
    private Paint mThumbStickPaint;
    private Paint mLabelPaint;

    /**
     * Width the drawing parameters were last computed for; it stays 0 until the first onDraw with
     * a nonzero width, and updateDrawingParameters does nothing while it is 0.
     */
    private int mCachedWidth;
    private long mMajorTickSeparationMs;
    private int mMajorTickSeparationPx;
    private int mMinorTickSeparationPx;
    /**
     * Start time rounded down to a whole second or half minute so labels land on round values;
     * mDrawingStartPos is its pixel offset, which is zero or negative when the start time is not
     * already round.
     */
    private long mAdjustedStartTime;
    private int mDrawingStartPos;
    private int mTimeLabelHeight;
    private int mTimeLabelWidth;

    /**
     * Label text per major position, indexed the same way onDraw counts major positions, so entry
     * 0 belongs to the unlabeled first position.
     */
    private List<String> mTimeLabels;

    /**
     * Thumb x while the user is seeking; onTouchEvent keeps it within 0..width.
     */
    private int mUserSeekPos;
    private boolean mUserSeeking;

    // Swipe vs click detection
    boolean mTapDetectionTimerRunning;
    private int mInitialUserSeekPos;
    private Runnable mTapDetectionRunnable;

    // Animation
    boolean mIsAnimatingThumb;
    int mThumbAnimationPos;

    private OnTimelineSeekBarChangeListener mListener;

    /**
     * Every callback receives a position in milliseconds computed by convertXToPlaybackPos from
     * the touch x.
     */
    public interface OnTimelineSeekBarChangeListener {
        void onProgressChanged(TimelineSeekBar seekBar, long positionMs);
        void onStartTrackingTouch(TimelineSeekBar seekBar, long positionMs);
        void onStopTrackingTouch(TimelineSeekBar seekBar, long positionMs);
    }

    public TimelineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
    }

    public TimelineSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadAttributes(context, attrs);
    }

    /**
     * Attributes are read by index into the styleable array, so indices 0 to 14 must follow the
     * attribute order declared for TimelineSeekBar.
     */
    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TimelineSeekBar);

        mEditModeDuration = arr.getInt(0, 10 * 60 * 1000);
        mMajorTickHeight = arr.getFloat(1, 0.6f);
        mMinorTickHeight = arr.getFloat(2, 0.3f);

        mMajorTickWidth = (int) arr.getDimension(3, DisplayUtility.dpToPixels(3));
        mMinorTickWidth = (int) arr.getDimension(4, DisplayUtility.dpToPixels(1));
        mTickColor = arr.getColor(5, Color.WHITE);
        mTimeLabelColor = arr.getColor(6, Color.WHITE);
        mTimeLabelSize = (int) arr.getDimension(7, DisplayUtility.spToPixels(12));
        mTimeLabelPaddingBottom = (int) arr.getDimension(8, DisplayUtility.dpToPixels(2));
        mThumbStickColor = arr.getColor(9, Color.WHITE);
        mThumbStickWidth = arr.getDimension(10, DisplayUtility.dpToPixels(4));

        // Thumb size and offset are only read when a drawable is given; without one they stay 0
        // and only the stick is drawn.
        mThumbDrawable = arr.getDrawable(11);
        if (mThumbDrawable != null) {
            mThumbDrawableWidth = arr.getDimension(12, mThumbDrawable.getIntrinsicWidth());
            mThumbDrawableHeight = arr.getDimension(13, mThumbDrawable.getIntrinsicHeight());
            mThumbDrawableOffset = arr.getDimension(14, 0);
        }

        arr.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTickPaint = new Paint();
        mTickPaint.setColor(mTickColor);

        mThumbStickPaint = new Paint();
        mThumbStickPaint.setColor(mThumbStickColor);

        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelPaint.setColor(mTimeLabelColor);
        mLabelPaint.setTextSize(mTimeLabelSize);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);

        String sizingText = "0:00:00";
        Rect bounds = new Rect();
        mLabelPaint.getTextBounds(sizingText, 0, sizingText.length(), bounds);

        mTimeLabelHeight = bounds.height();
        mTimeLabelWidth = (int) mLabelPaint.measureText(sizingText);

        // Outside edit mode the duration stays 100 until setTimes or setDuration supplies real
        // values.
        if (isInEditMode()) {
            setDuration(mEditModeDuration);
        } else {
            // Assumes 100 for values outside of edit mode.
            setDuration(100);
        }
    }

    /**
     * Drawing parameters are recomputed here only if the width is already cached; otherwise onDraw
     * computes them on its next pass.
     */
    public void setTimes(int startMs, int endMs) {
        mStartTime = startMs;
        mEndTime = endMs;
        mDuration = endMs - startMs;

        updateDrawingParameters();
        postInvalidate();
    }

    public void setDuration(int duration) {
        setTimes(0, duration);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        postInvalidate();
    }

    /**
     * Clamps the last touch x into 0..width; it is not derived from mProgress, so it reflects the
     * most recent touch, not playback.
     */
    public int getIndicatorPosition() {
        int position = Math.max(0, mUserSeekPos);
        position = Math.min(getWidth(), position);
        return position;
    }

    protected void updateDrawingParameters() {
        // Requires an updated width to calculate
        if (mCachedWidth == 0 || mDuration == 0) return;

        // Tick mark placement
        // Divide the duration into one more section than the major tick count.
        mMajorTickSeparationMs = mDuration / (MAJOR_TICK_COUNT + 1);
        // Round tick mark separation.
        mMajorTickSeparationMs = roundToNearestHalfMinute(mMajorTickSeparationMs, false);
        // Example with a 10 minute duration on a 700 px view: 600000 / 7 is 85714 ms, which rounds
        // to 90000 ms, giving 105 px between major ticks and 105 / 4 = 26 px between minor ticks.
        mMajorTickSeparationPx = convertPlaybackPosToX(mMajorTickSeparationMs);

        mMinorTickSeparationPx = mMajorTickSeparationPx / (MINOR_TICKS_PER_MAJOR_TICK + 1);

        // Specifics for the adjusted label value and position are required to "lock" times to specific values,
        // While at the same time honoring a potentially non-zero start time on the timeline.
        mAdjustedStartTime = roundToNearestHalfMinute(mStartTime, true);
        // Example: a start time of 45000 ms rounds down to 30000, so on the view above the first
        // major position sits at (30000 - 45000) / 600000 * 700, truncated to -17 px, just left of
        // the view.
        mDrawingStartPos = convertPlaybackPosToX(mAdjustedStartTime - mStartTime);

        // And for the labels
        mTimeLabels = new ArrayList<>();
        long adjustedTime = mAdjustedStartTime;
        int tickCount = 0;
        // One label per major position from mDrawingStartPos up to the width, each
        // mMajorTickSeparationMs later than the one before; onDraw reads them back by the same
        // count.
        for (int pos = mDrawingStartPos; pos <= mCachedWidth; pos += mMajorTickSeparationPx, tickCount++) {
            String time = FormatUtility.getFormattedPlayTime((int) adjustedTime, false);
            mTimeLabels.add(time);

            adjustedTime += mMajorTickSeparationMs;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();

        if (width == 0) return;

        // Parameters depend on the width, so a resize since the last draw triggers a recompute
        // before anything is drawn.
        if (mCachedWidth != width) {
            mCachedWidth = width;
            updateDrawingParameters();
        }

        long adjustedTime = mAdjustedStartTime;
        int pos = mDrawingStartPos;
        int tickCount = 0;

        // Each pass draws the minor ticks that follow the current major position, then advances
        // one major step; the loop runs at least once and stops once the position passes the
        // width.
        do {
            for (int i = 1; i <= MINOR_TICKS_PER_MAJOR_TICK; i++) {
                int minorTickPos = pos + (i * mMinorTickSeparationPx);
                canvas.drawRect(minorTickPos - (int) ((double) mMinorTickWidth / 2), 0,
                        minorTickPos - (int) ((double) mMinorTickWidth / 2) + mMinorTickWidth,
                        (int) (getHeight() * mMinorTickHeight), mTickPaint);
            }

            // This first position is mDrawingStartPos, which lies at or left of the view's left
            // edge.
            if (tickCount == 0) {
                // The first major position gets no tick or label
                tickCount++;
                adjustedTime += mMajorTickSeparationMs;
                pos += mMajorTickSeparationPx;
            } else {
                // Draw major tick and corresponding label
                int majorTickLeft = pos - (int) ((double) mMajorTickWidth / 2);
                canvas.drawRect(majorTickLeft, 0, majorTickLeft + mMajorTickWidth,
                        (int) (getHeight() * mMajorTickHeight), mTickPaint);

                String timeLabel = "";
                if (tickCount < mTimeLabels.size()) {
                    timeLabel = mTimeLabels.get(tickCount);
                }

                int padding = mTimeLabelPaddingBottom;
                // The baseline sits half a label height plus padding above the bottom edge, using
                // the height measured from "0:00:00".
                int labelPos = getHeight() - (mTimeLabelHeight / 2) - padding;

                // Labels are centered on their tick, so one is skipped when its right half would
                // run past the right edge.
                if (mTimeLabelWidth / 2 + pos < getWidth()) {
                    canvas.drawText(timeLabel, pos, labelPos, mLabelPaint);
                }

                tickCount++;
                adjustedTime += mMajorTickSeparationMs;
                pos += mMajorTickSeparationPx;
            }

        } while (pos <= getWidth());

        // Also draw the playback position indicator
        int x = 0;
        // An animation overrides the user's drag position, which in turn overrides the playback
        // progress.
        if (mUserSeeking) {
            x = mUserSeekPos;
        } else {
            x = convertPlaybackPosToX(mProgress);
        }

        if (mIsAnimatingThumb) {
            x = mThumbAnimationPos;
        }

        canvas.drawRect(x - (mThumbStickWidth / 2f), 0, x + (mThumbStickWidth / 2f), getHeight(), mThumbStickPaint);
        if (mThumbDrawable != null) {
            float left = x - (mThumbDrawableWidth / 2f);
            float right = left + mThumbDrawableWidth;
            // The drawable is centered vertically, then moved down by the configured offset.
            float top = (getHeight() / 2) - (mThumbDrawableHeight / 2f) + mThumbDrawableOffset;
            float bottom = top + mThumbDrawableHeight;

            mThumbDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
            mThumbDrawable.draw(canvas);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        int action = event.getActionMasked();
        // x is kept within 0..width, as getIndicatorPosition does.
        final int x = Math.max(0, Math.min((int) event.getX(), getWidth()));

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new runnable is created per press; the identity check inside lets only the
                // newest one act, so a timer left from an earlier tap does nothing after a new
                // press has begun.
                mTapDetectionTimerRunning = true;
                mInitialUserSeekPos = x;
                mTapDetectionRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // When the press is held still past 400 ms, seeking begins at the press
                        // position; progressChanged follows only if this call actually started
                        // tracking.
                        if (mTapDetectionTimerRunning && mTapDetectionRunnable == this) {
                            mTapDetectionTimerRunning = false;
                            if (startTrackingTouch(x)) {
                                progressChanged(x);
                            }
                        }
                    }
                };
                ThreadManager.delayOnMainThread(mTapDetectionRunnable, TAP_DETECTION_TIMER_DURATION);

                break;
            case MotionEvent.ACTION_MOVE:
                // Disable tap detection if movement is larger than finger x radius
                if (Math.abs(x - mInitialUserSeekPos) > DisplayUtility.dpToPixels(10)) {
                    mTapDetectionTimerRunning = false;
                }

                // Once tap detection is off, every move reports progress; startTrackingTouch only
                // notifies the listener on the first of them.
                if (!mTapDetectionTimerRunning) {
                    startTrackingTouch(x);
                    progressChanged(x);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // If the tap detector timer is running, trigger all the events in an animated manner.
                if (mTapDetectionTimerRunning) {
                    mTapDetectionTimerRunning = false;
                    // The animation starts from the current progress position, so it must run
                    // before stopTrackingTouch overwrites mProgress with the tapped position.
                    animateThumbToPosition(x);
                    startTrackingTouch(x);
                    progressChanged(x);
                }

                stopTrackingTouch(x);
                break;
            default:
                handled = super.onTouchEvent(event);
                break;
        }

        return handled;
    }

    /**
     * Returns true only for the call that begins a seek; later calls during the same seek change
     * nothing and notify no one.
     */
    final boolean startTrackingTouch(int x) {
        boolean handled = false;
        if (!mUserSeeking) {
            handled = true;
            mUserSeeking = true;
            mUserSeekPos = x;
            invalidate();
            long seekPosition = convertXToPlaybackPos(x);
            if (mListener != null) {
                mListener.onStartTrackingTouch(this, seekPosition);
            }
        }

        return handled;
    }

    final void progressChanged(int x) {
        mUserSeekPos = x;
        invalidate();
        long seekPosition = convertXToPlaybackPos(x);
        if (mListener != null) {
            mListener.onProgressChanged(this, seekPosition);
        }
    }

    /**
     * Stores the release position as mProgress so the thumb stays where the user let go until the
     * next setProgress.
     */
    private boolean stopTrackingTouch(int x) {
        boolean handled = false;
        if (mUserSeeking) {
            long seekPos = convertXToPlaybackPos(x);
            mUserSeeking = false;
            mProgress = (int) seekPos;
            invalidate();
            if (mListener != null) {
                mListener.onStopTrackingTouch(this, seekPos);
            }

            handled = true;
        }

        return handled;
    }

    /**
     * Animate to seek thumb to a new position. From its current location.
     * @param x Target x position in pixels
     */
    private void animateThumbToPosition(int x) {
        mIsAnimatingThumb = true;

        // While this runs, onDraw uses mThumbAnimationPos instead of the drag or progress
        // position, until the end listener clears the flag.
        ValueAnimator whoosh = ValueAnimator.ofInt(convertPlaybackPosToX(mProgress), x).setDuration(THUMB_ANIMATION_DURATION);
        whoosh.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mThumbAnimationPos = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        whoosh.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsAnimatingThumb = false;
                invalidate();
            }
        });

        whoosh.start();
    }

    //region Private Util methods

    private long roundToNearestHalfMinute(long ms, boolean floorRound) {
        long roundedMs = ms;
        if (ms >= 1000) {
            if (ms < 30000) {
                // Round to nearest second
                roundedMs = (int) (Math.round(ms / 1000d) * 1000d);

                if (floorRound && roundedMs > ms) {
                     roundedMs = (int) (roundedMs - 1000d);
                }

            } else {
                // Round to nearest 30 seconds
                roundedMs = (int) (Math.round(ms / 30000d) * 30000d);

                if (floorRound && roundedMs > ms) {
                    roundedMs = (int) (roundedMs - 30000d);
                }
            }
        }

        return roundedMs;
    }

    private int convertPlaybackPosToX(long posMs) {
        int width = getWidth();

        // Truncation goes toward zero for negative offsets too, so -17.5 px becomes -17.
        return (int) (((double) posMs / mDuration) * width);
    }

    private long convertXToPlaybackPos(int x) {
        // Proportional to mDuration and not offset by mStartTime; with a 700 px width and 600000
        // ms duration, x = 350 gives 300000 ms.
        return (long) (((double) x / getWidth()) * mDuration);
    }

    //endregion

    public void setOnTimelineSeekBarChangeListener(OnTimelineSeekBarChangeListener listener) {
        mListener = listener;
    }
}
