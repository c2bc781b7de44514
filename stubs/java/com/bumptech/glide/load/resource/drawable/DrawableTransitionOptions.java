// Stand-in for Glide 4 (com.github.bumptech.glide), which no registry here serves: only the members
// the app's image loader calls.
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;

public final class DrawableTransitionOptions extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    public final int duration;

    private DrawableTransitionOptions(int duration) {
        this.duration = duration;
    }

    public static DrawableTransitionOptions withCrossFade(int duration) {
        return new DrawableTransitionOptions(duration);
    }
}
