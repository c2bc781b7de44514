/*
 * A FrameLayout that can cut its children off from touch input: while setInterceptTouch has set
 * the flag to true, it claims every touch event instead of passing it down.
 */
package com.elritec.hudroid.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptTouchFrameLayout extends FrameLayout {

    private boolean mInterceptTouch = false;

    public InterceptTouchFrameLayout(Context context) {
        super(context);
    }

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mInterceptTouch) {
            // Returning true sends the event to this layout's own onTouchEvent, and a child in the
            // middle of a gesture receives ACTION_CANCEL.
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setInterceptTouch(boolean interceptTouch) {
        mInterceptTouch = interceptTouch;
    }
}
