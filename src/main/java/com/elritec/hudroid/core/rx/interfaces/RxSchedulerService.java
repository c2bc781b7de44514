package com.elritec.hudroid.core.rx.interfaces;

import rx.Scheduler;

/**
 * The RxJava 1 schedulers a screen hands its presenter: the main thread for view updates, io for
 * requests and storage, computation for CPU work.
 */
public interface RxSchedulerService {
    Scheduler getMainThreadScheduler();

    Scheduler getIoThreadScheduler();

    Scheduler getComputationThreadScheduler();
}
