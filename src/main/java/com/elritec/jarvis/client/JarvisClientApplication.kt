/*
 * Contract for listing the React packages registered on a given ReactNativeHost.
 */
package com.elritec.jarvis.client

import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage

interface JarvisClientApplication {
    fun getPackages(host: ReactNativeHost): List<ReactPackage>
}
