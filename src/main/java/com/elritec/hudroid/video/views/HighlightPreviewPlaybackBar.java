/*
 * Draws a horizontal playback progress bar: a background strip across the padded width and a
 * foreground strip whose length is the playback position's share of the clip's start-to-end span.
 * The start and end come from TrimmingFinishedEvent over the EventBus, which is registered only
 * while attached; the position comes from setClipPosition, which also redraws. In the layout
 * editor the bus and injection are skipped and fixed sample values are shown.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.highlights.events.trimming.TrimmingFinishedEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class HighlightPreviewPlaybackBar extends View {
    @Inject
    protected EventBus mEventBus;

    private final Paint mPaint = new Paint();

    private float mClipStart;
    private float mClipEnd;
    private float mClipPosition;

    private int mBarHeight;

    private int mBackgroundColor;
    private int mForegroundColor;

    private Rect mBackgroundRect;
    private Rect mForegroundRect;

    public HighlightPreviewPlaybackBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The sample height is 24 raw pixels, while at runtime it is 8dp converted to pixels.
        if (isInEditMode()) {
            mBarHeight = 24;
            mClipStart = 1000f;
            mClipEnd = 10000f;
            mClipPosition = 3000f;
        } else {
            HudlApplication.getApplication().inject(this);
            mBarHeight = DisplayUtility.dpToPixels(8);
        }

        mBackgroundRect = new Rect();
        mForegroundRect = new Rect();
        setColors();
        setBackground();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isInEditMode()) {
            mEventBus.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (!isInEditMode()) {
            mEventBus.unregister(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background goes first so the foreground strip covers its left part.
        drawBackgroundBar(canvas);
        drawForegroundBar(canvas);
    }

    public void setClipPosition(int clipPosition) {
        mClipPosition = clipPosition;
        // The whole view is invalidated so a grown bar is repainted.
        invalidate();
    }

    /**
     * Stores the trimmed range without calling invalidate, so the new range shows on the next
     * draw, such as after setClipPosition.
     */
    public void onEvent(TrimmingFinishedEvent event) {
        mClipStart = event.leftFlagPosition;
        mClipEnd = event.rightFlagPosition;
    }

    private void setColors() {
        Resources resources = getContext().getResources();

        mBackgroundColor = resources.getColor(R.color.timeline_background);
        mForegroundColor = resources.getColor(R.color.timeline_foreground);
    }

    private void setBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground(Drawable) exists from API 16; older versions use
            // setBackgroundDrawable. Either way the view ends up with no background.
            setBackground(null);
        } else {
            setBackgroundDrawable(null);
        }
    }
    private void drawBackgroundBar(Canvas canvas) {
        mBackgroundRect.left = getPaddingLeft();
        // The strip is centered vertically: height 40 and bar height 16 give top 12 and bottom 28.
        mBackgroundRect.top = (int) (midpoint() - halfHeight());
        mBackgroundRect.right = getWidth() - getPaddingRight();
        mBackgroundRect.bottom = (int) (midpoint() + halfHeight());
        mPaint.setColor(mBackgroundColor);
        canvas.drawRect(mBackgroundRect, mPaint);
    }
    private void drawForegroundBar(Canvas canvas) {
        mForegroundRect.left = getPaddingLeft();
        mForegroundRect.top = (int) (midpoint() - halfHeight());
        // The length is not clamped, so a position before the start or past the end puts the right
        // edge left of the padding or beyond the content area.
        mForegroundRect.right = (int) (getPaddingLeft() + clipPercentage());
        mForegroundRect.bottom = (int) (midpoint() + halfHeight());
        mPaint.setColor(mForegroundColor);
        canvas.drawRect(mForegroundRect, mPaint);
    }

    private float clipPercentage() {
        float clipLength = mClipEnd - mClipStart;
        // Example: start 1000, end 10000, position 3000 and content width 900 give 200 pixels.
        // Equal start and end give Infinity or NaN.
        return ((mClipPosition - mClipStart) / clipLength)
                * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float midpoint() {
        // Integer division happens before the float conversion, so an odd height of 41 gives 20.
        return getHeight() / 2;
    }

    private float halfHeight() {
        return mBarHeight / 2;
    }

}
