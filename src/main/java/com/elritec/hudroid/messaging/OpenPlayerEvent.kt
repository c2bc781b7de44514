/*
 * Carries the content id of an open-player event sent from React.
 */
package com.elritec.hudroid.messaging

data class OpenPlayerEvent(val contentID:String)
