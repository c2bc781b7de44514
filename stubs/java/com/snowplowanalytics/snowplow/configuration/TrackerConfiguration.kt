// Stand-in for the Snowplow tracker's tracker configuration (tracker 5.x API).
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.tracker.DevicePlatform
import com.snowplowanalytics.snowplow.tracker.LogLevel

class TrackerConfiguration(val appId: String) : Configuration {
    var sessionContext = true
    var platformContext = true
    var base64encoding = true
    var devicePlatform = DevicePlatform.Mobile
    var logLevel = LogLevel.OFF

    fun sessionContext(sessionContext: Boolean): TrackerConfiguration = apply { this.sessionContext = sessionContext }

    fun platformContext(platformContext: Boolean): TrackerConfiguration = apply { this.platformContext = platformContext }

    fun base64encoding(base64encoding: Boolean): TrackerConfiguration = apply { this.base64encoding = base64encoding }

    fun devicePlatform(devicePlatform: DevicePlatform): TrackerConfiguration = apply { this.devicePlatform = devicePlatform }

    fun logLevel(logLevel: LogLevel): TrackerConfiguration = apply { this.logLevel = logLevel }
}
