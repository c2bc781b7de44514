package com.elritec.base.utilities

import com.elritec.network.interfaces.RunOnThread
import hw.a_2
import java.util.concurrent.atomic.AtomicBoolean
import zm.c_2

fun cancellable(cancelled: AtomicBoolean): Cancellable {
    return object : Cancellable {
        /**
         * Always reports true, even if already cancelled. The flag is shared with whoever holds
         * the AtomicBoolean.
         */
        override fun cancel(): Boolean {
            cancelled.set(true)
            return true
        }

        override fun isCancelled(): Boolean {
            return cancelled.get()
        }
    }
}

fun postOnMainThread(event: Any) {
    val threadRunner: RunOnThread = a_2.a().e().e().e(RunOnThread::class, null, null)
    // The lookup and the call on bus run inside runOnUi, on the UI thread, whichever thread calls
    // this.
    threadRunner.runOnUi {
        val bus: c_2 = a_2.a().e().e().e(c_2::class, null, null)
        bus.k(event)
    }
}
