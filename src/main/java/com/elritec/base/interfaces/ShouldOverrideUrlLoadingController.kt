/*
 * Declares a WebView URL-loading decision that returns a Boolean for a view and URL, either of
 * which may be null.
 */
package com.elritec.base.interfaces

import android.webkit.WebView

interface ShouldOverrideUrlLoadingController {
    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean
}
