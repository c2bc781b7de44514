package com.elritec.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs blocking app code on a worker thread, as the app does, while the test thread keeps the main
 * looper going (Volley delivers its results there).
 */
public final class MainLooperWait {
    private MainLooperWait() {
    }

    public static <T> T offMainThread(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task, "test-worker").start();
        long deadline = System.currentTimeMillis() + 20_000;
        while (!task.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        T result = task.get(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }
}
