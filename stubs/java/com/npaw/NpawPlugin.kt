// Stand-in for the NPAW plugin SDK (com.npaw 7.x, not served here): a plain analytics stand-in
// with only the members the app calls; it keeps the options and sends nothing.
package com.npaw

import android.app.Application
import com.npaw.core.options.AnalyticsOptions

class NpawPlugin private constructor(
    val application: Application,
    val accountCode: String,
    val analyticsOptions: AnalyticsOptions?
) {
    class Builder(private val application: Application, private val accountCode: String) {
        private var analyticsOptions: AnalyticsOptions? = null

        fun setAnalyticsOptions(options: AnalyticsOptions) = apply { analyticsOptions = options }

        fun build() = NpawPlugin(application, accountCode, analyticsOptions)
    }
}
