/*
 * Returns a nullable BehaviorsMap directly rather than through a HudlRequest, and does not extend
 * ApiClient.
 */
package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.responses.behaviors.BehaviorsMap

interface BehaviorApiClient {
    fun getBehaviorsResponse(): BehaviorsMap?
}
