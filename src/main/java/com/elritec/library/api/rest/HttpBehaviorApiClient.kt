/*
 * Fetches a behaviors map from one of two fixed external JSON URLs, chosen by the app's
 * isPointedToThor setting. The request runs synchronously, so the caller must be off the UI
 * thread. An error on the response is turned into a thrown exception.
 */
package com.elritec.library.api.rest

import com.elritec.base.clients.api.responses.behaviors.BehaviorsMap
import com.elritec.base.clients.api.rest.BehaviorApiClient
import com.elritec.base.di.Injections
import com.elritec.base.interfaces.AppInfo
import com.elritec.base.utilities.checkNotOnUiThread
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HttpMethod
import com.elritec.network.interfaces.HudlRequest
import java.io.IOException

class HttpBehaviorApiClient : BehaviorApiClient {

  private fun createBehaviorsRequest(): HudlRequest<BehaviorsMap> {
    val url =
        if (Injections.get<AppInfo>().isPointedToThor) {
          EXTERNAL_URL_BEHAVIORS_THOR
        } else {
          EXTERNAL_URL_BEHAVIORS_PROD
        }
    // The URL is absolute rather than a path, so the request is flagged as external.
    return Injections.get<HttpClient>().newRequest(HttpMethod.GET, url, BehaviorsMap::class.java).setExternalRequest(true)
  }

  override fun getBehaviorsResponse(): BehaviorsMap? {
    checkNotOnUiThread()
    val request = createBehaviorsRequest()
    // execute() blocks until the response arrives, which is why the thread check comes first.
    val behaviorsMapHudlResponse = request.execute()
    return if (behaviorsMapHudlResponse.error == null) {
      behaviorsMapHudlResponse.response
    } else {
      // Throws the error's own exception when it has one, otherwise a generic IOException.
      throw behaviorsMapHudlResponse.error?.exception ?: IOException("error fetching behaviors")
    }
  }
}

/*
  External Urls
   */
private const val EXTERNAL_URL_BEHAVIORS_THOR = "https://mobile-behaviors.vendor.example/android-thor.json"
private const val EXTERNAL_URL_BEHAVIORS_PROD = "https://mobile-behaviors.vendor.example/android-prod.json"
