/*
 * Returns Schedulers.immediate for all three roles, so RxJava 1 chains run synchronously on the
 * calling thread.
 */
package com.elritec.hudroid.common.rx

import rx.Scheduler
import rx.schedulers.Schedulers

class ImmediateSchedulerProvider : SchedulerProvider {
    override fun computation(): Scheduler {
        return Schedulers.immediate()
    }

    override fun io(): Scheduler {
        return Schedulers.immediate()
    }

    override fun ui(): Scheduler {
        return Schedulers.immediate()
    }
}
