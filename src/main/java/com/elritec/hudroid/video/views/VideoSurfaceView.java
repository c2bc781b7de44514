/*
 * SurfaceView that adjusts its measured size toward a video aspect ratio set through
 * setVideoWidthHeightRatio, shrinking one side when the view's own ratio differs by more than 1
 * percent. A ratio of 0 keeps the size the superclass measured.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {
    /**
     * Tolerance as a fraction: ratios within 1 percent of each other keep both dimensions.
     */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_PERCENT = 0.01f;

    private float videoAspectRatio;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example: with a video ratio of 1.778 in a 1000x1000 view, the deformation is 0.778, so the
     * height becomes 562. With a video ratio of 1.0 in a 1000x800 view, the deformation is -0.2,
     * so the width becomes 800.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (videoAspectRatio != 0) {
            float viewAspectRatio = (float) width / height;
            float aspectDeformation = videoAspectRatio / viewAspectRatio - 1;

            if (aspectDeformation > MAX_ASPECT_RATIO_DEFORMATION_PERCENT) {
                height = (int) (width / videoAspectRatio);
            }
            else if (aspectDeformation < -MAX_ASPECT_RATIO_DEFORMATION_PERCENT) {
                width = (int) (height * videoAspectRatio);
            }
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Requests layout only when the ratio changes, so repeated calls with the same value do not
     * remeasure.
     */
    public void setVideoWidthHeightRatio(float aspectRatio) {
        if (videoAspectRatio != aspectRatio) {
            videoAspectRatio = aspectRatio;
            requestLayout();
        }
    }

}
