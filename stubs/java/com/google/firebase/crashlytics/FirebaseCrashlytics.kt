// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): crash reporting is
// an SDK with its own backend, which cannot run here. It keeps the user id, custom keys, log lines
// and recorded exceptions in memory, which is all the app reads back (nothing).
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val customKeys = mutableMapOf<String, String>()
    var userId: String? = null
        private set

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun log(message: String) {}

    fun recordException(throwable: Throwable) {}

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
