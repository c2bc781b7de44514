/*
 * Declares queueing Volley requests, handing each back, and cancelling them all.
 */
package com.elritec.base.clients.api.utils

import com.android.volley.Request

interface ApiRequestQueue {

    fun <T> addRequest(request: Request<T>): Request<T>

    fun cancelAllRequests()

}
