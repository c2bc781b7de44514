/*
 * Star image button that shows a selected or unselected drawable to match its highlighted flag,
 * and starts unselected. It can also be moved once to a horizontal position given as a screen
 * width.
 */
package com.elritec.hudroid.highlights.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.elritec.hudroid.R;

public class HighlightButton extends ImageButton {
    /**
     * Set by the first setScreenWidth call so later calls leave the position alone.
     */
    private boolean mHasXBeenSet;
    private boolean mIsHighlighted;

    public HighlightButton(Context context) {
        super(context);
        init();
    }

    public HighlightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HighlightButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImageResource(R.drawable.star_unselected);
    }

    public boolean isHighlighted() {
        return mIsHighlighted;
    }

    public void setHighlighted(boolean isHighlighted) {
        mIsHighlighted = isHighlighted;
        if (mIsHighlighted) {
            setImageResource(R.drawable.star_selected);
        } else {
            setImageResource(R.drawable.star_unselected);
        }
    }

    public void setScreenWidth(int screenWidth) {
        // Only the first call moves the view: setScreenWidth(1080) followed by setScreenWidth(720)
        // leaves x at 1080.
        if (!mHasXBeenSet) {
            mHasXBeenSet = true;
            setX(screenWidth);
        }
    }
}
