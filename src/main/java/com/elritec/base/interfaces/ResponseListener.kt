/*
 * Declares a generic callback that receives a single response of type T.
 */
package com.elritec.base.interfaces

interface ResponseListener<T> {
    fun onResponse(response: T)
}
