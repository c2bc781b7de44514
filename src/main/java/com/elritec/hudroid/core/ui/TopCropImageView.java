/*
 * Scales its drawable uniformly so that it covers the whole view, anchored at the top-left corner,
 * which cuts any overflow off on the right or bottom. Every constructor switches the view to
 * MATRIX scaling, and setFrame recomputes the matrix each time the bounds are set.
 */
package com.elritec.hudroid.core.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCropImageView extends ImageView {

    public TopCropImageView(Context context) {
        super(context);
        setup();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    private void setup() {
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Uses the larger of the width and height ratios so the drawable covers both dimensions; for
     * example, a 1000x500 drawable in a 1080x1080 frame gives ratios 1.08 and 2.16, so it scales
     * by 2.16 to 2160x1080 and its right 1080 px fall outside.
     */
    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        Drawable d = getDrawable();
        if(d != null) {
            Matrix matrix = getImageMatrix();
            float widthScale = (r - l) / (float)d.getIntrinsicWidth();
            float heightScale = (b - t) / (float)d.getIntrinsicHeight();
            float scale = heightScale > widthScale ? heightScale : widthScale;
            matrix.setScale(scale, scale, 0, 0);
            this.setImageMatrix(matrix);
        }

        return super.setFrame(l, t, r, b);
    }
}
