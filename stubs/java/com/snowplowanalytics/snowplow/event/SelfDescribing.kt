// Stand-in for the Snowplow tracker's self-describing event (tracker 5.x API).
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

class SelfDescribing(val eventData: SelfDescribingJson) : AbstractEvent()
