/*
 * Exposes SystemBarsModule to React Native as a TurboReactPackage. React Native asks getModule for
 * a module by name and uses the info provider to learn module metadata without building the module
 * first.
 */
package com.elritec.rn.systembars

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class AndroidSystemBarsPackage : com.facebook.react.TurboReactPackage() {
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        // Any name other than SystemBarsModule.NAME yields null, since this package supplies only
        // that one module.
        return when (name) {
            SystemBarsModule.NAME -> SystemBarsModule(reactContext)
            else -> null
        }
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            // The name doubles as the class name, and the final true marks the module as a
            // TurboModule.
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
}
