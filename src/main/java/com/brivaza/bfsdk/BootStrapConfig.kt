/*
 * Reads bootstrapConfig.json from the app's assets, decodes it into BootStrapConfigModel and
 * returns the app-config URL for the requested ConfigType. The file is read and decoded again on
 * every getAppConfigURL call, and nothing is cached.
 */
package com.brivaza.bfsdk

import android.content.Context

import java.io.IOException

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class BootStrapConfig {

    companion object {
        val configType = ConfigType.Release

        /**
         * Returns null instead of throwing when the asset cannot be opened or read, after printing
         * the stack trace.
         */
        private fun getJsonDataFromAsset(context: Context, fileName: String): String? {
            val jsonString: String
            try {
                jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
            } catch (ioException: IOException) {
                ioException.printStackTrace()
                return null
            }
            return jsonString
        }

        fun getAppConfigURL(configType: ConfigType, context: Context): String {
            val jsonString = getJsonDataFromAsset(context, "bootstrapConfig.json")
            // A missing asset is replaced by the literal "invalid json", so the failure shows up
            // as a decoding exception thrown from this call rather than as a null result.
            val bootStrapConfig = Json.decodeFromString<BootStrapConfigModel>(jsonString ?: "invalid json")

            return when (configType) {
                ConfigType.Release -> bootStrapConfig.releaseAppConfigUrl
                ConfigType.Debug -> bootStrapConfig.debugAppConfigUrl
                // Redirect derives its URL from the release URL by inserting "redirect" just
                // before the last slash, so "cfg/app.json" becomes "cfgredirect/app.json". A URL
                // with no slash gives an index of -1, and the insert throws.
                ConfigType.Redirect -> {
                    var index = bootStrapConfig.releaseAppConfigUrl.lastIndexOf("/")
                    StringBuilder(bootStrapConfig.releaseAppConfigUrl).apply { insert(index, "redirect") }.toString()
                }
            }
        }
    }
}
