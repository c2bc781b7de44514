package com.elritec.logging.internal.defaults;

import android.os.AsyncTask;

import com.elritec.logging.interfaces.LoggingRunOnThread;

/**
 * Tasks go to AsyncTask's shared pool and may run concurrently with each other.
 */
public class DefaultRunOnThread implements LoggingRunOnThread {
    @Override
    public void runInBackground(Runnable task) {
        // Default to using the Android default thread pool
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
    }
}
