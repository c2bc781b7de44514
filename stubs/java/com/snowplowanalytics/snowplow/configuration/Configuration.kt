// Stand-in for the Snowplow tracker's configuration marker (tracker 5.x API).
package com.snowplowanalytics.snowplow.configuration

interface Configuration
