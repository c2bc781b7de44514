/*
 * Starts animations on Android views: fades that change visibility, horizontal slides by a given
 * width, and a repeating blink over several views. The shorter overloads only fill in a null
 * listener and the 300 ms default. Every call therefore ends in one of the four slide methods or
 * one of the two five-argument fade methods, which build the Animation, attach the listener and
 * start it. Fades wrap the caller's listener so that a null one is accepted, while slides pass it
 * straight to the animation. No state is kept between calls.
 */
package com.elritec.hudroid.core.utilities;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    /**
     * Duration in milliseconds used by every overload that takes no duration argument.
     */
    public static final int DEFAULT_ANIMATION_TIME = 300;

    public static void fadeInView(View view) {
        AnimationHelper.fadeInView(view, null);
    }

    public static void fadeOutView(View view) {
        AnimationHelper.fadeOutView(view, null);
    }

    public static void flyInLeft(View view, int width) {
        AnimationHelper.flyInLeft(view, width, null, DEFAULT_ANIMATION_TIME);
    }

    public static void flyInRight(View view, int width) {
        AnimationHelper.flyInRight(view, width, null, DEFAULT_ANIMATION_TIME);
    }

    public static void flyOutLeft(View view, int width) {
        AnimationHelper.flyOutLeft(view, width, null, DEFAULT_ANIMATION_TIME);
    }

    public static void flyOutRight(View view, int width) {
        AnimationHelper.flyOutRight(view, width, null, DEFAULT_ANIMATION_TIME);
    }

    public static void fadeInView(View view, AnimationListener listener) {
        AnimationHelper.fadeInView(view, listener, DEFAULT_ANIMATION_TIME);
    }

    public static void fadeOutView(View view, AnimationListener listener) {
        AnimationHelper.fadeOutView(view, listener, DEFAULT_ANIMATION_TIME);
    }

    public static void flyInLeft(View view, int width, AnimationListener listener) {
        AnimationHelper.flyInLeft(view, width, listener, DEFAULT_ANIMATION_TIME);
    }

    public static void flyInRight(View view, int width, AnimationListener listener) {
        AnimationHelper.flyInRight(view, width, listener, DEFAULT_ANIMATION_TIME);
    }

    public static void flyOutLeft(View view, int width, AnimationListener listener) {
        AnimationHelper.flyOutLeft(view, width, listener, DEFAULT_ANIMATION_TIME);
    }

    public static void flyOutRight(View view, int width, AnimationListener listener) {
        AnimationHelper.flyOutRight(view, width, listener, DEFAULT_ANIMATION_TIME);
    }

    public static void fadeInView(final View view, final AnimationListener animationListener, int duration) {
        // Fade in runs from alpha 0 to alpha 1; the five-argument form lets callers choose other
        // start and end values.
        fadeInView(view, animationListener, duration, 0, 1);
    }

    public static void fadeOutView(final View view, final AnimationListener animationListener, int duration) {
        fadeOutView(view, animationListener, duration, 1, 0);
    }

    public static void flyInLeft(final View view, int width, final AnimationListener listener, int duration) {
        // The start offset is minus the width, so with width 200 the view is first drawn 200 px
        // left of its layout position and slides back to 0.
        Animation anim = new TranslateAnimation(-width, 0, 0, 0);
        anim.setFillBefore(true);
        // Fill after keeps the view drawn at the end offset once the animation stops, and fill
        // before shows the start offset before it begins.
        anim.setFillAfter(true);
        anim.setDuration(duration);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
        // Visibility is set after the animation starts and is VISIBLE for fly-in and fly-out
        // alike, so a flown-out view stays visible in layout and only its drawn offset moves it
        // away.
        view.setVisibility(View.VISIBLE);
    }

    public static void flyInRight(final View view, int width, final AnimationListener listener, int duration) {
        Animation anim = new TranslateAnimation(width, 0, 0, 0);
        anim.setFillBefore(true);
        anim.setFillAfter(true);
        anim.setDuration(duration);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
        view.setVisibility(View.VISIBLE);
    }

    public static void flyOutLeft(final View view, int width, final AnimationListener listener, int duration) {
        Animation anim = new TranslateAnimation(0, -width, 0, 0);
        anim.setFillBefore(true);
        anim.setFillAfter(true);
        anim.setDuration(duration);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
        view.setVisibility(View.VISIBLE);
    }

    public static void flyOutRight(final View view, int width, final AnimationListener listener, int duration) {
        Animation anim = new TranslateAnimation(0, width, 0, 0);
        anim.setFillBefore(true);
        anim.setFillAfter(true);
        anim.setDuration(duration);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
        view.setVisibility(View.VISIBLE);
    }

    public static void fadeInView(final View view, final AnimationListener animationListener, final int duration, float alpha1, float alpha2) {
        if(view == null) {
            return;
        }
        // The view is made visible before the animation starts, so a view that was GONE or
        // INVISIBLE is drawn during the fade.
        view.setVisibility(View.VISIBLE);
        final AlphaAnimation animation = new AlphaAnimation(alpha1, alpha2);
        animation.setFillBefore(true);
        // No fill after is set, so once the animation ends the view is drawn at its own alpha
        // again rather than at alpha2.
        animation.setDuration(duration);
        animation.setAnimationListener(new AnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                if(animationListener!=null)
                    animationListener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if(animationListener!=null)
                    animationListener.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if(animationListener!=null)
                    animationListener.onAnimationStart(animation);
            }
        });
        view.startAnimation(animation);
    }

    public static void fadeOutView(final View view, final AnimationListener animationListener, final int duration, float alpha1, float alpha2) {
        if(view == null) {
            return;
        }
        // Visibility is not touched here, so the view keeps its current state while it fades.
        final AlphaAnimation animation = new AlphaAnimation(alpha1, alpha2);
        animation.setFillBefore(true);
        animation.setDuration(duration);
        animation.setAnimationListener(new AnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is set GONE once the fade has been drawn, before the caller's listener runs.
                view.setVisibility(View.GONE);
                if(animationListener!=null)
                    animationListener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if(animationListener!=null)
                    animationListener.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if(animationListener!=null)
                    animationListener.onAnimationStart(animation);
            }
        });
        view.startAnimation(animation);
    }

    public static void flashViews(int repeatCount, long duration, View... views) {
        // One animation object is shared by all views, so they blink in step.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(duration); //You can manage the time of the blink with this parameter
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setRepeatCount(repeatCount);
        // With REVERSE, each repeat runs backwards: repeatCount 2 gives alpha 1 to 0, then 0 to 1,
        // then 1 to 0, three passes of duration each; without fill after, the views return to
        // their own alpha at the end.
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        for (View view : views) {
            view.startAnimation(alphaAnimation);
        }
    }
}
