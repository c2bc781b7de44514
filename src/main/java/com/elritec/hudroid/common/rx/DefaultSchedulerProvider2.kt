/*
 * Supplies RxJava 2 schedulers: computation and io come from the shared Schedulers pools, and ui
 * from the Android main thread.
 */
package com.elritec.hudroid.common.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultSchedulerProvider2 : SchedulerProvider2 {
    override fun computation(): Scheduler {
        return Schedulers.computation()
    }

    override fun io(): Scheduler {
        return Schedulers.io()
    }

    override fun ui(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
