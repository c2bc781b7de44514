/*
 * Translates ImageLoaderOptions into Glide request settings and adapts ImageLoaderListener to
 * Glide's RequestListener. Both the Bitmap and Drawable builders share setGenericRequestOptions,
 * and only Drawable requests also get a transition. These extensions mutate and return the same
 * builder, so callers chain them before into, preload or submit.
 */
@file:JvmName("ImageLoaderImplKt")

package com.elritec.library.utilities.imageloader

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.GenericTransitionOptions.withNoTransition
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.elritec.base.clients.utilities.imageloader.ImageLoaderListener
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions
import com.elritec.base.clients.utilities.imageloader.ImageScaleType

/**
 * Both transitions are built once and reused, and the cross-fade lasts 300 ms.
 */
private val animateTransition = withCrossFade(300)
private val noAnimateTransition = withNoTransition<Drawable>()

internal fun RequestBuilder<Bitmap>.setBitmapRequestOptions(
    url: String?,
    options: ImageLoaderOptions?
): RequestBuilder<Bitmap> =
    apply {
        // Null options leave the builder exactly as Glide configured it.
        options ?: return@apply
        setGenericRequestOptions(url, options)
    }

@SuppressLint("CheckResult")
internal fun RequestBuilder<Drawable>.setDrawableRequestOptions(
    url: String?,
    options: ImageLoaderOptions?
): RequestBuilder<Drawable> =
    apply {
        options ?: return@apply
        setGenericRequestOptions(url, options)
        // Transitions apply only to Drawable requests, so the Bitmap path never animates.
        transition(if (options.animate) animateTransition else noAnimateTransition)
    }

@SuppressLint("CheckResult")
private fun <T> RequestBuilder<T>.setGenericRequestOptions(
    url: String?,
    options: ImageLoaderOptions
) {
    skipMemoryCache(!options.useMemoryCache)
    diskCacheStrategy(if (options.useDiskCache) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
    // A non-zero resource id wins over the placeholder drawable, and the same image serves as
    // placeholder, fallback for a null model, and error image.
    if (options.placeholderRes != 0) {
        placeholder(options.placeholderRes)
        fallback(options.placeholderRes)
        error(options.placeholderRes)
    } else {
        placeholder(options.placeholder)
        fallback(options.placeholder)
        error(options.placeholder)
    }
    // Any other scale type adds no transformation, so Glide's default handling remains.
    if (options.imageScaleType == ImageScaleType.CENTER_INSIDE) {
        centerInside()
    } else if (options.imageScaleType == ImageScaleType.FIT_CENTER) {
        fitCenter()
    }
    // Only RGB_565 changes decoding, and every other config keeps Glide's default format.
    if (options.bitmapConfig == Bitmap.Config.RGB_565) {
        format(DecodeFormat.PREFER_RGB_565)
    }
    val cacheKey = options.cacheKey
    // The signature joins URL and key, so url "a.png" with cacheKey "v2" becomes "a.png-v2", and
    // changing the key forces a fresh load instead of a cache hit.
    if (url != null && cacheKey != null) {
        signature(
            ObjectKey("$url-$cacheKey")
        )
    }
}

internal fun ImageLoaderListener?.toRequestListener(url: String?, imageView: ImageView): RequestListener<Drawable>? {
    // A null listener yields null, so Glide attaches no callback.
    this ?: return null

    return object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onLoadingComplete(url, imageView, resource)
            // Returning false lets Glide go on to set the resource on the target; the failure case
            // below likewise still shows the error drawable.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            onLoadingFailed(url, imageView, e)
            return false
        }
    }
}
