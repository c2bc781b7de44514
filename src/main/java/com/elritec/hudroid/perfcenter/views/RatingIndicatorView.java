/*
 * A RatingBar that only displays a value in quarter-star steps. It uses the
 * goldRatingBarSmallStyle attribute unless a style is passed in.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.elritec.hudroid.R;

public class RatingIndicatorView extends RatingBar {

    private static final int DEFAULT_STYLE = R.attr.goldRatingBarSmallStyle;

    public RatingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public RatingIndicatorView(Context context, AttributeSet attrs) {
        // Inflation from XML uses DEFAULT_STYLE rather than the platform's default rating bar
        // style.
        super(context, attrs, DEFAULT_STYLE);
        this.init();
    }

    public RatingIndicatorView(Context context) {
        super(context, null, DEFAULT_STYLE);
        this.init();
    }

    /**
     * The indicator mode means touches do not change the rating. The step size sets the rating
     * granularity to quarter stars.
     */
    public void init() {
        setIsIndicator(true);
        setStepSize(0.25f);
    }
}
