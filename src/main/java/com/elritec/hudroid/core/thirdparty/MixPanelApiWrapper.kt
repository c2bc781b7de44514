/*
 * Declares the analytics calls the app uses, plus the shared property keys and value that
 * LazyMixPanelApiWrapper writes as app properties.
 */
package com.elritec.hudroid.core.thirdparty

interface MixPanelApiWrapper {
    fun trackMap(eventName: String, properties: Map<String, Any>)
    fun timeEvent(eventName: String)
    fun flush()
    fun getDistinctId(): String

    companion object {
        // Super Props
        const val APP = "App"
        const val APP_VERSION = "AppVersion"
        const val LOCALE = "Locale"

        // Super Props Static Values
        const val ANDROID = "Android"
    }
}
