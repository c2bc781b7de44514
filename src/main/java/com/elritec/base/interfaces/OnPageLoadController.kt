package com.elritec.base.interfaces

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * Unlike the WebViewClient callback, this returns a Boolean: true means the host takes over
 * loading the page itself instead of leaving it to the current WebView. view, url and favicon may
 * all be null.
 */
interface OnPageLoadController {
    /**
     * Notify the host application that a page has started loading. This method
     * is called once for each main frame load so a page with iframes or
     * framesets will call onPageStarted one time for the main frame. This also
     * means that onPageStarted will not be called when the contents of an
     * embedded frame changes, i.e. clicking a link whose target is an iframe.
     * It is possible for an error to occur during loading. In this case,
     * onPageFinished may not be called. Therefore, it is recommended
     * to perform any Activity or UI changes again in onReceivedError(). If
     * onReceivedError() is called for a main frame, it will be called prior to
     * onPageStarted for the error page.
     *
     * @param view The WebView that is initiating the callback.
     * @param url  The url to be loaded.
     * @param favicon The favicon for this page if it already exists in the
     * database. This value may not be null for non-committed
     * entries and must not be assumed so in subclasses.
     * @return Boolean, `true` if the host application wants to leave the
     * current WebView and handle loading the page itself, `false`
     * otherwise.
     */
    fun onPageStarted(view: WebView, url: String, favicon: Bitmap?): Boolean
}
