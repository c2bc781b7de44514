/*
 * Implements ImageLoader on top of Glide. Every request starts from the application context and
 * then gets its options from the helpers in ImageLoaderImplKt. displayImage loads into a view,
 * cacheImage warms the caches, and fetchImageSync blocks for a Bitmap. The Drawable paths share
 * setDrawableRequestOptions, while the Bitmap path uses setBitmapRequestOptions.
 */
package com.elritec.library.utilities.imageloader

import android.app.Application
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.elritec.base.clients.utilities.imageloader.ImageLoader
import com.elritec.base.clients.utilities.imageloader.ImageLoaderListener
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions
import com.elritec.base.utilities.checkNotOnUiThread
import org.koin.core.context.GlobalContext

class ImageLoaderImpl(
    // Resolved from the global dependency container by default
    private val application: Application = GlobalContext.get().get<Application>(Application::class, null, null)
) : ImageLoader {
    /**
     * Both short overloads pass null options and a null listener to the full overload, so Glide's
     * defaults apply.
     */
    override fun displayImage(url: String?, imageView: ImageView) =
        displayImage(url, imageView, null, null)

    override fun displayImage(url: String?, imageView: ImageView, imageOptions: ImageLoaderOptions) =
        displayImage(url, imageView, imageOptions, null)

    override fun displayImage(
        url: String?,
        imageView: ImageView,
        options: ImageLoaderOptions?,
        listener: ImageLoaderListener?
    ) {
        // Tying requests to the application context means they follow the app's lifecycle, not an
        // activity's, and are not paused when a screen stops.
        Glide.with(application)
            .load(url) // url can be null here
            .setDrawableRequestOptions(url, options)
            .listener(listener.toRequestListener(url, imageView))
            .into(imageView)
    }

    override fun cacheImage(url: String?, options: ImageLoaderOptions?) {
        // A null URL is dropped here, while displayImage passes a null model on so Glide can show
        // the fallback drawable.
        url ?: return
        Glide.with(application)
            .load(url)
            .setDrawableRequestOptions(url, options)
            .preload()
    }

    /**
     * Blocks until the bitmap is loaded; must not be called on the UI thread.
     */
    override fun fetchImageSync(url: String?, imageOptions: ImageLoaderOptions?): Bitmap? {
        // submit().get() waits on the calling thread, and a failed load surfaces as an exception
        // from get rather than a null result.
        checkNotOnUiThread()
        return Glide.with(application)
            .asBitmap()
            .load(url)
            .setBitmapRequestOptions(url, imageOptions)
            .submit()
            .get()
    }
}
