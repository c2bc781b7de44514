package com.npaw.balancer.models.api

import km.AdapterGen

//Model class representing the settings for the latency probe
@AdapterGen(generateAdapter = true)
data class LatencyProbeSettings(
  //Call timeout in milliseconds
  val callTimeoutMilliseconds: Long = 500,

  //Time in milliseconds between each call
  val timeBetweenCallsMilliseconds: Long = 1000,

  //Time in milliseconds between each burst
  val timeBetweenBurstsMilliseconds: Long = 5000,
)
