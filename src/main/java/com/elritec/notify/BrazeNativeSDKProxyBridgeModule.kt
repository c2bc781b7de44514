/*
 * Exposes a React Native method that configures the Braze SDK from a JavaScript map and keeps the
 * instance in a companion field shared by all module instances. Each call then changes the user
 * and registers the push token when those keys are present, and requests an immediate data flush.
 */
package com.elritec.notify

import android.annotation.SuppressLint
import com.facebook.react.module.annotations.ReactModule
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

@ReactModule(name = "BrazeNativeSDKProxyBridgeModule")
class BrazeNativeSDKProxyBridgeModule(private val context: ReactApplicationContext)
  : ReactContextBaseJavaModule(context) {
  override fun getName(): String = "BrazeNativeSDKProxyBridgeModule"

  companion object {
    // singleton Braze instance
    @SuppressLint("StaticFieldLeak")
    var braze: Braze? = null
  }

  @ReactMethod fun configure(config: ReadableMap) {
    // Braze is only configured once; later calls only update the user and push token
    if (braze == null) {
      // A missing key returns from the whole method and leaves braze null, so a later call can try
      // again; userID and the token are ignored on that call too.
      val apiKey = config.getString("appAPIKey") ?: return
      val endpoint = config.getString("endpoint") ?: return
      // The number arrives as a double and is truncated, so 30.9 becomes 30 seconds.
      val sessionTimeoutSeconds = config.getDouble("sessionTimeoutSeconds").toInt()
      val brazeConfig = BrazeConfig.Builder()
        .setApiKey(apiKey)
        .setCustomEndpoint(endpoint)
        .setIsFirebaseCloudMessagingRegistrationEnabled(false) // FCM token registration is left to Expo's messaging service
        .setIsFirebaseMessagingServiceOnNewTokenRegistrationEnabled(false) // FCM token registration is left to Expo's messaging service
        .setHandlePushDeepLinksAutomatically(true)
        .setSessionTimeout(sessionTimeoutSeconds)
        .build()
      Braze.configure(context, brazeConfig)
      braze = Braze.getInstance(context)
    }

    config.getString("userID")?.let { userID ->
      braze?.changeUser(userID)
    }

    config.getString("devicePushToken")?.let {
      braze?.setRegisteredPushToken(it)
    }

    braze?.requestImmediateDataFlush()
  }
}
