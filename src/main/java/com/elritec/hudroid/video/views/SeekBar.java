/*
 * Platform seek bar whose touch input can be turned off, while the thumb can still be moved from
 * code.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SeekBar extends android.widget.SeekBar {
    private boolean mIsSeekable = true;

    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unhandled, so a drag cannot move the thumb while
        // seeking is off. Seeking starts enabled.
        if(!mIsSeekable) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    public void setSeekable(boolean seekable) {
        mIsSeekable = seekable;
    }
}
