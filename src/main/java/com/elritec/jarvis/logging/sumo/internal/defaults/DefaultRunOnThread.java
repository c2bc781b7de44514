/*
 * Runs each task on AsyncTask's shared thread pool, so tasks may run at the same time as each
 * other.
 */
package com.elritec.jarvis.logging.sumo.internal.defaults;

import android.os.AsyncTask;

import com.elritec.jarvis.logging.sumo.interfaces.LoggingRunOnThread;

public class DefaultRunOnThread implements LoggingRunOnThread {
    @Override
    public void runInBackground(Runnable r) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }
}
