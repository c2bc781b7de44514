package com.brivaza.bfsdk.clientapi

/**
 * The result of one client call: exactly one of the two is called, once.
 */
interface Callback<T, E> {
    fun onSuccess(result: T)
    fun onFailure(t: E)
}
