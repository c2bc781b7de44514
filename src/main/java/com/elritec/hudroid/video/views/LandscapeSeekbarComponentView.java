/*
 * Seekbar component that can hide its full-screen button through a styleable attribute and always
 * pads its inner seek bar. Every constructor calls initialize after the superclass constructor, so
 * the child views found by id must already exist by then. Construction from code passes no
 * attributes, so it skips the attribute step and only applies the padding.
 */
package com.elritec.hudroid.video.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.hudroid.R;
import com.elritec.legacy_playback.ui.deprecated.components.common.seekbar.SeekbarComponentView;

import com.elritec.hudroid.core.utilities.DisplayUtility;

public class LandscapeSeekbarComponentView extends SeekbarComponentView {
    private static final int SEEK_BAR_PADDING_DP = 15;

    public LandscapeSeekbarComponentView(Context context) {
        super(context);
        initialize(null, null);
    }

    public LandscapeSeekbarComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public LandscapeSeekbarComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LandscapeSeekbarComponentView, 0, 0);

            try {
                // When the attribute is missing, the default true keeps the button visible.
                boolean isFullScreenButtonEnabled = a.getBoolean(R.styleable.LandscapeSeekbarComponentView_showFullScreenButton, true);
                if (!isFullScreenButtonEnabled) {
                    ImageView fullScreenButton = (ImageView)findViewById(R.id.button_full_screen);
                    TextView durationLabel = (TextView)findViewById(R.id.text_time_duration);
                    fullScreenButton.setVisibility(View.GONE);

                    // Move the duration label to the parent's right/end edge in place of the hidden button
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)durationLabel.getLayoutParams();
                    // Anchoring to both the right edge and the end edge covers both LTR and RTL
                    // layout directions.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    // Passing 0 removes the LEFT_OF rule that placed the label beside the button,
                    // which is now gone.
                    layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
            }
            finally {
                // Recycling in finally returns the TypedArray even when a view lookup or cast
                // throws.
                a.recycle();
            }
        }

        // Pad the seekbar on all sides.
        android.widget.SeekBar seekBar = (android.widget.SeekBar) findViewById(R.id.seek_bar);
        // The 15 dp constant is converted through DisplayUtility before it becomes the pixel
        // padding applied to all four sides.
        int paddingPx = DisplayUtility.dpToPixels(SEEK_BAR_PADDING_DP);
        seekBar.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
    }
}
