/*
 * Callbacks that report, for an image URI and its target view, either a failure with an optional
 * Exception or the loaded Drawable.
 */
package com.elritec.base.clients.utilities.imageloader

import android.graphics.drawable.Drawable
import android.view.View

interface ImageLoaderListener {

    fun onLoadingFailed(imageUri: String?, view: View, failReason: Exception?)
    fun onLoadingComplete(imageUri: String?, view: View, loadedImage: Drawable)

}
