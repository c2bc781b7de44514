/*
 * Static helpers that fade or slide a View with legacy view Animations, each taking an optional
 * AnimationListener and a duration in milliseconds. The short overloads pass a null listener and
 * DEFAULT_ANIMATION_TIME down to the full versions. The fade overloads also fix the alpha range: 0
 * to 1 for fading in, 1 to 0 for fading out. These animations change only how the view is drawn,
 * not its real position or alpha; only the setVisibility calls change real view state.
 */
package com.elritec.legacy_playback.ui.deprecated.internal.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    /**
     * Milliseconds, as passed to Animation.setDuration; every overload that takes no duration uses
     * it.
     */
    public static final int DEFAULT_ANIMATION_TIME = 500;

    /**
     * Fade helpers chain through their listener overload, while the fly helpers below go straight
     * to their four-argument versions.
     */
    public static void fadeInView(View view) {
        fadeInView(view, null);
    }

    public static void fadeOutView(View view) {
        fadeOutView(view, null);
    }

    public static void fadeOutViewStillVisible(View view) {
        fadeOutViewStillVisible(view, null);
    }

    public static void flyInBottom(View view, int yTravelDistance) {
        flyInBottom(view, yTravelDistance, null, DEFAULT_ANIMATION_TIME);
    }

    public static void flyInLeft(View view, int xTravelDistance) {
        flyInLeft(view, xTravelDistance, null, DEFAULT_ANIMATION_TIME);
    }

    public static void flyInRight(View view, int xTravelDistance) {
        flyInRight(view, xTravelDistance, null, DEFAULT_ANIMATION_TIME);
    }

    public static void flyOutBottom(View view, int yTravelDistance) {
        flyOutBottom(view, yTravelDistance, null, DEFAULT_ANIMATION_TIME);
    }

    public static void flyOutLeft(View view, int xTravelDistance) {
        flyOutLeft(view, xTravelDistance, null, DEFAULT_ANIMATION_TIME);
    }

    public static void flyOutRight(View view, int xTravelDistance) {
        flyOutRight(view, xTravelDistance, null, DEFAULT_ANIMATION_TIME);
    }

    public static void fadeInView(View view, Animation.AnimationListener animationListener) {
        fadeInView(view, animationListener, DEFAULT_ANIMATION_TIME);
    }

    public static void fadeOutView(View view, Animation.AnimationListener animationListener) {
        fadeOutView(view, animationListener, DEFAULT_ANIMATION_TIME);
    }

    public static void fadeOutViewStillVisible(View view, Animation.AnimationListener animationListener) {
        fadeOutViewStillVisible(view, animationListener, DEFAULT_ANIMATION_TIME);
    }

    public static void flyInBottom(View view, int yTravelDistance, Animation.AnimationListener animationListener) {
        flyInBottom(view, yTravelDistance, animationListener, DEFAULT_ANIMATION_TIME);
    }

    public static void flyInLeft(View view, int xTravelDistance, Animation.AnimationListener animationListener) {
        flyInLeft(view, xTravelDistance, animationListener, DEFAULT_ANIMATION_TIME);
    }

    public static void flyInRight(View view, int xTravelDistance, Animation.AnimationListener animationListener) {
        flyInRight(view, xTravelDistance, animationListener, DEFAULT_ANIMATION_TIME);
    }

    public static void flyOutBottom(View view, int yTravelDistance, Animation.AnimationListener animationListener) {
        flyOutBottom(view, yTravelDistance, animationListener, DEFAULT_ANIMATION_TIME);
    }

    public static void flyOutLeft(View view, int xTravelDistance, Animation.AnimationListener animationListener) {
        flyOutLeft(view, xTravelDistance, animationListener, DEFAULT_ANIMATION_TIME);
    }

    public static void flyOutRight(View view, int xTravelDistance, Animation.AnimationListener animationListener) {
        flyOutRight(view, xTravelDistance, animationListener, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Fixes the range from fully transparent to fully opaque before delegating to the
     * five-argument version.
     */
    public static void fadeInView(View view, Animation.AnimationListener animationListener, int duration) {
        fadeInView(view, animationListener, duration, 0f, 1f);
    }

    /**
     * Runs from opaque to transparent, and the view ends up GONE when the animation ends.
     */
    public static void fadeOutView(View view, Animation.AnimationListener animationListener, int duration) {
        fadeOutView(view, animationListener, duration, 1f, 0f);
    }

    public static void fadeOutViewStillVisible(View view, Animation.AnimationListener animationListener, int duration) {
        fadeOutViewStillVisible(view, animationListener, duration, 1f, 0f);
    }

    /**
     * Slides the view up into its laid-out position from yTravelDistance pixels below. For 200,
     * the view is first drawn 200 px lower (positive y points down) and ends at offset 0.
     */
    public static void flyInBottom(View view, int yTravelDistance, Animation.AnimationListener animationListener, int duration) {
        Animation animation = new TranslateAnimation(0, 0, yTravelDistance, 0);
        // Fill-before draws the start offset before the first frame. Fill-after keeps the end
        // offset once the animation stops, which is offset 0 for a fly-in.
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
        // Makes a GONE or INVISIBLE view show, so the slide can be seen; with fill-before, its
        // first frame is at the start offset.
        view.setVisibility(View.VISIBLE);
    }

    public static void flyInLeft(View view, int xTravelDistance, Animation.AnimationListener animationListener, int duration) {
        // The distance is negated, so the view starts to the left (-150 for 150) and slides right
        // to 0.
        Animation animation = new TranslateAnimation(0 - xTravelDistance, 0, 0, 0);
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    public static void flyInRight(View view, int xTravelDistance, Animation.AnimationListener animationListener, int duration) {
        // Starts xTravelDistance pixels to the right and slides left into place.
        Animation animation = new TranslateAnimation(xTravelDistance, 0, 0, 0);
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    public static void flyOutBottom(View view, int yTravelDistance, Animation.AnimationListener animationListener, int duration) {
        // Moves down from the laid-out position by yTravelDistance, and fill-after leaves it drawn
        // there instead of snapping back.
        Animation animation = new TranslateAnimation(0, 0, 0, yTravelDistance);
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
        // The view stays VISIBLE after flying out: only the drawn offset moves it away, and it
        // still takes up layout space.
        view.setVisibility(View.VISIBLE);
    }

    public static void flyOutLeft(View view, int xTravelDistance, Animation.AnimationListener animationListener, int duration) {
        // Ends xTravelDistance pixels left of its laid-out position.
        Animation animation = new TranslateAnimation(0, 0 - xTravelDistance, 0, 0);
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    public static void flyOutRight(View view, int xTravelDistance, Animation.AnimationListener animationListener, int duration) {
        // Ends xTravelDistance pixels right of its laid-out position.
        Animation animation = new TranslateAnimation(0, xTravelDistance, 0, 0);
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    public static void fadeInView(final View view, final Animation.AnimationListener animationListener, int duration, float startAlpha, float endAlpha) {
        // A null view is ignored, as in the other two five-argument fade methods, so no listener
        // callback fires.
        if (view == null) return;
        // Set visible before starting, so a GONE view gets laid out and, thanks to fill-before, is
        // drawn at startAlpha from the first frame.
        view.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(startAlpha, endAlpha);
        animation.setFillBefore(true);
        // There is no fill-after here, so once the animation ends the view is drawn at its own
        // alpha again. With the default 0 to 1 range, that matches the end state.
        animation.setDuration(duration);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
    }

    /**
     * Fades the view and then sets it GONE, so it also stops taking layout space.
     */
    public static void fadeOutView(final View view, final Animation.AnimationListener animationListener, int duration, float startAlpha, float endAlpha) {
        if (view == null) return;
        Animation animation = new AlphaAnimation(startAlpha, endAlpha);
        animation.setFillBefore(true);
        // Fill-after holds endAlpha after the last frame, until onAnimationEnd sets the view GONE.
        animation.setFillAfter(true);
        animation.setDuration(duration);
        // Wraps the caller's listener so the view is always hidden on end, whether or not a
        // listener was given. Each callback is forwarded only when the listener is non-null.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
                if (animationListener != null) {
                    animationListener.onAnimationRepeat(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden before the caller's onAnimationEnd runs, so the caller already sees GONE
                // there.
                view.setVisibility(View.GONE);
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart(animation);
                }
            }
        });

        view.startAnimation(animation);
    }

    /**
     * Like fadeOutView, but leaves visibility alone: fill-after keeps the view drawn at endAlpha
     * while it stays VISIBLE and keeps its layout space.
     */
    public static void fadeOutViewStillVisible(View view, Animation.AnimationListener animationListener, int duration, float startAlpha, float endAlpha) {
        if (view == null) return;
        Animation animation = new AlphaAnimation(startAlpha, endAlpha);
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animation.setAnimationListener(animationListener);
        view.startAnimation(animation);
    }
}
