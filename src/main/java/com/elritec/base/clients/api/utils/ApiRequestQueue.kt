package com.elritec.base.clients.api.utils

import requestqueue.QueueableRequest

/**
 * Gathers queued requests so that all can be cancelled at once.
 */
interface ApiRequestQueue {

    fun <T> addRequest(request: QueueableRequest): QueueableRequest

    fun cancelAllRequests()

}
