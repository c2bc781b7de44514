package com.elritec.hudroid.video.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elritec.hudroid.R;
import com.elritec.logging.Hudlog;

/**
 * Horizontal bar with two draggable thumbs that select a range between mDisplayMin and
 * mDisplayMax. Thumb positions are pixel x values of each thumb's left edge, and the displayed
 * values are derived from them through an integer percent. The view acts as its own touch
 * listener.
 */
public class DoubleThumbSeekBar extends View implements View.OnTouchListener {
    /**
     * thumbIndex is LEFT_THUMB or RIGHT_THUMB. Start fires on an ACTION_DOWN that lands in a
     * thumb's touch zone. Progress fires during moves only when the dragged thumb's value changes.
     * Stop fires on up or cancel, and only if a thumb was held.
     */
    public interface OnDoubleThumbSeekBarChangeListener {
        void onProgressChanged(DoubleThumbSeekBar seekBar, int value, int thumbIndex);

        void onStartTrackingTouch(DoubleThumbSeekBar seekBar, int thumbIndex);

        void onStopTrackingTouch(DoubleThumbSeekBar seekBar, int thumbIndex);
    }

    /**
     * Use this interface if you are performing conversions on your own. It is
     * called while the seekbar draws its text, so keep the work short
     */
    public static interface DisplayValueConverter {
        /**
         * Perform any work necessary to display text
         *
         * @param displayValue
         *            - value of the thumb to display
         * @param percent
         *            - position of the thumb as a percent of the bar
         * @return
         */
        public String getTextToDisplay(int displayValue, int percent);
    }

    public static final int LEFT_THUMB = 0;
    public static final int RIGHT_THUMB = 1;

    /**
     * Both stay 0 until setMinAndMax is called, so every selection reads 0 before then.
     */
    private int mDisplayMin;
    private int mDisplayMax;

    private DisplayValueConverter mConverter;
    // Drawables
    private Drawable mLeftThumb;
    private Drawable mRightThumb;
    private Drawable mBackground;
    private Drawable mMiddle;

    // Layout elements
    private int mThumbOffset;
    private boolean mShouldDrawText;

    // Thumb Position
    private int mMinThumb;
    private int mMaxThumb;

    /**
     * At most one of these is true. They are set on ACTION_DOWN and cleared on up or cancel.
     */
    private boolean attachedToMin = false;
    private boolean attachedToMax = false;

    // Text
    private Paint paint;
    private int mTextSize;
    private int mTextOffsetX;
    private int mTextOffsetY;

    private OnDoubleThumbSeekBarChangeListener mListener;
    /**
     * Last value reported for the dragged thumb, so onProgressChanged fires only on a change.
     */
    private int mLastReportedProgress;

