// Stand-in for the NPAW plugin SDK (com.npaw 7.x, not served here): a plain analytics stand-in
// with only the members the app calls; it keeps the options and sends nothing.
package com.npaw.core.options

class AnalyticsOptions private constructor(
    val appName: String?,
    val appReleaseVersion: String?,
    val username: String?,
    val contentCustomDimension1: String?
) {
    class Builder {
        private var appName: String? = null
        private var appReleaseVersion: String? = null
        private var username: String? = null
        private var contentCustomDimension1: String? = null

        fun appName(value: String?) = apply { appName = value }
        fun appReleaseVersion(value: String?) = apply { appReleaseVersion = value }
        fun username(value: String?) = apply { username = value }
        fun contentCustomDimension1(value: String?) = apply { contentCustomDimension1 = value }
        fun build() = AnalyticsOptions(appName, appReleaseVersion, username, contentCustomDimension1)
    }
}
