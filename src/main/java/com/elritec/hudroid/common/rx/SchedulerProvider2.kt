/*
 * The RxJava 2 counterpart, naming the schedulers for computation, io and ui work.
 */
package com.elritec.hudroid.common.rx

import io.reactivex.Scheduler

interface SchedulerProvider2 {
    fun computation(): Scheduler

    fun io(): Scheduler

    fun ui(): Scheduler
}
