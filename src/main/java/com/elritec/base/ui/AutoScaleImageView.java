/*
 * Measures an ImageView so that one side fills the parent and the other follows a fixed aspect
 * ratio. The ratio is read once from two float XML attributes when the view is constructed, then
 * cached. On each measure pass, onMeasure reads the view's layout params to decide which side is
 * derived. It throws unless exactly one side is match_parent.
 */
package com.elritec.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elritec.base.R;

/**
 * Sets exactly one side measure spec to match parent and the other will be set to scale to maintain
 * the view's aspect ratio.
 */
public class AutoScaleImageView extends ImageView {
    public enum ScaleType {
        ScaleWidth,
        ScaleHeight;
    }

    /**
     * Width divided by height; 1.0 when neither attribute is set, since both default to 1.
     */
    private double mAspectRatio; // x / y

    public AutoScaleImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(context, attributeSet);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        loadAttributes(context, attrs);
    }

    public void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
            R.styleable.AutoScaleImageView);

        double aspectX = typedArray.getFloat(R.styleable.AutoScaleImageView_AutoScaleImageViewAspectRatioX, 1f);
        double aspectY = typedArray.getFloat(R.styleable.AutoScaleImageView_AutoScaleImageViewAspectRatioY, 1f);

        // The TypedArray is recycled only after both values have been read; it must not be used
        // after this call.
        typedArray.recycle();

        mAspectRatio =  aspectX / aspectY;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Layout params must already be set, because the choice of side comes from them rather
        // than from the measure spec modes.
        int width = getLayoutParams().width;
        int height = getLayoutParams().height;

        ScaleType scaleType;

        // Width match_parent with any other height derives the height; the reverse derives the
        // width; both or neither reach the exception.
        if(width == ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
            scaleType = ScaleType.ScaleHeight;
        } else if(width != ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.MATCH_PARENT) {
            scaleType = ScaleType.ScaleWidth;
        } else {
            throw new IllegalArgumentException(
                "Exactly one of "
                + "android:layout_width and "
                + "android:layout_height "
                + "must be set to \"match_parent\"");
        }

        switch(scaleType) {
            case ScaleWidth:
                int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                // Only the spec size is used, not its mode. Example: a ratio of 16/9 and a height
                // of 900 give width (int)(900 * 1.777...) = 1600.
                this.setMeasuredDimension( (int)(maxHeight * mAspectRatio), maxHeight);
                break;

            case ScaleHeight:
                int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                // Example: a ratio of 16/9 and a width of 1080 give height 1080 * 9 / 16 = 607.5,
                // truncated to 607.
                this.setMeasuredDimension(maxWidth, (int)(maxWidth / mAspectRatio) );
                break;
        }
    }
}
