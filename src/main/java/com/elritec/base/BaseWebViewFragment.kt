/*
 * Hosts a WebView with JavaScript and zoom turned on, and adds a marker to its user agent. A
 * progress bar is shown in its place while a page loads. Links to the same host as the configured
 * base URL stay in the view, and other links go to an external activity. A chrome client shows
 * fullscreen custom views in a black container added to the root layout. Back presses close that
 * container first, then step back through WebView history. Optional controllers set from outside
 * can veto page loads or intercept URLs before the built-in rules run.
 */
package com.elritec.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.elritec.base.interfaces.BaseUrlProvider
import com.elritec.base.interfaces.OnBackPressedListener
import com.elritec.base.interfaces.OnPageLoadController
import com.elritec.base.interfaces.ShouldOverrideUrlLoadingController
import com.elritec.logging.Hudlog

import org.koin.core.context.GlobalContext

/**
 * Base fragment hosting a [WebView] with a loading indicator and fullscreen custom view support.
 *
 */
abstract class BaseWebViewFragment : BaseFragment(), OnBackPressedListener {

    override fun getLayoutId(): Int
        = R.layout.fragment_base_web_view

    /**
     * Created in onViewCreated; handleBackPressed calls its onHideCustomView to close fullscreen
     * content.
     */
    private var hudlWebChromeClient: HudlWebChromeClient? = null
    protected var webView: WebView? = null
    protected var progressBarLoading: ProgressBar? = null
    protected var relativeLayoutContainer: RelativeLayout? = null
    /**
     * Non-null exactly while a fullscreen custom view is attached, so handleBackPressed uses it as
     * the "fullscreen is showing" flag.
     */
    private var customViewContainer: ViewGroup? = null
    private var cameraImageUri: Uri? = null
    private var onPageLoadController: OnPageLoadController? = null
    private var shouldOverrideUrlLoadingController: ShouldOverrideUrlLoadingController? = null

    /**
     * Returns true when the press was consumed, so the host should only do its default back action
     * on false.
     */
    override fun handleBackPressed(): Boolean {
        // Fullscreen content is closed before any history navigation, so one press exits
        // fullscreen and leaves the page where it was.
        if (customViewContainer != null) {
            hudlWebChromeClient?.onHideCustomView()
            return true
        } else if (webView != null && webView!!.canGoBack()) {
            webView!!.goBack()
            return true
        }

        return false
    }

    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Optional hook; when unset, every page start proceeds.
     */
    fun setOnPageLoadController(onPageLoadController: OnPageLoadController) {
        this.onPageLoadController = onPageLoadController
    }

    fun setShouldOverrideUrlLoadingController(shouldOverrideUrlLoadingController: ShouldOverrideUrlLoadingController) {
        this.shouldOverrideUrlLoadingController = shouldOverrideUrlLoadingController
    }

    /**
     * Installed on the WebView in onViewCreated and reads the fragment's controllers and views
     * through the inner-class reference.
     */
    inner class HudlWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
            var shouldProceedToUrl = true
            // The controller's false result vetoes the load: the loading UI is not shown and the
            // load is stopped.
            if (onPageLoadController != null) {
                shouldProceedToUrl = onPageLoadController!!.onPageStarted(view, url, bitmap)
            }
            if (shouldProceedToUrl) {
                super.onPageStarted(view, url, bitmap)
                // The progress bar replaces the WebView until onPageFinished swaps them back.
                if (progressBarLoading != null && webView != null) {
                    progressBarLoading!!.visibility = View.VISIBLE
                    webView!!.visibility = View.GONE
                }
            } else {
                view.stopLoading()
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (progressBarLoading != null && webView != null) {
                progressBarLoading!!.visibility = View.GONE
                webView!!.visibility = View.VISIBLE
            }
        }

