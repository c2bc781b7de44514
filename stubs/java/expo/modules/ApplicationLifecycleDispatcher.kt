// Stand-in for Expo's expo.modules.ApplicationLifecycleDispatcher (expo-modules-core, served only
// through npm, not a Maven registry). Expo forwards these calls to the application lifecycle
// listeners of the installed Expo packages; none is installed here, so there is nobody to tell.
package expo.modules

import android.app.Application
import android.content.res.Configuration

object ApplicationLifecycleDispatcher {
    @JvmStatic
    fun onApplicationCreate(application: Application) {}

    @JvmStatic
    fun onConfigurationChanged(application: Application, newConfig: Configuration) {}
}
