/*
 * Groups mutable playables into one clip; activePlayable indexes the current entry, defaulting to
 * zero.
 */
package com.elritec.playback.core.model

data class Clip(
    val playables: MutableList<Playable>,
    var activePlayable: Int = 0,
    var id: String? = null,
    var logAttributes: HashMap<String, Any>? = null
)
