package com.elritec.base.utilities

/**
 * validateApiResponse calls this on each value and expects a ValidationException on failure.
 */
interface Validatable {

    /**
     * Validate a response from the API.
     *
     * @param requestPath The path of the request that produced this response.
     */
    @Throws(ValidationException::class)
    fun validateResponse(requestPath: String)
}
