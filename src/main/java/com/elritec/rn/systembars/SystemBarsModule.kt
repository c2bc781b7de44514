/*
 * Applies system UI visibility flags from JavaScript to the current activity's decor view on the
 * UI thread, and does nothing when no activity or window exists.
 */
package com.elritec.rn.systembars

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UiThreadUtil

class SystemBarsModule(reactContext: ReactApplicationContext) :
  NativeSystemBarsSpec(reactContext) {

  companion object {
    const val NAME = "SystemBars"
  }

  override fun setSystemUIVisibility(visibility: Double) {
    UiThreadUtil.runOnUiThread {
      currentActivity?.window?.decorView?.systemUiVisibility = visibility.toInt()
    }
  }
}
