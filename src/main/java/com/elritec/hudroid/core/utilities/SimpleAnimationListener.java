package com.elritec.hudroid.core.utilities;

import android.view.animation.Animation;

/**
 * An {@link Animation.AnimationListener} whose callbacks do nothing: subclasses override only the ones
 * they need (as {@link SimpleAnimatorListener} does for animators).
 */
public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
