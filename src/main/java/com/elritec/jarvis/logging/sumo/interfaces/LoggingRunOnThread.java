package com.elritec.jarvis.logging.sumo.interfaces;

/**
 * Interface that declares guarantees for invoking a runnable on a background thread.
 *
 * You may not assume the provided runnable will be invoked on the current thread, even if the
 * current thread is not the main thread.
 *
 * The runnable may or may not be added to a queue of existing background work.
 */
public interface LoggingRunOnThread {

    /**
     * Executes tasks provided by HudLogger on a background thread.
     * Give your own implementation to use a specific pool of threads.
     *
     * @param runnable An HudLogger-provided task to be run.
     */
    void runInBackground(Runnable runnable);
}