        /**
         * Returning true means the WebView does not load the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            // An external controller that claims the URL takes priority over the host check below.
            if (shouldOverrideUrlLoadingController != null
                && shouldOverrideUrlLoadingController!!.shouldOverrideUrlLoading(view, url)) {
                return true
            }
            val baseUrl = Uri.parse(urlBase).host

            val destinationUrl = Uri.parse(url).host

            if (baseUrl == destinationUrl) {
                // Let's handle the url in this web view;
                return false
            } else {
                // This is a link to some external webpage, so let's call startActivityForResult.
                val externalLink = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
                externalLink.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
                // If no app can open the link, the exception is reported and true is still
                // returned, so the WebView does not load it either.
                try {
                    startActivityForResult(externalLink, REQUEST_OPEN_EXTERNAL_LINK)
                } catch (ex: ActivityNotFoundException) {
                    Hudlog.reportException(ex)
                }
                return true
            }
        }
    }

    /**
     * Other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FILECHOOSER_RESULT_CODE) {
            if (uploadMessage == null) {
                return
            }

            // A camera image URI takes priority. Otherwise the picked content URI is used only on
            // RESULT_OK with non-null data, else null is delivered.
            var result = if (cameraImageUri != null) cameraImageUri else null
            if (result == null) {
                result = if (data == null || resultCode != Activity.RESULT_OK)
                    null
                else
                    data.data
            }

            uploadMessage!!.onReceiveValue(result)
            // Both are cleared after delivery so a later result cannot reuse the same callback or
            // image.
            cameraImageUri = null
            uploadMessage = null
        }
    }

    inner class HudlWebChromeClient : WebChromeClient() {
        private val frameLayoutParams: FrameLayout.LayoutParams
        private var customViewCallback: WebChromeClient.CustomViewCallback? = null
        private var customView: View? = null

        init {
            frameLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        /**
         * Only one custom view is allowed at a time. A second request is answered by telling its
         * callback the view is already hidden.
         */
        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            super.onShowCustomView(view, callback)
            if (customView != null) {
                callback.onCustomViewHidden()
                return
            }

            view.layoutParams = frameLayoutParams

            // The black full-size container is built only when an activity context is available.
            val context = activityContext
            if (context != null) {
                val newCustomViewContainer = FrameLayout(context)
                newCustomViewContainer.layoutParams = frameLayoutParams
                newCustomViewContainer.setBackgroundResource(android.R.color.black)
                newCustomViewContainer.addView(view)
                customViewContainer = newCustomViewContainer
            }

            customView = view
            customViewCallback = callback
            customViewContainer?.visibility = View.VISIBLE

            if (relativeLayoutContainer != null) {
                relativeLayoutContainer!!.addView(customViewContainer)
            }
        }

        /**
         * Also called by handleBackPressed; it returns early when nothing is showing.
         */
        override fun onHideCustomView() {
            super.onHideCustomView()
            if (customView == null) {
                return
            }

            if (relativeLayoutContainer != null) {
                relativeLayoutContainer!!.removeView(customViewContainer)
            }

            customView = null
            customViewContainer = null
            // The WebView is notified only after the container is detached and the state is
            // cleared.
            customViewCallback?.onCustomViewHidden()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById(R.id.webview)
        progressBarLoading = view.findViewById(R.id.loading)

        relativeLayoutContainer = view.findViewById(R.id.fragment_web_view_container)

        // Created before the WebView lookup so the back handler has a client to call even if the
        // WebView is missing.
        hudlWebChromeClient = HudlWebChromeClient()

        // Settings and clients are applied only when the layout has the webview id.
        if (webView != null) {
            val webSettings = webView!!.settings
            webSettings.javaScriptEnabled = true
            webSettings.builtInZoomControls = true
            // Appends to the default user agent rather than replacing it. The leading space
            // separates the marker, e.g. "<default> com.elritec.hudroid.webView".
            webSettings.userAgentString += WEBVIEW_USER_AGENT_ADDITION
            webView!!.webViewClient = HudlWebViewClient()
            webView!!.webChromeClient = hudlWebChromeClient
        }
    }

    companion object {
        const val WEBVIEW_USER_AGENT_ADDITION = " com.elritec.hudroid.webView"
        const val FILECHOOSER_RESULT_CODE = 1
        const val REQUEST_OPEN_EXTERNAL_LINK = 0

        /**
         * The value is resolved from the Koin global container on each access. The null assertion
         * throws if the provider returns null.
         */
        val urlBase: String
            get() {
                // Resolves the BaseUrlProvider from the global dependency container
                return (GlobalContext.get().get(BaseUrlProvider::class, null, null) as BaseUrlProvider).urlBase()!!
            }
    }
}
