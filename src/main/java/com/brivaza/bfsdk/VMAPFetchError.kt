package com.brivaza.bfsdk

/**
 * Why a VMAP could not be fetched: the client's error code and message.
 */
data class VMAPFetchError(val code: Int, val message: String)
