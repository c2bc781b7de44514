/*
 * Declares image loading by URL: a blocking fetch that returns a Bitmap or null, display into an
 * ImageView with optional options and listener callbacks, and caching without display. Every URL
 * parameter may be null.
 */
package com.elritec.base.clients.utilities.imageloader

import android.graphics.Bitmap
import android.widget.ImageView

interface ImageLoader {

    fun fetchImageSync(imageUrl: String?, options: ImageLoaderOptions?): Bitmap?
    fun displayImage(imageUrl: String?, imageView: ImageView)
    fun displayImage(imageUrl: String?, imageView: ImageView, options: ImageLoaderOptions)
    fun displayImage(
        imageUrl: String?,
        imageView: ImageView,
        options: ImageLoaderOptions? = null,
        listener: ImageLoaderListener? = null
    )

    fun cacheImage(imageUrl: String?, options: ImageLoaderOptions?)

}
