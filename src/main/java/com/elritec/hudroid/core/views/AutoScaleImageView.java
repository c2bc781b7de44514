/*
 * An ImageView that sizes itself from a fixed aspect ratio read from XML. Whichever of its layout
 * width or height is match_parent takes the size offered by the parent, and the other dimension is
 * computed from the ratio. The constructors load the ratio before any measuring, and onMeasure
 * needs layout params to be attached already.
 */
package com.elritec.hudroid.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.elritec.hudroid.R;

/**
 * An UI element that will auto-scale an image down to fill the view while keeping aspect ratio
 */
public class AutoScaleImageView extends ImageView {

    private enum ScaleType {
        ScaleWidth,
        ScaleHeight
    }

    /**
     * Width divided by height; this is 1 when neither attribute is set.
     */
    private double mAspectRatio;

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleImageView);
        double aspectNumerator = a.getFloat(R.styleable.AutoScaleImageView_aspectNumerator, 1);
        double aspectDenominator = a.getFloat(R.styleable.AutoScaleImageView_aspectDenominator, 1);
        a.recycle();

        mAspectRatio = aspectNumerator / aspectDenominator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ScaleType scaleType;

        int width = getLayoutParams().width;
        int height = getLayoutParams().height;

        // Only the layout params decide the mode; the measure spec modes are ignored and only
        // their sizes are used.
        if (width == LayoutParams.MATCH_PARENT && height != LayoutParams.MATCH_PARENT) {
            scaleType = ScaleType.ScaleHeight;
        }
        else if (width != LayoutParams.MATCH_PARENT && height == LayoutParams.MATCH_PARENT) {
            scaleType = ScaleType.ScaleWidth;
        }
        else {
            // Having both or neither dimension set to match_parent throws during layout, so the
            // XML must set exactly one.
            throw new IllegalArgumentException("Exactly one of android:layout_width and android:layout_width must be set to \"match_parent\"");
        }

        switch (scaleType) {
            case ScaleWidth:
                int heightSpecFromParent = MeasureSpec.getSize(heightMeasureSpec);
                // A height of 900 with ratio 16/9 gives a width of 1600.
                setMeasuredDimension((int)(heightSpecFromParent * mAspectRatio), heightSpecFromParent);
                break;

            case ScaleHeight:
                int widthSpecFromParent = MeasureSpec.getSize(widthMeasureSpec);
                // With ratio 16/9 and width 1080 the height is 607.5, which the int cast truncates
                // to 607.
                setMeasuredDimension(widthSpecFromParent, (int)(widthSpecFromParent / mAspectRatio));
                break;
        }
    }
}
