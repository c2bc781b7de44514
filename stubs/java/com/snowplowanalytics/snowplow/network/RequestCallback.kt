// Stand-in for the Snowplow tracker's emitter result callback (tracker 5.x API).
package com.snowplowanalytics.snowplow.network

interface RequestCallback {
    fun onSuccess(successCount: Int)
    fun onFailure(successCount: Int, failureCount: Int)
}
