/*
 * Wraps a w_2 as a JavaCallback, passing each success value to its K and each error to J.
 */
package com.valsafen.android.api.util

import o00.w_2

internal fun <T> deferredToCallback(deferred: w_2<T>): JavaCallback<T> =
    object : JavaCallback<T> {
        override fun onSuccess(value: T?) {
            // A null value is passed on as is.
            deferred.K(value)
        }

        override fun onError(exception: Throwable) {
            deferred.J(exception)
        }
    }
