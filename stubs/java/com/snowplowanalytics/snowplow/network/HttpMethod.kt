// Stand-in for the Snowplow tracker's collector request method (tracker 5.x API).
package com.snowplowanalytics.snowplow.network

enum class HttpMethod {
    GET,
    POST,
}
