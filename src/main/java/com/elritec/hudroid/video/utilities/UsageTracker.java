/*
 * Counts watched seconds on one background thread and hands them in batches to postUsage on
 * another; the constructor starts both before any subclass constructor body runs. startTracking
 * and stopTracking flip the flag that the counting thread reads each second. Subclasses choose the
 * batch interval and whether counting is allowed. destroy interrupts both threads; the update
 * thread then posts what is left and clears mIsAlive, which ends both loops.
 */
package com.elritec.hudroid.video.utilities;

import android.os.SystemClock;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.logging.Hudlog;

public abstract class UsageTracker {
    private final String TAG = "UsageTracker";

    /**
     * Read while the superclass constructs, before subclass instance fields are set, so the
     * subclass must return a value that does not depend on them.
     */
    private final int TRACKING_UPDATE_INTERVAL = this.getUsageTrackingUpdateIntervalMillis();

    private volatile boolean mIsAlive = true;

    private boolean mIsWatchingVideo = false;

    /**
     * Guarded by the UsageTracker.this monitor: the counting thread adds to it, and the update
     * thread takes it and resets it.
     */
    private int mSecondsWatched = 0;

    private Thread mTrackingThread;

    private Thread mUpdateThread;

    protected User mUser;


    public UsageTracker(final User user) {
        super();

        this.mUser = user;

        this.mTrackingThread = new Thread(new TrackingThread());
        this.mTrackingThread.start();

        this.mUpdateThread = new Thread(new UpdateThread());
        this.mUpdateThread.start();

        Hudlog.d(TAG, "UsageTracker() created");
    }


    public void destroy() {
        Hudlog.d(TAG, "destroy()");

        this.mTrackingThread.interrupt();
        this.mUpdateThread.interrupt();
    }


    public abstract int getUsageTrackingUpdateIntervalMillis();


    public abstract void postUsage(final int secondsWatched);


    public abstract boolean shouldTrackUsage();


    public void startTracking() {
        Hudlog.d(TAG, "startTracking()");

        this.mIsWatchingVideo = true;
    }


    public void stopTracking() {
        Hudlog.d(TAG, "stopTracking()");

        this.mIsWatchingVideo = false;
    }

    public class TrackingThread implements Runnable {
        @Override
        public void run() {
            while (mIsAlive) {
                // SystemClock.sleep does not end on interrupt, so this loop stops only when the
                // update thread clears mIsAlive.
                SystemClock.sleep(1000);

                if (mIsWatchingVideo && shouldTrackUsage()) {
                    synchronized (UsageTracker.this) {
                        mSecondsWatched++;
                    }
                }
            }

            Hudlog.d(TAG, "TrackingThread destroyed.");
        }
    }

    public class UpdateThread implements Runnable {
        @Override
        public void run() {
            while (mIsAlive) {
                final String authToken;
                // Without a user or token the counter is neither read nor reset, so seconds keep
                // adding up until a token appears.
                if (mUser != null) {
                    authToken = mUser.getAuthToken();
                } else {
                    authToken = null;
                }

                try {
                    Thread.sleep(TRACKING_UPDATE_INTERVAL);

                    if (authToken != null) {
                        final int secondsWatched;
                        // Read and reset under one lock, so a tick landing between the two steps
                        // is neither lost nor counted twice.
                        synchronized (UsageTracker.this) {
                            secondsWatched = mSecondsWatched;
                            mSecondsWatched = 0;
                        }
                        if (secondsWatched > 0) {
                            postUsage(secondsWatched);
                        }
                    }
                } catch (final InterruptedException e) {
                    // POST ANY REMAINING SECONDS BEFORE STOPPING:
                    if (authToken != null && mSecondsWatched > 0) {
                        postUsage(mSecondsWatched);
                    }

                    // THREAD HAS BEEN INTERRUPTED:
                    mIsAlive = false;
                }
            }

            Hudlog.d(TAG, "UpdateThread destroyed.");
        }
    }
}
