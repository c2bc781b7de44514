/*
 * A ProgressBar whose constructors all call init, which resolves one color resource from the
 * context and applies it as the tint of the indeterminate drawable.
 */
package com.elritec.hudroid.core.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

public class HudlProgressBar extends ProgressBar {
    public HudlProgressBar(Context context) {
        super(context);
        init();
    }

    public HudlProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HudlProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        int color = ContextCompat.getColor(getContext(), 2131099694);
        // valueOf builds a single-color list, so every view state shows the same tint.
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }

}
