/*
 * Names the RxJava 1 schedulers used for computation, io and ui work.
 */
package com.elritec.hudroid.common.rx

import rx.Scheduler

interface SchedulerProvider {
    fun computation(): Scheduler

    fun io(): Scheduler

    fun ui(): Scheduler
}
