// Stand-in for Glide 4 (com.github.bumptech.glide), which no registry here serves: only the members
// the app's image loader calls.
package com.bumptech.glide.module;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class AppGlideModule {
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
