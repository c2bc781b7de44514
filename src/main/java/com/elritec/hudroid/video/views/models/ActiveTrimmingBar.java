/*
 * A rectangle filled with one fixed colour. Callers set its edges piecemeal, vertical span and
 * horizontal edges separately, and then call draw to fill the current rectangle.
 */
package com.elritec.hudroid.video.views.models;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ActiveTrimmingBar {
    private final Rect  mRect;
    private final Paint mPaint;

    public ActiveTrimmingBar(final int color) {
        mRect = new Rect();
        // Anonymous Paint subclass whose initializer sets the constructor's colour.
        mPaint = new Paint() {
            {
                setColor(color);
            }
        };
    }

    public void setTopAndBottom(final int top, final int bottom) {
        mRect.top = top;
        mRect.bottom = bottom;
    }

    public void setLeftAndRight(final int left, final int right) {
        mRect.left = left;
        mRect.right = right;
    }

    public void setLeft(final int left) {
        mRect.left = left;
    }

    public void setRight(final int right) {
        mRect.right = right;
    }

    public void draw(final Canvas canvas) {
        canvas.drawRect(mRect, mPaint);
    }
}
