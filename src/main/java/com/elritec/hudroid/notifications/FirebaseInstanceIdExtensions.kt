/*
 * Wraps the Firebase messaging token request in an RxJava 1 Observable, so callers subscribe
 * instead of attaching task listeners themselves.
 */
package com.elritec.hudroid.notifications

import android.app.Activity
import com.google.firebase.messaging.FirebaseMessaging
import rx.Emitter
import rx.Observable

internal fun FirebaseMessaging.instanceIdResult(activity: Activity? = null) : Observable<String> {
  // Emits the token once and then completes; a failed token task emits an error.
  return Observable.create<String>({ emitter ->
    if (activity != null) {
      // Passing the activity scopes both listeners to it, so they are dropped when that activity
      // stops.
      this.token.addOnSuccessListener(activity) { token ->
        emitter.onNext(token)
        emitter.onCompleted()
      }.addOnFailureListener(activity) { e -> emitter.onError(e) }
    } else {
      this.token.addOnSuccessListener { token ->
        emitter.onNext(token)
        emitter.onCompleted()
      }.addOnFailureListener { e -> emitter.onError(e) }
    }
  }, Emitter.BackpressureMode.NONE)
}
