// Stand-in for the Snowplow tracker's screen view event (tracker 5.x API).
package com.snowplowanalytics.snowplow.event

class ScreenView(val name: String) : AbstractEvent()
