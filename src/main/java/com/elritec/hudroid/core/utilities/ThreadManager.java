package com.elritec.hudroid.core.utilities;

import android.os.Handler;
import android.os.Looper;

import com.elritec.base.utilities.Cancellable;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on a shared background pool, on one single-thread executor (for work that must keep
 * its order) or on the main thread. Every posted task can be cancelled until it starts.
 */
public class ThreadManager {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final ExecutorService SINGLE_THREAD = Executors.newSingleThreadExecutor();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * A task that runs its runnable only if it was not cancelled before it started.
     */
    private static class CancellableTask implements Runnable, Cancellable {
        private final Runnable runnable;
        private volatile boolean cancelled;

        CancellableTask(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            if (!cancelled) {
                runnable.run();
            }
        }

        @Override
        public boolean cancel() {
            cancelled = true;
            MAIN_HANDLER.removeCallbacks(this);
            return true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    public static Cancellable runInBackground(Runnable runnable) {
        CancellableTask task = new CancellableTask(runnable);
        BACKGROUND.execute(task);
        return task;
    }

    public static void runInSingleThreadExecutor(Runnable runnable) {
        SINGLE_THREAD.execute(runnable);
    }

    /**
     * Runs the runnable at once when called on the main thread, else posts it there.
     */
    public static Cancellable runOnUi(Runnable runnable) {
        CancellableTask task = new CancellableTask(runnable);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
        return task;
    }

    /**
     * Always posts, so the runnable runs after the current main thread work even when called on
     * the main thread.
     */
    public static Cancellable postToMainThread(Runnable runnable) {
        CancellableTask task = new CancellableTask(runnable);
        MAIN_HANDLER.post(task);
        return task;
    }

    public static Cancellable delayOnMainThread(Runnable runnable, long delayMillis) {
        CancellableTask task = new CancellableTask(runnable);
        MAIN_HANDLER.postDelayed(task, delayMillis);
        return task;
    }

    /**
     * The UI runnable is posted once the background runnable has returned, even if it threw.
     */
    public static Cancellable runInBackgroundThenUi(final Runnable backgroundRunnable, final Runnable uiRunnable) {
        final CancellableTask uiTask = new CancellableTask(uiRunnable);
        BACKGROUND.execute(() -> {
            try {
                if (!uiTask.isCancelled()) {
                    backgroundRunnable.run();
                }
            } finally {
                MAIN_HANDLER.post(uiTask);
            }
        });
        return uiTask;
    }

    public static ThreadPoolExecutor newThreadExecutor(int threads) {
        return new ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * The outcome of one parallel task: its result, or null and the throwable it threw.
     */
    public static class ParallelResult {
        public Object result;
        public Throwable throwable;
    }

    /**
     * Starts every task at once on its own thread and returns when all have finished, with the
     * results in the order of the tasks.
     */
    public static ParallelResult[] runTasksInParallel(String name, Callable<?>[] tasks) {
        ExecutorService executor = Executors.newFixedThreadPool(Math.max(1, tasks.length), runnable -> new Thread(runnable, name));
        try {
            Future<?>[] futures = new Future[tasks.length];
            for (int i = 0; i < tasks.length; i++) {
                futures[i] = executor.submit(tasks[i]);
            }
            ParallelResult[] results = new ParallelResult[tasks.length];
            for (int i = 0; i < tasks.length; i++) {
                results[i] = new ParallelResult();
                try {
                    results[i].result = futures[i].get();
                } catch (java.util.concurrent.ExecutionException e) {
                    results[i].throwable = e.getCause();
                } catch (InterruptedException e) {
                    results[i].throwable = e;
                    Thread.currentThread().interrupt();
                }
            }
            return results;
        } finally {
            executor.shutdown();
        }
    }

    public static void looperPrepare() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }

    public static void looperLoop() {
        Looper.loop();
    }

    public static void looperStop() {
        Looper looper = Looper.myLooper();
        if (looper != null && looper != Looper.getMainLooper()) {
            looper.quit();
        }
    }
}
