// Stand-in for com.facebook.react.PackageList, the list of native packages that React Native's
// Gradle plugin generates from the JS app's node_modules (autolinking). The JS app is not part of
// this project, so the list holds only React Native's own core package.
package com.facebook.react

import com.facebook.react.shell.MainReactPackage

class PackageList(private val reactNativeHost: ReactNativeHost) {
    fun getPackages(): ArrayList<ReactPackage> = arrayListOf(MainReactPackage())
}
