package com.brivaza.bfsdk.clientapi

/**
 * Thrown when required SDK settings have not been set.
 * Set the prerequisites listed in this exception and retry.
 */
data class BFSDKSettingsNotSet(
    val prerequisites: List<SDKPrerequisites>,
) : Exception(
    "\"Prerequisites for SDK have not been set. Please set: " +
        prerequisites.map {
            /**
             * This when is exhaustive, so adding an SDKPrerequisites constant will not compile
             * until it gets a message branch here.
             */
            when (it) {
                SDKPrerequisites.AppName ->
                    "${it.name} with BFSDKSettings.appName with your app name. - "

                SDKPrerequisites.AppVersion ->
                    "${it.name} with BFSDKSettings.appVersion with your current app version. - "

                SDKPrerequisites.IsMobileApp ->
                    "${it.name} with BFSDKSettings.isMobileApp to designate if you app is a mobile app or not. - "
            }
        },
)
