/*
 * Overlay strip height and color come from resources, and the strip is painted under the children
 * on every draw.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elritec.hudroid.R;

/**
 * RelativeLayout that draws an overlay background strip along its bottom edge.
 */
public class VideoPlayerControllerRelativeLayout extends RelativeLayout {
    private final float mBackgroundHeight;

    private final Paint mPaint;

    public VideoPlayerControllerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // ViewGroups skip onDraw by default; without this line the strip is never painted.
        setWillNotDraw(false);

        mBackgroundHeight = getResources().getDimension(R.dimen.video_fragment_top_bar_height);

        // The anonymous Paint subclass sets the overlay color once, at construction.
        mPaint = new Paint() {{
            setColor(getResources().getColor(R.color.overlay_background));
        }};
    }

    @Override
    public void onDraw(Canvas canvas) {
        // For a 400 px tall view and a 60 px dimension, the strip covers y from 340 to 400 across
        // the full width.
        canvas.drawRect(0, getHeight() - mBackgroundHeight, getWidth(), getHeight(), mPaint);
    }
}
