/*
 * Lists the player actions, each serialized to the lower-case name given in its SerialName.
 */
package com.brivaza.bfsdk.player.kinesis.v7.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Action {
  @SerialName("load")
  Load,
  @SerialName("firstplay")
  FirstPlay,
  @SerialName("pause")
  Pause,
  @SerialName("play")
  Play
}
