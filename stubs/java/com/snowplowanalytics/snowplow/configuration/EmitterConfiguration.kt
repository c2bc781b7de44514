// Stand-in for the Snowplow tracker's emitter configuration (tracker 5.x API).
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.emitter.BufferOption
import com.snowplowanalytics.snowplow.network.RequestCallback

class EmitterConfiguration : Configuration {
    var bufferOption: BufferOption = BufferOption.DefaultGroup
    var requestCallback: RequestCallback? = null

    fun bufferOption(bufferOption: BufferOption): EmitterConfiguration = apply { this.bufferOption = bufferOption }

    fun requestCallback(requestCallback: RequestCallback?): EmitterConfiguration = apply { this.requestCallback = requestCallback }
}
