/*
 * Hosts exchange web pages in a WebView and adds the shared behaviour its subclasses build on.
 * Back presses either walk the WebView history or call into the page's script. Page starts on
 * "/old" URLs raise a "not available" dialog, and link loads are handed to an injected
 * ExchangeUrlHandler along with the host's fragment stack. onCreate sets authViewModel, which
 * subclasses read later in onViewCreated to build their signed-in start URL from the companion
 * formats.
 */
package com.elritec.feature.exchanges.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView

import com.elritec.base.BaseWebViewFragment
import com.elritec.base.di.Injections
import com.elritec.base.events.DisplayDialogEvent
import com.elritec.base.interfaces.ExchangeUrlHandler
import com.elritec.base.interfaces.FragmentStackActivity
import com.elritec.base.interfaces.OnPageLoadController
import com.elritec.base.interfaces.ShouldOverrideUrlLoadingController
import com.elritec.base.viewmodels.AuthenticationViewModel
import com.elritec.base.R

import de.greenrobot.event.EventBus

/**
 * Responsible for central logic behind exchange webview's. Handles web auth request for all exchange URLs.
 *
 */
open class BaseExchangesWebViewFragment : BaseWebViewFragment() {
    /**
     * Assigned in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var authViewModel: AuthenticationViewModel

    override fun handleBackPressed(): Boolean {
        // Returns true when the press was consumed by the page. With no WebView, or no history to
        // go back to, it falls back to the superclass result.
        webView?.let{ webView ->
            if(webView.canGoBack()) {
                // Pages under /old use the WebView history; other pages handle back navigation in JavaScript.
                if (webView.url?.contains("/old") == true) {
                    webView.goBack()
                } else {
                    webView.loadUrl("javascript: backInApp()")
                }
            } else {
                return super.handleBackPressed()
            }
        } ?: return super.handleBackPressed()
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException at attach time, so a host without a fragment stack fails
        // early rather than when a URL is handled.
        check(context is FragmentStackActivity) { "Activity of BaseExchangesWebViewFragment must implement FragmentStackActivity" }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        authViewModel = AuthenticationViewModel.provide(requireActivity())
        setOnPageLoadController(object: OnPageLoadController {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?): Boolean {
                // The dialog is posted through the injected EventBus, and false is returned for
                // these URLs; every other URL returns true.
                if(url.contains("/old")) {
                    Injections.get<EventBus>().post(DisplayDialogEvent.Builder()
                            .title(R.string.not_available)
                            .message(R.string.league_pool_exchange_view_unavailable)
                            .build())
                    return false
                }
                return true
            }

        })
        setShouldOverrideUrlLoadingController(object: ShouldOverrideUrlLoadingController {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // The injected handler decides whether it takes the URL, and its answer is
                // returned unchanged as the override decision.
                return Injections.get<ExchangeUrlHandler>().handleUrlIfApplicable(url, fragmentStack)
            }
        })
    }

    /**
     * Builds a path relative to the site root. For teamId "42", isPool true gives
     * "/teams/42/exchanges/league?isEmbedded=true" and false gives
     * "/teams/42/exchanges/leagues?isEmbedded=true".
     */
    fun getLeaguePageUrl(isPool: Boolean, teamId: String) : String = "/teams/" + teamId + "/exchanges/" + (if (isPool) "league" else "leagues") + "?isEmbedded=true"

    companion object {
        /**
         * Filled with the team id first, then the exchange id.
         */
        const val URL_EXCHANGE = "/teams/%s/exchanges/%s?isEmbedded=true"
        /**
         * Appended to urlBase; its placeholders take the team id, then the auth token.
         */
        val URL_WEB_AUTH = "${urlBase}webviewrouter/%s?token=%s"
        /**
         * The third placeholder takes the URL-encoded page to pass as the forward parameter.
         */
        val URL_WEB_AUTH_WITH_FORWARD = "${urlBase}webviewrouter/%s?token=%s&forward=%s"
    }
}
