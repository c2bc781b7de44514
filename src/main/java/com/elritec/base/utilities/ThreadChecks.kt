package com.elritec.base.utilities

import android.os.Looper

/**
 * Blocking network and database work must not run on the UI thread.
 */
fun checkNotOnUiThread() {
    check(Looper.myLooper() != Looper.getMainLooper()) { "Blocking call made on the UI thread" }
}
