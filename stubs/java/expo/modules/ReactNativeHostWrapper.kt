// Stand-in for Expo's expo.modules.ReactNativeHostWrapper (expo-modules-core, served only through
// npm). Like Expo's, it hands the settings of the wrapped host on to React Native; it adds no Expo
// packages of its own because none is installed here.
package expo.modules

import android.app.Application
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaScriptExecutorFactory

class ReactNativeHostWrapper(application: Application, private val host: ReactNativeHost) : ReactNativeHost(application) {

    override fun getUseDeveloperSupport(): Boolean = host.useDeveloperSupport

    @Suppress("UNCHECKED_CAST")
    override fun getPackages(): List<ReactPackage> = invokeHost("getPackages") as List<ReactPackage>

    override fun getJSMainModuleName(): String = invokeHost("getJSMainModuleName") as String

    override fun getJavaScriptExecutorFactory(): JavaScriptExecutorFactory? =
        invokeHost("getJavaScriptExecutorFactory") as JavaScriptExecutorFactory?

    // The wrapped host's settings are protected, so they are read the way Expo reads them.
    private fun invokeHost(name: String): Any? {
        var type: Class<*>? = host.javaClass
        while (type != null) {
            val method = type.declaredMethods.firstOrNull { it.name == name && it.parameterCount == 0 }
            if (method != null) {
                method.isAccessible = true
                return method.invoke(host)
            }
            type = type.superclass
        }
        return null
    }
}
