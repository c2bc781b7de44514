/*
 * Follows the same flow as the league exchange screen but forwards to the pool variant of the
 * league page; both values from authViewModel are required before anything loads.
 */
package com.elritec.feature.exchanges.ui

import android.os.Bundle
import android.view.View

import com.elritec.base.interfaces.FeatureFragment
import com.elritec.base.utilities.StringUtils
import com.elritec.logging.Hudlog
import java.net.URLEncoder

class LeaguePoolExchangeWebViewFragment : BaseExchangesWebViewFragment() {

    private lateinit var exchangeUrl: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        authViewModel.authToken?.let { authToken ->
            authViewModel.currentTeamId?.let { teamId ->
                exchangeUrl = createLeaguePageUrl(authToken, teamId)
                webView?.let{ it.loadUrl(exchangeUrl) }
            }
        } ?: Hudlog.e("AuthViewModel must provide authToken and teamId")
    }

    /**
     * isPool true selects the "league" path; for team "42", the encoded forward target is
     * "/teams/42/exchanges/league?isEmbedded=true".
     */
    private fun createLeaguePageUrl(authToken: String, teamId: String): String
            = StringUtils.defaultFormat(URL_WEB_AUTH_WITH_FORWARD, teamId, authToken, URLEncoder.encode(getLeaguePageUrl(true, teamId), "UTF-8"))

    companion object {
        fun newInstance(): FeatureFragment {
            return LeaguePoolExchangeWebViewFragment()
        }
    }

}
