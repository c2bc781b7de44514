package com.elritec.hudroid.util

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.common.base.Optional
import com.elritec.base.utilities.StringUtils
import com.elritec.logging.Hudlog

import rx.Emitter
import rx.Observable
import rx.schedulers.Schedulers

private const val TAG = "AdvertisingIdUtils"

/**
 * Attempts to retrieve the Google advertising ID of the device if Google Play services is available
 * and advertising id has not been limited by the user
 *
 * @param context Context of the current activity
 * @return Observable<Optional<String>> mapping an advertising id to a present Optional or
 * absent Optional if id can't be retrieved
 */
fun getAdvertisingId(context: Context) : Observable<Optional<String>> {
    // The lookup blocks, so this emitter emits exactly one Optional and then completes.
    return Observable.create<Optional<String>>({ emitter ->
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)

            emitter.onNext(
                if (info != null && StringUtils.isNotEmpty(info.id) && !info.isLimitAdTrackingEnabled) {
                    Optional.of(info.id)
                } else {
                    Optional.absent()
                }
            )

            emitter.onCompleted()
    }, Emitter.BackpressureMode.LATEST).doOnError { e ->
        if (e is GooglePlayServicesNotAvailableException) {
            Hudlog.d(TAG, "Google Play is not available on this device ${e.message}")
        } else {
            Hudlog.d(TAG, "Could not retrieve Advertising ID ${e.message}")
        }
    }.onErrorResumeNext {
        Observable.just(Optional.absent())
    }.first()
    // ensure that this method doesn't run on the main thread since AdvertisingIdClient
    // methods are blocking
    .subscribeOn(Schedulers.io())
}
