/*
 * Event names that the view manager both registers and emits.
 */
package com.elritec.theoreanimated

internal const val EVENT_ON_IS_PLAYING_CHANGE = "onIsPlayingChange"
internal const val EVENT_ON_PLAYBACK_PROGRESS = "onPlaybackProgress"
