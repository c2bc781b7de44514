/*
 * Builds an AnimatorSet that plays all given animators together over 750 ms with ease-in-out
 * timing and reports to the given listener; the caller must start it.
 */
package com.elritec.hudroid.video.utilities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.List;

public class AnimatorSetFactory {
    private static final long SNAP_ANIMATION_TIME = 750;

    public AnimatorSet animatorSet(Animator.AnimatorListener listener, List<Animator> animators) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(SNAP_ANIMATION_TIME);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(listener);
        animatorSet.playTogether(animators);
        return animatorSet;
    }
}
