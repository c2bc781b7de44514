/*
 * Frame layout whose height is set from the width it is given, divided by a ratio of width to
 * height that defaults to 1, which gives a square. Both sizes are passed to the frame layout as
 * exact measure specs.
 */
package com.elritec.hudroid.core.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An extension of {@link FrameLayout} whose height is derived from its width
 * and a set aspect ratio.
 *
 */
public class RatioFrameLayout extends FrameLayout {

    private float mRatio = 1.0f;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The new ratio takes effect on the next measure pass; nothing here requests one.
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    public float getRatio() {
        return mRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measure using the specified width
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Only the size of the width spec is used, whatever its mode. For example, a width of 1080
        // with a ratio of 16/9 gives 607.5, which Math.ceil turns into a height of 608.
        float specRatioHeight = specWidth / mRatio;

        // Call onMeasure with our computed values
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)Math.ceil(specRatioHeight), MeasureSpec.EXACTLY));
    }
}
