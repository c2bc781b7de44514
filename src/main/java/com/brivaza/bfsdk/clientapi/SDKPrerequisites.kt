/*
 * Enumerates the SDK settings that BFSDKSettingsNotSet reports as missing.
 */
package com.brivaza.bfsdk.clientapi

enum class SDKPrerequisites(name: String) {
    AppName("App Name"),
    AppVersion("App Version"),
    IsMobileApp("Is Mobile App"),
}
