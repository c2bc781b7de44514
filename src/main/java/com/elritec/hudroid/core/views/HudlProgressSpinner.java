/*
 * An ImageView that shows a fixed spinner drawable and turns it with an endless rotation. The
 * rotation starts when the view is attached to a window or made visible, and it is cleared when
 * the view is hidden. startAnimation will not stack a second rotation on top of one already set.
 */
package com.elritec.hudroid.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.elritec.hudroid.R;

public class HudlProgressSpinner extends ImageView {

    /**
     * Length in milliseconds of one full turn.
     */
    public final static int ANIMATION_DURATION_MS = 650;

    public HudlProgressSpinner(Context context) {
        super(context);
        init();
    }

    public HudlProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HudlProgressSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        setImageResource(R.drawable.progress_spinner_hudl_orange_48dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            // Both INVISIBLE and GONE clear the rotation, so a hidden spinner stops animating.
            clearAnimation();
        }
        super.setVisibility(visibility);
    }

    public void startAnimation() {
        // If any animation is already set this returns at once, so repeated attach or visibility
        // calls keep the single running rotation.
        if (getAnimation() != null) return;

        // The pivot is at 0.5 of the view's own width and height, so the image turns about its
        // center.
        Animation indefiniteRotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        indefiniteRotateAnimation.setDuration(ANIMATION_DURATION_MS);
        indefiniteRotateAnimation.setInterpolator(new LinearInterpolator());
        indefiniteRotateAnimation.setRepeatCount(Animation.INFINITE);
        startAnimation(indefiniteRotateAnimation);
    }

}
