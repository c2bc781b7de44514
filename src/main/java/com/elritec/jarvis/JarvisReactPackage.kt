package com.elritec.jarvis

import com.elritec.jarvis.brownfield.BrownfieldReactBridgeModule
import com.elritec.jarvis.brownfield.BrownfieldViewManager
import com.elritec.jarvis.brownfield.NativeBoundaryBridgeModule
import com.elritec.jarvis.client.JarvisClientUtilBridgeModule
import com.elritec.jarvis.client.JarvisConstantsBridgeModule
import com.elritec.jarvis.device.AndroidDisplayCutoutBridgeModule
import com.elritec.jarvis.device.AndroidIntentsBridgeModule
import com.elritec.jarvis.device.AndroidLocationTrackingBridgeModule
import com.elritec.jarvis.device.AppSettingsBridgeModule
import com.elritec.jarvis.device.DevMenuBridgeModule
import com.elritec.jarvis.device.FontLoaderBridgeModule
import com.elritec.jarvis.device.ScreenOrientationBridgeModule
import com.elritec.jarvis.logging.HudlLoggerBridgeModule
import com.elritec.jarvis.networking.CookieManagerBridgeModule
import com.elritec.jarvis.playback.hls.HLSVideoDownloaderBridgeModule
import com.elritec.jarvis.playback.npaw.HudlNPAWPluginProviderBridgeModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The React package of jarvis: its native modules (brownfield boundary, client, device, logging,
 * networking, HLS downloads, NPAW analytics) and the brownfield view, as the host's package list loads them.
 */
class JarvisReactPackage : ReactPackage {
    override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> {
        return listOf(
            NativeBoundaryBridgeModule(context),
            BrownfieldReactBridgeModule(context),
            JarvisClientUtilBridgeModule(context),
            JarvisConstantsBridgeModule(),
            AndroidDisplayCutoutBridgeModule(context),
            AndroidIntentsBridgeModule(context),
            AndroidLocationTrackingBridgeModule(context),
            AppSettingsBridgeModule(context),
            DevMenuBridgeModule(context),
            FontLoaderBridgeModule(context),
            ScreenOrientationBridgeModule(context),
            HudlLoggerBridgeModule(context),
            CookieManagerBridgeModule(context),
            HLSVideoDownloaderBridgeModule(context),
            HudlNPAWPluginProviderBridgeModule(context)
        )
    }

    override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(BrownfieldViewManager())
    }
}
