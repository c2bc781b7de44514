/*
 * Holds a raw integer subscription status code, defaulting to 0.
 */
package com.elritec.hudroid.playbook.models

data class PlayToolsSubscription(var status: Int = 0)
