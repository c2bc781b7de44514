/*
 * Groups a list of effects under a track id, together with a media stream id and a source entity
 * id.
 */
package com.elritec.hudroid.core.data.v3.effects

import java.io.Serializable

data class Track(
    val id: String,
    val mediaStreamId: String,
    val sourceEntityId: String,
    val effects: List<Effect>
) : Serializable
