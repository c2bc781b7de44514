package com.elritec.rn.systembars

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo

/**
 * React package that provides the SystemBars native module, registered as a TurboModule,
 * for controlling the system UI visibility from React Native.
 */
class SystemBarsPackage : BaseReactPackage() {

  /**
   * Only the SystemBars name yields a module; any other name gets null.
   */
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == SystemBarsModule.NAME) {
      SystemBarsModule(reactContext)
    } else {
      null
    }

  override fun getReactModuleInfoProvider() = com.facebook.react.module.model.ReactModuleInfoProvider {
    // The last true marks the module as a TurboModule, matching its NativeSystemBarsSpec base.
    mapOf(
      SystemBarsModule.NAME to ReactModuleInfo(
        SystemBarsModule.NAME,
        SystemBarsModule.NAME,
        false,
        false,
        false,
        true
      )
    )
  }
}
