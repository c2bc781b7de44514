package com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.UnitConverter;

/**
 * Seekbar variation that can show an arrow indicator to display the user can jump at a single
 * frame level. Will show this arrow indicator only when it is enabled.
 */
public class ArrowIndicatorSeekBar extends SeekBar {

    private static final int LEFT_PADDING_DP = 4;

    private Drawable mArrowIndicatorsDrawable;
    private boolean mShowArrowIndicators;
    private int mLeftPaddingPx;

    public ArrowIndicatorSeekBar(Context context) {
        super(context);
        init();
    }

    public ArrowIndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArrowIndicatorSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mArrowIndicatorsDrawable = ContextCompat.getDrawable(getContext(), R.drawable.highlight_editor_single_frame_arrow_indicators);
        mLeftPaddingPx = (int) UnitConverter.dpToPx(getContext(), LEFT_PADDING_DP);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn after the bar, so the arrows appear over the track and thumb.
        super.onDraw(canvas);

        if(mShowArrowIndicators) {
            // Recalculate arrow bounds around the thumb
            float thumbX = getThumb().getBounds().exactCenterX() - getThumb().getIntrinsicWidth() / 2;

            // Start at far left of the thumb and position our indicators from there
            int left = (int) (thumbX + mLeftPaddingPx);
            int right = left + mArrowIndicatorsDrawable.getIntrinsicWidth();
            int top = 0;
            // The arrows are stretched to the full view height. Only their width comes from the
            // drawable.
            int bottom = getHeight();
            mArrowIndicatorsDrawable.setBounds(left, top, right, bottom);
            mArrowIndicatorsDrawable.draw(canvas);
        }
    }

    public void setShowArrowIndicators(boolean showArrowIndicator) {
        mShowArrowIndicators = showArrowIndicator;
        // Redraws so the change shows right away.
        invalidate();
    }
}
