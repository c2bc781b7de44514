/*
 * Returns trampoline for every role, which queues RxJava 2 work on the current thread and runs it
 * in order.
 */
package com.elritec.hudroid.common.rx

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class ImmediateSchedulerProvider2 : SchedulerProvider2 {
    override fun computation(): Scheduler {
        return Schedulers.trampoline()
    }

    override fun io(): Scheduler {
        return Schedulers.trampoline()
    }

    override fun ui(): Scheduler {
        return Schedulers.trampoline()
    }
}
