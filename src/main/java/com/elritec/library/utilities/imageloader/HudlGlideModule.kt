/*
 * Provides Glide's application-level module hook, and its applyOptions leaves the incoming
 * GlideBuilder untouched.
 */
package com.elritec.library.utilities.imageloader

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule

class HudlGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Glide's default options are kept.
    }
}
