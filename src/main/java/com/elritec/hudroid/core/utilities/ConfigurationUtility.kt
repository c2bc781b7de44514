package com.elritec.hudroid.core.utilities

import android.app.Application
import android.net.Uri
import com.elritec.base.di.Injections
import com.elritec.base.utilities.StringUtils
import com.elritec.network.interfaces.HudlApiLevelType
import java.io.File

/**
 * This is a location dedicated to place the settings that determine how the app is configured to
 * run against the API servers.
 */
object ConfigurationUtility {

    const val API2_URI = "api/v2"

    const val API3_URI = "api/v3"

    const val API4_URI = "api/v4"

    const val DEFAULT_URL_BASE = "https://www.service.example/"

    private var urlBase = DEFAULT_URL_BASE

    private val DEFAULT_API_LEVEL = HudlApiLevelType.V2

    /**
     * 30 seconds times 1000 gives 30000 ms, computed once on first read.
     */
    @JvmStatic
    val clipUsageTrackIntervalMilliseconds: Int by lazy { DEFAULT_CLIP_USAGE_TRACK_INTERVAL * 1000 }

    /**
     * Built once on first read from whatever urlBase holds then. Later baseUrl changes do not
     * update it, so set the base before anything reads apiUrl.
     */
    @JvmStatic
    val apiUrl: String get() = getApiUrl(DEFAULT_API_LEVEL) // read on each call: the compat session sets the base after start

    /** The base URL, as the callers written against the older accessor name read it. */
    @JvmStatic
    fun getUrlBase(): String = urlBase

    var baseUrl: String
        @JvmStatic
        get() = urlBase

        @JvmStatic
        set(baseUrl) {
            urlBase = baseUrl
        }

    /**
     * The path where our video files will be downloaded to.
     *
     * @return File path of the mobile capture files
     */
    @JvmStatic
    val mobileCaptureDirectory: String by lazy {
        val app: Application = Injections.get()

        // getExternalFilesDir returns null when shared storage is unavailable, so this falls back
        // to internal app storage.
        val root: File = app.getExternalFilesDir(null) ?: app.filesDir

        "${root}${File.separator}Capture${File.separator}"
    }

    @JvmStatic
    fun getUrlBaseWithScheme(scheme: String?): String {
        val urlBaseEmpty = StringUtils.isEmpty(urlBase)
        val localSchemeEmpty = StringUtils.isEmpty(scheme)
        if (urlBaseEmpty || localSchemeEmpty) {
            return ""
        }
        //If one of these strings is empty, we don't want to do any kind of regex replace on an empty string.
        //   Instead, we should just return an empty string.

        //Lets be totally safe and use the Uri object instead of any kind of fancy regex.
        val uri = Uri.parse(urlBase)
        val builder = uri.buildUpon()
        builder
                .scheme(scheme) //This function will properly represent all uri issues.
        return builder.build().toString()
    }

    @JvmStatic
    fun isPointedToThor(): Boolean {
        return urlBase.contains("test.service.example")
    }

    @JvmStatic
    fun getApiUrl(apiLevel: HudlApiLevelType): String {
        val apiUrlBuilder = StringBuilder(urlBase)

        when (apiLevel) {
            HudlApiLevelType.V4 -> apiUrlBuilder.append(API4_URI)
            HudlApiLevelType.V3 -> apiUrlBuilder.append(API3_URI)
            HudlApiLevelType.V2 -> apiUrlBuilder.append(API2_URI)
        }

        return apiUrlBuilder.toString()
    }

    private const val DEFAULT_CLIP_USAGE_TRACK_INTERVAL = 30 // number of seconds between each tracking interval
}
