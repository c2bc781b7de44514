/*
 * Both helpers resolve their dependencies from Koin's global context. cancellable exposes a shared
 * AtomicBoolean as a Cancellable, and postOnMainThread posts an event to the EventBus on the UI
 * thread.
 */
package com.elritec.base.utilities

import com.elritec.network.interfaces.RunOnThread
import org.koin.core.context.GlobalContext
import java.util.concurrent.atomic.AtomicBoolean
import de.greenrobot.event.EventBus

fun cancellable(cancelled: AtomicBoolean): Cancellable {
    return object : Cancellable {
        /**
         * Always reports success; the flag lives in the caller's AtomicBoolean, so every holder of
         * it sees the cancellation.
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
    val threadRunner: RunOnThread = GlobalContext.get().get(RunOnThread::class, null, null)
    threadRunner.runOnUi {
        val bus: EventBus = GlobalContext.get().get(EventBus::class, null, null)
        bus.post(event)
    }
}