    /**
     * The attributes must be read first: the thumb check and the initial positions depend on them.
     * Throws IllegalArgumentException if either thumb drawable is missing from the XML.
     */
    public DoubleThumbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleAttributeSet(context, attrs);
        verifyThumbDrawablesExist();
        calculateTextSize();
        setupTextOffsetSize();
        setupInitialThumbPosition();
        setOnTouchListener(this);
    }

    /**
     * Reduce some of the logic that needs to be done when calculating the sizes
     * and layout of all drawable objects
     *
     * @return
     */
    private int calculateBarAreaHeight() {
        int measuredHeight = 0;

        int leftThumbHeight = mLeftThumb.getIntrinsicHeight();
        int rightThumbHeight = mRightThumb.getIntrinsicHeight();
        int backgroundHeight = mMiddle != null ? mMiddle.getIntrinsicHeight() : 0;
        int secondBackgroundHeight = mBackground != null ? mBackground.getIntrinsicHeight() : 0;

        // The height is the tallest of the four drawables. A missing optional background counts as
        // 0.
        measuredHeight = Math.max(measuredHeight, leftThumbHeight);
        measuredHeight = Math.max(measuredHeight, rightThumbHeight);
        measuredHeight = Math.max(measuredHeight, backgroundHeight);
        measuredHeight = Math.max(measuredHeight, secondBackgroundHeight);

        return measuredHeight;
    }

    private int calculateBarAreaWidth() {
        // Example: width 500, padding 10 on each side, mThumbOffset 5 → 500 - 20 + 10 = 490.
        return getWidth() - getPaddingLeft() - getPaddingRight() + 2 * mThumbOffset;
    }

    private void calculateTextSize() {
        mTextSize = spToPixels(14);
    }

    private int calculateTotalHeight() {
        int measuredHeight = 0;

        int seekBarHeight = calculateBarAreaHeight();
        int seekBarHeightAroundCenter = seekBarHeight / 2;
        if (mShouldDrawText) {
            // With text, the height must reach below the bar centre by the text offset plus the
            // text size. Example: bar 40, offset 30, text 28 → max(20 + 30 + 28, 40) = 78.
            measuredHeight = Math.max(seekBarHeightAroundCenter + mTextOffsetY + mTextSize, seekBarHeight);
        } else {
            measuredHeight = seekBarHeight;
        }

        return measuredHeight;
    }

    /**
     * Return the value to display based on the percent position the max thumb
     * is at
     *
     * @param percent
     * @return
     */
    private int convertMaxPercentToDisplay(int percent) {
        // This counts down from the max, so percent 100 gives exactly mDisplayMax. Truncation
        // rounds the subtracted part down, so values round up. Example: min 0, max 10, percent 33
        // → 10 - 6 = 4, where the min side gives 0 + 3 = 3.
        return mDisplayMax - (int) ((double) (mDisplayMax - mDisplayMin) * (100 - percent) / 100.0);
    }

    /**
     * Converts the right thumb position to a percent for the seekbar
     *
     * @param maxThumbPosition
     * @return
     */
    private int convertMaxThumbPositionToPercent(int maxThumbPosition) {
        int relativeThumbPosition = maxThumbPosition - getPaddingLeft() + mThumbOffset;

        // The travel is the bar area minus the thumb width. Example: padding 10, offset 5, thumb
        // at x 100 → 95; bar 490, thumb 40 → 95 / 450 → 21. The result is truncated and not
        // clamped.
        return (int) (100 * ((double) relativeThumbPosition / (calculateBarAreaWidth() - mRightThumb.getIntrinsicWidth())));
    }

    /**
     * Return the value to display based on the percent position the left thumb
     * is at
     *
     * @param percent
     * @return
     */
    private int convertMinPercentToDisplay(int percent) {
        // Example: min 0, max 200, percent 21 → 0 + 42 = 42.
        return mDisplayMin + (int) ((double) (mDisplayMax - mDisplayMin) * percent / 100.0);
    }

    /**
     * Converts the left thumb position to a percent for the seekbar
     *
     * @param minThumbPosition
     * @return
     */
    private int convertMinThumbPositionToPercent(int minThumbPosition) {
        int relativeThumbPosition = minThumbPosition - getPaddingLeft() + mThumbOffset;

        return (int) (100 * ((double) relativeThumbPosition / (calculateBarAreaWidth() - mLeftThumb.getIntrinsicWidth())));
    }

    /**
     * Converts dp to pixels
     *
     * @param dp
     * @return pixels
     */
    private int dpToPixels(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before truncation. Example: 15dp at density 1.5 →
        // 22.5 + 0.5 → 23.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Draws the background of the seekbar
     *
     * @param canvas
     * @param barCenterY
     * @param widthLeftThumb
     * @param widthRightThumb
     */
    private void drawBackground(Canvas canvas, int barCenterY, int widthLeftThumb,
            int widthRightThumb) {
        int bgHeight = mBackground.getIntrinsicHeight();
        // The track runs from half a thumb inside each padding edge. It does not depend on where
        // the thumbs are.
        int bgLeft = getPaddingLeft() + widthLeftThumb / 2;
        int bgRight = getWidth() - getPaddingRight() - widthRightThumb / 2;
        int bgTop = barCenterY - bgHeight / 2;
        int bgBottom = bgTop + bgHeight;

        mBackground.setBounds(bgLeft, bgTop, bgRight, bgBottom);
        mBackground.setDither(true);
        mBackground.draw(canvas);
    }

    /**
     * Draws the middle background of the seekbar
     *
     * @param canvas
     * @param barCenterY
     * @param widthLeftThumb
     * @param widthRightThumb
     */
    private void drawMiddle(Canvas canvas, int barCenterY, int widthLeftThumb,
            int widthRightThumb) {
        int bgHeight = mMiddle.getIntrinsicHeight();
        // The middle spans from thumb centre to thumb centre, so it follows the selected range.
        int bgLeft = mMinThumb + widthLeftThumb / 2;
        int bgRight = mMaxThumb + widthRightThumb / 2;
        int bgTop = barCenterY - bgHeight / 2;
        int bgBottom = bgTop + bgHeight;

        mMiddle.setBounds(bgLeft, bgTop, bgRight, bgBottom);
        mMiddle.setDither(true);
        mMiddle.draw(canvas);
    }

    private void handleAttributeSet(Context c, AttributeSet a) {
        // Attributes are read by position in the styleable array. These indices must follow the
        // attribute order in its declaration.
        TypedArray ta = c.obtainStyledAttributes(a, R.styleable.DoubleThumbSeekBar);

        // Drawable elements
        mLeftThumb = ta.getDrawable(R.styleable.DoubleThumbSeekBar_leftThumbDrawable);
        mRightThumb = ta.getDrawable(R.styleable.DoubleThumbSeekBar_rightThumbDrawable);
        mBackground = ta.getDrawable(R.styleable.DoubleThumbSeekBar_backgroundDrawable);
        mMiddle = ta.getDrawable(R.styleable.DoubleThumbSeekBar_middleDrawable);
        mThumbOffset = ta.getDimensionPixelSize(R.styleable.DoubleThumbSeekBar_thumbOffset, 0);
        mShouldDrawText = ta.getBoolean(R.styleable.DoubleThumbSeekBar_drawText, false);

        // The TypedArray must be recycled after the reads and not used afterwards.
        ta.recycle();
    }

    private void resolveRightThumbPosition() {
        // Before the first measure the width is 0, so mMaxThumb stays -1. onSizeChanged calls this
        // again once a size exists. The right edge of the thumb sits at width - paddingRight +
        // mThumbOffset.
        if (getMeasuredWidth() > 0) {
            mMaxThumb = getMeasuredWidth() - getPaddingRight() + mThumbOffset - mRightThumb.getIntrinsicWidth();
            invalidate();
        }
    }

    /**
     * Places the left thumb at the start of the bar. The right thumb is only
     * positioned once the seekbar has been measured
     */
    private void setupInitialThumbPosition() {
        // This is the leftmost position the drag allows. The -1 marks the right thumb as not yet
        // placed.
        mMinThumb = getPaddingLeft() - mThumbOffset;
        mMaxThumb = -1;
    }

    private void setupTextOffsetSize() {
        mTextOffsetX = dpToPixels(20);
        mTextOffsetY = dpToPixels(15);
    }

    /**
     * Converts sp to pixels
     *
     * @param sp
     * @return pixels
     */
    private int spToPixels(int sp) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    private void verifyThumbDrawablesExist() {
        if (mLeftThumb == null) {
            throw new IllegalArgumentException(
                    "Left thumb drawable cannot be null. Define doubleThumbSeekBar:leftThumbDrawable in xml.");
        }
        if (mRightThumb == null) {
            throw new IllegalArgumentException(
                    "Right thumb drawable cannot be null. Define doubleThumbSeekbar:rightThumbDrawable in xml.");
        }
    }

    public int getLeftSelection() {
        return convertMinPercentToDisplay(convertMinThumbPositionToPercent(mMinThumb));
    }

    public int getRightSelection() {
        // While the right thumb is unplaced (-1), report the full max rather than convert a
        // negative position.
        if (mMaxThumb <= 0) {
            return mDisplayMax;
        }

        return convertMaxPercentToDisplay(convertMaxThumbPositionToPercent(mMaxThumb));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Setup locals
        int widthLeftThumb = mLeftThumb.getIntrinsicWidth();
        int heightLeanThumb = mLeftThumb.getIntrinsicHeight();
        int widthRightThumb = mRightThumb.getIntrinsicWidth();
        int heightRightThumb = mRightThumb.getIntrinsicHeight();
        // Drawables are centred vertically on half the bar area height. The text goes below this
        // centre.
        int barCenterY = calculateBarAreaHeight() / 2;

        // Draw background
        if (mBackground != null) {
            drawBackground(canvas, barCenterY, widthLeftThumb, widthRightThumb);
        }

        // Draw middle background
        if (mMiddle != null) {
            drawMiddle(canvas, barCenterY, widthLeftThumb, widthRightThumb);
        }

        // Draw left thumb
        int topOfLeftThumb = barCenterY - heightLeanThumb / 2;
        mLeftThumb.setBounds(mMinThumb, topOfLeftThumb, mMinThumb + widthLeftThumb, topOfLeftThumb
            + heightLeanThumb);
        mLeftThumb.draw(canvas);

        // Draw right thumb, sharing the top of the left thumb
        mRightThumb.setBounds(mMaxThumb, topOfLeftThumb, mMaxThumb + widthRightThumb,
                topOfLeftThumb + heightRightThumb);
        mRightThumb.draw(canvas);

        // Draw text if we need it
        if (!mShouldDrawText) {
            return;
        }

        // Create the paint object if we need to
        if (paint == null) {
            paint = new Paint();
        }

        // Setup text drawing
        paint.setTextSize(mTextSize);

        // Draw left text
        int leftPercentStartingDisplay = convertMinThumbPositionToPercent(mMinThumb);
        int leftDisplayValue = convertMinPercentToDisplay(leftPercentStartingDisplay);
        String leftTextToDraw;
        if (mConverter != null) {
            leftTextToDraw = mConverter.getTextToDisplay(leftDisplayValue, leftPercentStartingDisplay);
        } else {
            leftTextToDraw = leftDisplayValue + "";
        }
        // The left text is anchored mTextOffsetX from the left edge, not at the thumb.
        int leftStartingX = mTextOffsetX;
        int leftStartingY = barCenterY + mTextOffsetY + (mTextSize / 2); // We
                                                                            // divide
                                                                            // by
                                                                            // 2,
                                                                            // which
                                                                            // will
                                                                            // indicate
                                                                            // the
                                                                            // starting
                                                                            // position
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(1.0f, 0.0f, -1.0f, Color.BLACK);
        canvas.drawText(leftTextToDraw, leftStartingX, leftStartingY, paint);

        // Draw right text
        int rightPercentStartingDisplay = convertMaxThumbPositionToPercent(mMaxThumb);
        int rightDisplayValue = convertMaxPercentToDisplay(rightPercentStartingDisplay);
        String rightTextToDraw;
        if (mConverter != null) {
            rightTextToDraw = mConverter.getTextToDisplay(rightDisplayValue, rightPercentStartingDisplay);
        } else {
            rightTextToDraw = "" + rightDisplayValue;
        }
        // The measured width right-aligns the text so it ends mTextOffsetX from the right edge.
        int rightTextSize = (int) paint.measureText(rightTextToDraw);
        // The X position of our text will need to be farther left than the
        // starting width of our seekbar
        int startingXRight = getWidth() - rightTextSize - mTextOffsetX;
        int startingYRight = leftStartingY;
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(1.0f, 0.0f, -1.0f, Color.BLACK);
        canvas.drawText(rightTextToDraw, startingXRight, startingYRight, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode. The height comes only from the
        // drawables and text, so heightMeasureSpec is ignored.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // We need to get the height of the thumbs. Everything else is flexible
        int measuredHeight = calculateTotalHeight();
        int measuredWidth = width;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (mMaxThumb <= 0) {
            // The first non-zero size places the right thumb at the end of the bar.
            resolveRightThumbPosition();
        }

        if (oldw > 0 && w > 0) {
            // Thumb positions are scaled by the ratio of the new thumb travel to the old one,
            // measured from the bar start, so each thumb keeps its percent of the bar.
            int barStart = getPaddingLeft() - mThumbOffset;
            int horizontalInset = getPaddingLeft() + getPaddingRight() - 2 * mThumbOffset;
            float leftChange = (float) (w - horizontalInset - mLeftThumb.getIntrinsicWidth())
                    / (float) (oldw - horizontalInset - mLeftThumb.getIntrinsicWidth());
            float rightChange = (float) (w - horizontalInset - mRightThumb.getIntrinsicWidth())
                    / (float) (oldw - horizontalInset - mRightThumb.getIntrinsicWidth());
            mMinThumb = barStart + (int) ((mMinThumb - barStart) * leftChange);
            mMaxThumb = Math.min(barStart + (int) ((mMaxThumb - barStart) * rightChange),
                    w - getPaddingRight() + mThumbOffset - mRightThumb.getIntrinsicWidth());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Calculate thumb offsets
        int widthLeftThumb = mLeftThumb.getIntrinsicWidth();
        int widthRightThumb = mRightThumb.getIntrinsicWidth();

        // Define touch areas
        int leftThumbStartTouch = getPaddingLeft() - mThumbOffset - dpToPixels(20);
        int leftThumbEndTouch = Math.min(mMinThumb + widthLeftThumb + dpToPixels(40), mMaxThumb);
        int rightThumbEndTouch = getWidth() - getPaddingRight() + mThumbOffset + dpToPixels(20);
        int rightThumbStartTouch = Math.max(mMaxThumb - dpToPixels(40), mMinThumb
            + widthLeftThumb);

        int positionTouched = (int) event.getX();

        // A down outside both zones falls through to return false, so the gesture is not consumed
        // here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (positionTouched > leftThumbStartTouch && positionTouched < leftThumbEndTouch) {
                Hudlog.d("DoubleThumbSeekBar->Attached to MIN thumb");
                attachedToMin = true;
                attachedToMax = false;

                // Keep parent views from intercepting the drag
                getParent().requestDisallowInterceptTouchEvent(true);
                // Seed the last value so the first move reports only a real change.
                mLastReportedProgress = getLeftSelection();
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, LEFT_THUMB);
                }
                return true;
            } else if (positionTouched > rightThumbStartTouch
                    && positionTouched < rightThumbEndTouch) {
                Hudlog.d("DoubleThumbSeekBar->Attached to MAX thumb");
                attachedToMin = false;
                attachedToMax = true;

                // Keep parent views from intercepting the drag
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastReportedProgress = getRightSelection();
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, RIGHT_THUMB);
                }
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (attachedToMin) {
                // We need to know the position of the left side of our thumb.
                // The touch position is not relative to the upper-left corner
                // of the drawable
                // so we are forced to figure out where the touch originaed
                // horizontally inside the
                // the drawable and left-most pixel
                int positionLeft = positionTouched - widthLeftThumb / 2;
                int positionRight = positionLeft + widthLeftThumb;

                // Get the boundaries in which we can place the button
                int minimumBoundary = getPaddingLeft() - mThumbOffset;
                int maximumBoundary = mMaxThumb;

                // We need to calculate the minimum and maximum positions the
                // drawable can be placed.
                // We must take into account the padding and the "mThumbOffset",
                // which draws the thumb
                // further right than it should
                // This "jump" occurs when we press down on the touchpoint and
                // the drawable needs to
                // center on our touch point, rather than our touch point
                // starting at the left side of the button
                if (positionLeft >= minimumBoundary && positionRight < maximumBoundary) {
                    mMinThumb = positionLeft;
                    invalidate();
                } else if (positionLeft < minimumBoundary) {
                    mMinThumb = minimumBoundary;
                    invalidate();
                } else if (positionRight >= maximumBoundary) {
                    mMinThumb = maximumBoundary - widthLeftThumb;
                    invalidate();
                }

                int currentSelection = getLeftSelection();
                if (currentSelection != mLastReportedProgress && mListener != null) {
                    mListener.onProgressChanged(this, currentSelection, LEFT_THUMB);
                }
                mLastReportedProgress = currentSelection;
            } else if (attachedToMax) {
                // Position left of right thumb
                int positionLeft = positionTouched - widthRightThumb / 2;
                int positionRight = positionLeft + widthRightThumb;

                int minimumBoundary = mMinThumb + widthLeftThumb;
                int maximumBoundary = getWidth() - getPaddingRight() + mThumbOffset;

                // The right thumb stays between the left thumb's right edge and the bar end. A
                // touch landing exactly on the left limit leaves it unmoved.
                if (positionRight < maximumBoundary && positionLeft > minimumBoundary) {
                    // We are okay to move the button
                    mMaxThumb = positionLeft;
                    invalidate();
                } else if (positionRight >= maximumBoundary) {
                    // The right side of the thumb is at the farthest right it
                    // can be
                    mMaxThumb = maximumBoundary - widthRightThumb;
                    invalidate();
                } else if (positionLeft < minimumBoundary) {
                    // The left side of the thumb is all the way left it can be
                    mMaxThumb = minimumBoundary;
                    invalidate();
                }

                // Report the new selection if it changed
                int currentSelection = getRightSelection();
                if (currentSelection != mLastReportedProgress && mListener != null) {
                    mListener.onProgressChanged(this, currentSelection, RIGHT_THUMB);
                }
                mLastReportedProgress = currentSelection;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Hudlog.d("DoubleThumbSeekBar->Unattaching from all thumbs");

            // Only a held thumb gets a stop callback. Releasing the parent intercept always runs.
            if (attachedToMin || attachedToMax) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this, attachedToMin ? LEFT_THUMB : RIGHT_THUMB);
                }

                attachedToMin = false;
                attachedToMax = false;
            }

            // Let parent views intercept touches again
            getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        }

        return false;
    }

    /**
     * Causes UI elements to be reset to their default location
     */
    public void reset() {
        // No listener callbacks fire here. The right thumb moves only once the view has been
        // measured.
        mMinThumb = getPaddingLeft() - mThumbOffset;
        resolveRightThumbPosition();
    }

    /**
     * Assign a DisplayValueConverter function to convert the left and right
     * values to a String
     *
     * @param c
     */
    public void setDisplayValueConverter(DisplayValueConverter c) {
        mConverter = c;
    }

    /**
     * Sets the min/max values for this seekbar
     *
     * @param min
     * @param max
     */
    public void setMinAndMax(int min, int max) {
        // The order is not checked. The values take effect on the next draw or selection read, and
        // no redraw is requested.
        mDisplayMin = min;
        mDisplayMax = max;
    }

    public void setOnDoubleThumbSeekBarChangeListener(OnDoubleThumbSeekBarChangeListener listener) {
        mListener = listener;
    }
}
