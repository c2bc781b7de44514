/*
 * Holds the mute state React asks the video player to apply.
 */
package com.elritec.hudroid.react

data class SetMutedEvent(val muted: Boolean)
