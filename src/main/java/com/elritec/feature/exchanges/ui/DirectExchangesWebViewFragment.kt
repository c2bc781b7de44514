/*
 * Opens the exchanges web view for the current team, signed in with the auth token. When the
 * fragment arguments carry a push notification bundle, it reads the notification's JSON data for
 * an exchangeId and forwards to that exchange's page. Otherwise it loads the plain web-auth URL.
 * Malformed or absent push data leads to a fixed error page rather than a crash.
 */
package com.elritec.feature.exchanges.ui

import android.os.Bundle
import android.view.View

import com.elritec.base.interfaces.FeatureFragment
import com.elritec.base.models.notifications.PushNotification
import com.elritec.base.utilities.StringUtils
import com.elritec.logging.Hudlog

import java.net.URLEncoder

import org.json.JSONObject

/**
 * Responsible for loading the correct exchange, if necessary, from a push notification or direct deep-link.
 *
 */
class DirectExchangesWebViewFragment : BaseExchangesWebViewFragment() {
    private lateinit var exchangeUrl: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both authToken and currentTeamId must be non-null; if either is missing, nothing loads
        // and an error is logged.
        authViewModel.authToken?.let { authToken ->
            authViewModel.currentTeamId?.let { teamId ->
                exchangeUrl = createDirectExchangeUrl(authToken, teamId)
                webView?.let{ it.loadUrl(exchangeUrl) }
            }
        } ?: Hudlog.e("AuthViewModel must provide authToken and currentTeamId")
    }

    private fun checkForPushNotificationData() : Boolean {
        // Checks only that the key exists, not that it holds a bundle; a missing bundle is handled
        // by the error-page fallback below.
        return arguments?.containsKey("notificationParcelableKey") == true
    }


    /*
    Builds the web-auth URL, forwarding to the pushed exchange when opened from a push notification.
     */
    private fun createDirectExchangeUrl(authToken: String, teamId: String) : String
            = if(checkForPushNotificationData()) getPushNotificationExchangeUrl(teamId, authToken) else
                StringUtils.defaultFormat(URL_WEB_AUTH, teamId, authToken)

    private fun getPushNotificationExchangeUrl(teamId: String, authToken: String) : String
        = arguments?.getBundle("notificationParcelableKey")?.let { pushNotificationBundle ->

                val pushNotification = PushNotification.createFromBundle(pushNotificationBundle)
                val pushNotificationData = pushNotification.data
                try {
                    val pushJSONData = JSONObject(pushNotificationData)
                    // getString throws if "exchangeId" is absent, which sends control to the catch
                    // below.
                    val exchangeId = pushJSONData.getString("exchangeId")
                    val pushedUrl = StringUtils.defaultFormat(URL_EXCHANGE, teamId, exchangeId)
                    // For team "42" and exchange "7", this encodes
                    // "/teams/42/exchanges/7?isEmbedded=true" to
                    // "%2Fteams%2F42%2Fexchanges%2F7%3FisEmbedded%3Dtrue", so its query stays
                    // inside the forward parameter.
                    val encodedPushedUrl = URLEncoder.encode(pushedUrl, "UTF-8")
                    return@let StringUtils.defaultFormat(URL_WEB_AUTH_WITH_FORWARD, teamId, authToken, encodedPushedUrl)
                } catch(e: Exception) {
                    // Any failure here, such as bad JSON or a missing key, is reported and the
                    // error page is returned.
                    Hudlog.reportException(e)
                    return "https://www.teamvideo.example/400"
                }
    } ?: "https://www.teamvideo.example/400"


    companion object {
        fun newInstance(): FeatureFragment {
            // Sets no arguments, so the instance takes the non-push path unless a caller adds the
            // notification bundle.
            return DirectExchangesWebViewFragment()
        }
    }
}
