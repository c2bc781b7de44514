package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import auth.AuthSession

interface UserApiClient : ApiClient {

    /**
     * Returns the session itself rather than a request; the result may be null.
     */
    fun authorize(token: String):AuthSession?

}
