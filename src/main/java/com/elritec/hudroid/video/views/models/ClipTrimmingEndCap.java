/*
 * A rectangle drawn either as a horizontal gradient or as a solid fill using a Paint supplied by
 * the caller. Each draw changes the Paint's shader and dither, so that state is left behind on the
 * caller's Paint.
 */
package com.elritec.hudroid.video.views.models;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

public class ClipTrimmingEndCap {
    private final Rect       mRect;
    private final int        mStartColor;
    private final int        mEndColor;
    /**
     * Shared with the caller and mutated by both draw methods.
     */
    private Paint mPaint;

    public ClipTrimmingEndCap(int start, int end, Paint paint) {
        mPaint = paint;
        mRect = new Rect();
        mStartColor = start;
        mEndColor = end;
    }

    public void setLeft(final int left) {
        mRect.left = left;
    }

    public void setRight(final int right) {
        mRect.right = right;
    }

    public void setTopAndBottom(final int top, final int bottom) {
        mRect.top = top;
        mRect.bottom = bottom;
    }

    public void drawGradient(final Canvas canvas) {
        mPaint.setDither(true);
        mPaint.setShader(buildGradient());
        canvas.drawRect(mRect, mPaint);
    }

    public void drawSolid(final Canvas canvas) {
        // Clearing the shader is required because drawGradient leaves its gradient set on the
        // shared Paint.
        mPaint.setShader(null);
        mPaint.setDither(false);
        canvas.drawRect(mRect, mPaint);
    }

    private LinearGradient buildGradient() {
        // A new gradient is built on every draw from the current bounds. It runs left to right at
        // a fixed y, and CLAMP holds the end colours beyond the edges.
        return new LinearGradient(mRect.left, mRect.top, mRect.right, mRect.top, mStartColor,
            mEndColor, Shader.TileMode.CLAMP);
    }
}
