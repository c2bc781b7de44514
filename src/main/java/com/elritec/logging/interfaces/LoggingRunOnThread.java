package com.elritec.logging.interfaces;

/**
 * Interface where library consumers can implement where the library should run code on a thread.
 */
public interface LoggingRunOnThread {
    /**
     * Run code on the thread of the library's choosing. This could be on a background thread
     * or some other thread like the main thread.
     */
    void runInBackground(Runnable work);
}
