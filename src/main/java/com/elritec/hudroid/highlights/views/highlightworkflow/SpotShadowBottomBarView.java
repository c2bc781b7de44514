package com.elritec.hudroid.highlights.views.highlightworkflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Bottom bar of the spot-shadow step of the classic create-highlight workflow: a seek bar over the
 * selected clip that picks the moment the spot shadow shows.
 */
public class SpotShadowBottomBarView extends FrameLayout {
    private final SeekBar mSeekBar;

    public SpotShadowBottomBarView(Context context) {
        this(context, null);
    }

    public SpotShadowBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSeekBar = new SeekBar(context);
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public SeekBar getSpotShadowSeekBar() {
        return mSeekBar;
    }
}
