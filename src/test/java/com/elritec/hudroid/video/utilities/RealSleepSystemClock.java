package com.elritec.hudroid.video.utilities;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's clock makes SystemClock.sleep return at once (it only moves the fake clock). On a
 * device it blocks the thread for the given time, ignoring interrupts; the usage tracker's
 * counting thread relies on that (its endless loop would otherwise race the clock on, firing the
 * players' timeouts at once), so every test sleeps for real (robolectric.properties).
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        long end = System.currentTimeMillis() + millis;
        boolean interrupted = false;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
