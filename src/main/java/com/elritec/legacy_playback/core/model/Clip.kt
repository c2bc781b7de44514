/*
 * Groups the alternative playables of one clip and marks which one plays.
 */
package com.elritec.legacy_playback.core.model

import java.util.HashMap

data class Clip(
    val playables: List<Playable>,
    var activePlayable: Int = 0,
    var id: String? = null,
    var logAttributes: HashMap<String, Any>? = null
)
