/*
 * Opens a given exchange link inside the authenticated web view. newInstance stores the link and
 * its team id in the fragment arguments. onViewCreated reads them back and, given an auth token,
 * loads the web-auth URL with the link as the forward target. A missing token or argument logs an
 * error and loads nothing.
 */
package com.elritec.feature.exchanges.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.elritec.base.BaseWebViewFragment
import com.elritec.base.utilities.StringUtils
import com.elritec.logging.Hudlog
import java.net.URLEncoder

/**
 * Gets its back handling, page-start check and URL interception from BaseExchangesWebViewFragment.
 */
class ExchangeLinkWebViewFragment : BaseExchangesWebViewFragment() {

    private lateinit var exchangeUrl: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val exchangeFeedLinkUrl = arguments?.getString(EXCHANGE_FEED_LINK_URL)
        val feedLinkTeamId = arguments?.getString(FEED_LINK_TEAM_ID)

        authViewModel.authToken?.let { authToken ->
            if(exchangeFeedLinkUrl != null && feedLinkTeamId != null) {
                exchangeUrl = createFeedLinkUrl(authToken, exchangeFeedLinkUrl, feedLinkTeamId)
                webView?.let{ it.loadUrl(exchangeUrl) }
            } else null
        } ?: Hudlog.e("AuthViewModel must provide authToken. Bundle Args must provide feedLink and linkTeamId")
    }


    /**
     * feedLinkUrl goes into the forward parameter URL-encoded, so its own query stays in it.
     */
    private fun createFeedLinkUrl(authToken: String, feedLinkUrl: String, feedLinkTeamId: String): String
            = StringUtils.defaultFormat(URL_WEB_AUTH_WITH_FORWARD, feedLinkTeamId, authToken, URLEncoder.encode(feedLinkUrl, "UTF-8"))

    companion object {
        private const val EXCHANGE_FEED_LINK_URL = "exchangeFeedLinkUrl"
        private const val FEED_LINK_TEAM_ID = "feedLinkTeamId"
        // Uses the same format as the base class constant; inside this class, this private copy is
        // the one that resolves.
        private val URL_WEB_AUTH_WITH_FORWARD = "${BaseWebViewFragment.urlBase}webviewrouter/%s?token=%s&forward=%s"

        fun newInstance(exchangeFeedLinkUrl: String, feedLinkTeamId: String ): Fragment {
            return ExchangeLinkWebViewFragment().apply {
                // These keys must match the ones read back in onViewCreated.
                arguments = Bundle().apply {
                    putString(EXCHANGE_FEED_LINK_URL ,exchangeFeedLinkUrl)
                    putString(FEED_LINK_TEAM_ID, feedLinkTeamId)
                }
            }
        }
    }
}
