package com.elritec.library.api.utils

import android.app.Application
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.elritec.base.clients.api.utils.ApiRequestQueue
import com.elritec.base.di.Injections

/**
 * Volley queue for requests that are sent outside HttpClient (HEAD checks, raw uploads).
 */
class ApiRequestQueueImpl(
    private val requestQueue: RequestQueue = Volley.newRequestQueue(Injections.get<Application>())
) : ApiRequestQueue {

    override fun <T> addRequest(request: Request<T>): Request<T> {
        return requestQueue.add(request)
    }

    override fun cancelAllRequests() {
        requestQueue.cancelAll { true }
    }
}
