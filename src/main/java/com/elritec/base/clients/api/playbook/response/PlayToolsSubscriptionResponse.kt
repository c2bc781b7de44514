/*
 * Carries one numeric subscription status, which is 0 unless a value is given.
 */
package com.elritec.base.clients.api.playbook.response

data class PlayToolsSubscriptionResponse(
	var status: Int = 0
)
