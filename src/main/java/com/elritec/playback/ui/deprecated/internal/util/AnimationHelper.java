package com.elritec.playback.ui.deprecated.internal.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;

/**
 * Overloads fill in a null listener and DEFAULT_ANIMATION_TIME. Fly distances are pixel offsets
 * from the view's laid-out position, and positive y points down.
 */
public class AnimationHelper {

    /**
     * Milliseconds.
     */
    public static final int DEFAULT_ANIMATION_TIME = 500;

    /**
     * Fades in a view over 500 ms. Leaves the view at default alpha upon completion.
     */
    public static void fadeInView(View view) {
        fadeInView(view, null);
    }

    /**
     * Fades out a view over 500 ms. Sets the view to not visible upon completion.
     */
    public static void fadeOutView(View view) {
        fadeOutView(view, null);
    }

    /**
     * Fades out a view over 500 ms.
     */
    public static void fadeOutViewStillVisible(View view) {
        fadeOutViewStillVisible(view, null);
    }

    /**
     * Flies in a view over 500 ms.
     */
    public static void flyInBottom(View view, int startingY) {
        flyInBottom(view, startingY, null, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Flies in a view over 500 ms.
     */
    public static void flyInLeft(View view, int startingX) {
        flyInLeft(view, startingX, null, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Flies in a view over 500 ms.
     */
    public static void flyInRight(View view, int startingX) {
        flyInRight(view, startingX, null, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Flies out a view over 500 ms.
     */
    public static void flyOutBottom(View view, int endingY) {
        flyOutBottom(view, endingY, null, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Flies out a view over 500 ms.
     */
    public static void flyOutLeft(View view, int endingY) {
        flyOutLeft(view, endingY, null, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Flies out a view over 500 ms.
     */
    public static void flyOutRight(View view, int endingX) {
        flyOutRight(view, endingX, null, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Fades in a view over 500 ms. Leaves the view at default alpha upon completion.
     *
     * @param view     Animation target and visibility toggle
     * @param listener Animation event listener
     */
    public static void fadeInView(View view, AnimationListener listener) {
        fadeInView(view, listener, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Fades out a view over 500 ms. Sets the view to not visible upon completion.
     *
     * @param view     Animation target and visibility toggle
     * @param listener Animation event listener
     */
    public static void fadeOutView(View view, AnimationListener listener) {
        fadeOutView(view, listener, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Fades out a view over 500 ms. Leaves the view visible upon completion.
     *
     * @param view     Animation target and visibility toggle
     * @param listener Animation event listener
     */
    public static void fadeOutViewStillVisible(View view, AnimationListener listener) {
        fadeOutViewStillVisible(view, listener, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Flies in a view over 500 ms.
     *
     * @param view      Animation target and visibility toggle
     * @param startingY Height of the view in pixels
     * @param listener  Animation event listener
     */
    public static void flyInBottom(View view, int startingY, AnimationListener listener) {
        flyInBottom(view, startingY, listener, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Flies in a view over 500 ms.
     *
     * @param view      Animation target and visibility toggle
     * @param startingX Width of the view in pixels
     * @param listener  Animation event listener
     */
    public static void flyInLeft(View view, int startingX, AnimationListener listener) {
        flyInLeft(view, startingX, listener, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Flies in a view over 500 ms.
     *
     * @param view      Animation target and visibility toggle
     * @param startingX Width of the view in pixels
     * @param listener  Animation event listener
     */
    public static void flyInRight(View view, int startingX, AnimationListener listener) {
        flyInRight(view, startingX, listener, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Flies out a view over 500 ms.
     *
     * @param view     Animation target and visibility toggle
     * @param endingY  Height of the view in pixels
     * @param listener Animation event listener
     */
    public static void flyOutBottom(View view, int endingY, AnimationListener listener) {
        flyOutBottom(view, endingY, listener, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Flies out a view over 500 ms.
     *
     * @param view     Animation target and visibility toggle
     * @param endingX  Width of the view in pixels
     * @param listener Animation event listener
     */
    public static void flyOutLeft(View view, int endingX, AnimationListener listener) {
        flyOutLeft(view, endingX, listener, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Flies out a view over 500 ms.
     *
     * @param view     Animation target and visibility toggle
     * @param endingX  Width of the view in pixels
     * @param listener Animation event listener
     */
    public static void flyOutRight(View view, int endingX, AnimationListener listener) {
        flyOutRight(view, endingX, listener, DEFAULT_ANIMATION_TIME);
    }

    /**
     * Fades in a view over a custom duration. Leaves the view at default alpha upon completion.
     *
     * @param view     Animation target and visibility toggle
     * @param listener Animation event listener
     * @param duration Duration in ms
     */
    public static void fadeInView(View view, AnimationListener listener, int duration) {
        // Alpha runs from 0 to 1.
        fadeInView(view, listener, duration, 0, 1);
    }

    /**
     * Fades out a view over a custom duration. Sets the view to not visible upon completion.
     *
     * @param view     Animation target and visibility toggle
     * @param listener Animation event listener
     * @param duration Duration in ms
     */
    public static void fadeOutView(View view, AnimationListener listener, int duration) {
        // Alpha runs from 1 to 0, and the view ends GONE.
        fadeOutView(view, listener, duration, 1, 0);
    }

    /**
     * Fades out a view over a custom duration. Leaves the view visible upon completion.
     *
     * @param view     Animation target and visibility toggle
     * @param listener Animation event listener
     * @param duration Duration in ms
     */
    public static void fadeOutViewStillVisible(View view, AnimationListener listener, int duration) {
        // Alpha runs from 1 to 0, and visibility is never changed.
        fadeOutViewStillVisible(view, listener, duration, 1, 0);
    }

    /**
     * Flies in a view over a custom duration.
     *
     * @param view      Animation target and visibility toggle
     * @param startingY Height of the view in pixels
     * @param listener  Animation event listener
     * @param duration  Duration in ms
     */
    public static void flyInBottom(View view, int startingY, AnimationListener listener, int duration) {
        // Arguments are fromX, toX, fromY, toY. With startingY = 200 the view starts 200 px below
        // its place and slides up to it.
        final TranslateAnimation fadeInAnimation = new TranslateAnimation(0.0f, 0.0f, startingY, 0.0f);
        // Fill-before applies the start offset before the first frame, and fill-after holds the
        // end offset once the animation finishes.
        fadeInAnimation.setFillBefore(true);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setDuration(duration);
        fadeInAnimation.setAnimationListener(listener);

        view.startAnimation(fadeInAnimation);
        // Any prior visibility is overridden, so a hidden or GONE view can still fly in.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Flies in a view over a custom duration.
     *
     * @param view      Animation target and visibility toggle
     * @param startingX Width of the view in pixels
     * @param listener  Animation event listener
     * @param duration  Duration in ms
     */
    public static void flyInLeft(View view, int startingX, AnimationListener listener, int duration) {
        // Negated so the view enters from the left. With startingX = 300 it starts 300 px left of
        // its place.
        final TranslateAnimation fadeInAnimation =
                new TranslateAnimation(-startingX, 0.0f, 0.0f, 0.0f);
        fadeInAnimation.setFillBefore(true);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setDuration(duration);
        fadeInAnimation.setAnimationListener(listener);

        view.startAnimation(fadeInAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Flies in a view over a custom duration.
     *
     * @param view      Animation target and visibility toggle
     * @param startingX Width of the view in pixels
     * @param listener  Animation event listener
     * @param duration  Duration in ms
     */
    public static void flyInRight(View view, int startingX, AnimationListener listener, int duration) {
        // A positive offset starts the view to the right of its place.
        final TranslateAnimation fadeInAnimation = new TranslateAnimation(startingX, 0.0f, 0.0f, 0.0f);
        fadeInAnimation.setFillBefore(true);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setDuration(duration);
        fadeInAnimation.setAnimationListener(listener);

        view.startAnimation(fadeInAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Flies out a view over a custom duration.
     *
     * @param view     Animation target and visibility toggle
     * @param endingY  Height of the view in pixels
     * @param listener Animation event listener
     * @param duration Duration in ms
     */
    public static void flyOutBottom(View view, int endingY, AnimationListener listener, int duration) {
        // The view is left VISIBLE after flying out. Only the held end offset keeps it away from
        // its layout position.
        final TranslateAnimation fadeOutAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, endingY);
        fadeOutAnimation.setFillBefore(true);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setAnimationListener(listener);

        view.startAnimation(fadeOutAnimation);
        // The view is set VISIBLE here as well, so a fly-out can start from a hidden view.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Flies out a view over a custom duration.
     *
     * @param view     Animation target and visibility toggle
     * @param endingX  Width of the view in pixels
     * @param listener Animation event listener
     * @param duration Duration in ms
     */
    public static void flyOutLeft(View view, int endingX, AnimationListener listener, int duration) {
        // Negated so the view leaves to the left. With endingX = 300 it ends 300 px left of its
        // place.
        final TranslateAnimation fadeOutAnimation = new TranslateAnimation(0.0f, -endingX, 0.0f, 0.0f);
        fadeOutAnimation.setFillBefore(true);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setAnimationListener(listener);

        view.startAnimation(fadeOutAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Flies out a view over a custom duration.
     *
     * @param view     Animation target and visibility toggle
     * @param endingX  Width of the view in pixels
     * @param listener Animation event listener
     * @param duration Duration in ms
     */
    public static void flyOutRight(View view, int endingX, AnimationListener listener, int duration) {
        // A positive offset moves the view off to the right.
        final TranslateAnimation fadeOutAnimation = new TranslateAnimation(0.0f, endingX, 0.0f, 0.0f);
        fadeOutAnimation.setFillBefore(true);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setAnimationListener(listener);

        view.startAnimation(fadeOutAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Fades in a view over a custom duration between the given alpha values.
     *
     * @param view      Animation target and visibility toggle
     * @param listener  Animation event listener
     * @param duration  Duration in ms
     * @param fromAlpha Starting alpha
     * @param toAlpha   Ending alpha
     */
    public static void fadeInView(View view, AnimationListener listener, int duration, float fromAlpha, float toAlpha) {
        // A null view is ignored without animating or notifying the listener.
        if (view == null) {
            return;
        }
        // Made visible before starting, so a GONE view shows the fade.
        view.setVisibility(View.VISIBLE);

        final AlphaAnimation fadeInAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        // No fill-after is set. When the fade ends the view shows its own alpha again, whatever
        // toAlpha was.
        fadeInAnimation.setFillBefore(true);
        fadeInAnimation.setDuration(duration);
        fadeInAnimation.setAnimationListener(listener);

        view.startAnimation(fadeInAnimation);
    }

    /**
     * Fades out a view over a custom duration. Sets the view to not visible upon completion.
     *
     * @param view     Animation target and visibility toggle
     * @param duration Duration in ms
     */
    public static void fadeOutView(
            final View view, final AnimationListener animationListener, int duration, float fromAlpha, float toAlpha) {

        if (view == null) {
            return;
        }
        final AlphaAnimation fadeOutAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        fadeOutAnimation.setFillBefore(true);
        // Fill-after holds toAlpha until GONE takes effect, so the view does not jump back to full
        // alpha at the end.
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(duration);
        // Wraps the caller's listener, which may be null. GONE is set before onAnimationEnd is
        // forwarded, so the caller already sees the final visibility.
        fadeOutAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);

                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (animationListener != null) {
                    animationListener.onAnimationRepeat(animation);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart(animation);
                }
            }
        });

        view.startAnimation(fadeOutAnimation);
    }

    /**
     * Fades out a view over a custom duration. Leaves the view visible upon completion.
     *
     * @param view     Animation target and visibility toggle
     * @param listener Animation event listener
     * @param duration Duration in ms
     */
    public static void fadeOutViewStillVisible(
            View view, AnimationListener listener, int duration, float fromAlpha, float toAlpha) {

        if (view == null) {
            return;
        }
        // The view keeps its visibility and layout space. Fill-after leaves it drawn at toAlpha.
        final AlphaAnimation fadeOutAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        fadeOutAnimation.setFillBefore(true);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setAnimationListener(listener);

        view.startAnimation(fadeOutAnimation);
    }
}
