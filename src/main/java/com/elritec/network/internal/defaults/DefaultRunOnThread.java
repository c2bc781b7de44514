/*
 * Runs work on a process-wide pool of background threads and on the Android main thread. All pool
 * state is static, so every instance shares the same executor, work queue and thread counter.
 * runInBackgroundThenUi chains the two paths by calling runOnUi from the pool thread after the
 * background task returns.
 */
package com.elritec.network.internal.defaults;

import android.os.Handler;
import android.os.Looper;

import com.elritec.network.interfaces.RunOnThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultRunOnThread implements RunOnThread {
    private static final int MAX_POOL_SIZE = 16;
    private static final int KEEP_ALIVE = 1;
    private static final AtomicInteger THREAD_ID = new AtomicInteger();
    /**
     * The queue is unbounded, so the pool never grows past its core size; core and maximum are
     * both 16 and extra tasks wait here.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<>();
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        @Override
        @SuppressWarnings("NullableProblems")
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            // The counter is shared across all pool threads, so names run ThreadManager-0,
            // ThreadManager-1 and so on without repeats, even for threads made after idle ones
            // die.
            thread.setName("ThreadManager-" + THREAD_ID.getAndIncrement());
            return thread;
        }
    };

    private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR =
            new ThreadPoolExecutor(
                    MAX_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
                    POOL_WORK_QUEUE,
                    THREAD_FACTORY);
    private static final Handler HANDLER_MAIN_THREAD = new Handler(Looper.getMainLooper());

    static {
        // Even core threads die after KEEP_ALIVE (one second) of idling, so an idle pool holds no
        // threads.
        THREAD_POOL_EXECUTOR.allowCoreThreadTimeOut(true);
    }

    @Override
    public void runInBackground(Runnable runnable) {
        THREAD_POOL_EXECUTOR.execute(runnable);
    }

    @Override
    public void runInBackgroundThenUi(final Runnable backgroundRunnable, final Runnable uiRunnable) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                backgroundRunnable.run();
                // Reached only if backgroundRunnable returns normally; if it throws, the UI task
                // never runs.
                runOnUi(uiRunnable);
            }
        });
    }

    @Override
    public void runOnUi(Runnable runnable) {
        // On the main thread the task runs at once, synchronously; from any other thread it is
        // posted to run later on the main looper.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            HANDLER_MAIN_THREAD.post(runnable);
        }
    }
}
