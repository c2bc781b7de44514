// Stand-in for the Snowplow tracker's duration type (tracker 5.x API).
package com.snowplowanalytics.snowplow.util

import java.util.concurrent.TimeUnit

class TimeMeasure(val value: Long, val unit: TimeUnit)
