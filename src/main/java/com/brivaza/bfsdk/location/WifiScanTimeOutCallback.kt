/*
 * On timeout, resumes the waiting Wi-Fi scan with an empty list, unless its coroutine context is
 * no longer active.
 */
package com.brivaza.bfsdk.location

import com.brivaza.bfsdk.adapters.Timer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive

class WifiScanTimeOutCallback (private val cont: Continuation<List<WifiAccessPoint>>): Timer.TimerCallback() {

    override fun onTick() {
        if (cont.context.isActive == false) {
            return
        }

        cont.resume(emptyList())
    }

}
