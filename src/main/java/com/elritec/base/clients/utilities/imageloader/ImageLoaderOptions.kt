/*
 * Read-only image-loading settings, created only through the nested Builder because the
 * constructor is private. The Builder starts from defaults, and each setter overwrites one field
 * and returns the same Builder for chaining. build copies the current fields into a new options
 * object, so one Builder can produce several instances. A placeholder can be given both as a
 * resource id and as a Drawable; both are kept, and nothing here prefers one over the other.
 */
package com.elritec.base.clients.utilities.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

class ImageLoaderOptions private constructor(
    val useMemoryCache: Boolean,
    val useDiskCache: Boolean,
    val animate: Boolean,
    @DrawableRes val placeholderRes: Int,
    val placeholder: Drawable?,
    val imageScaleType: ImageScaleType,
    val resetViewBeforeLoading: Boolean,
    val bitmapConfig: Bitmap.Config,
    val cacheKey: String?
) {

    class Builder {

        /**
         * EMPTY_RES_ID (0) marks that no placeholder resource was set, since 0 is not a valid
         * Android resource id.
         */
        private var placeholderRes: Int = EMPTY_RES_ID
        private var placeholder: Drawable? = null
        /**
         * Both caches default to off, so callers must opt in.
         */
        private var useMemoryCache: Boolean = false
        private var useDiskCache: Boolean = false
        private var animate: Boolean = false
        private var imageScaleType: ImageScaleType = ImageScaleType.NONE
        private var resetViewBeforeLoading: Boolean = false
        private var bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
        private var cacheKey: String? = null

        fun placeholder(@DrawableRes imageRes: Int): Builder {
            placeholderRes = imageRes
            return this
        }

        fun placeholder(imageRes: Drawable): Builder {
            placeholder = imageRes
            return this
        }

        fun useMemoryCache(useMemoryCache: Boolean) : Builder {
            this.useMemoryCache = useMemoryCache
            return this
        }

        fun useDiskCache(useDiskCache: Boolean): Builder {
            this.useDiskCache = useDiskCache
            return this
        }

        fun animate(animate: Boolean): Builder {
            this.animate = animate
            return this
        }

        fun imageScaleType(scaleType: ImageScaleType): Builder {
            imageScaleType = scaleType
            return this
        }

        fun resetViewBeforeLoading(resetViewBeforeLoading: Boolean) : Builder {
            this.resetViewBeforeLoading = resetViewBeforeLoading
            return this
        }

        fun bitmapConfig(bitmapConfig: Bitmap.Config): Builder {
            this.bitmapConfig = bitmapConfig
            return this
        }

        /**
         * Takes a non-null String, so once a key is set, this Builder cannot return it to null.
         */
        fun cacheKey(cacheKey: String): Builder {
            this.cacheKey = cacheKey
            return this
        }

        /**
         * Reads the Builder state without resetting it, so later setter calls leave earlier
         * results unchanged.
         */
        fun build(): ImageLoaderOptions {
            return ImageLoaderOptions(
                useMemoryCache,
                useDiskCache,
                animate,
                placeholderRes,
                placeholder,
                imageScaleType,
                resetViewBeforeLoading,
                bitmapConfig,
                cacheKey)
        }

    }

    companion object {
        const val EMPTY_RES_ID = 0
    }

}
