/*
 * Holds a profile's numeric user type and id for opening its timeline.
 */
package com.elritec.hudroid.react

data class OpenProfileEvent(val type: Int, val relatedId: String)
