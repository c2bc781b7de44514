/*
 * Wraps ObjectAnimator.ofFloat so a controller property can be animated from its current value to
 * one target value.
 */
package com.elritec.hudroid.video.utilities;

import android.animation.ObjectAnimator;

public class AnimatorFactory {
    public ObjectAnimator getAnimator(ClipTrimmingController target, String propertyName,
            float value) {
        return ObjectAnimator.ofFloat(target, propertyName, value);
    }
}
