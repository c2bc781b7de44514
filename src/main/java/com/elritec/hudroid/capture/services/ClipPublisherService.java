/*
 * Runs an Android bound service that uploads capture clips on a worker pool, with one
 * ClipPublisherManager per clip id. Upload requests arrive as CaptureClipUploadRequestEvent on the
 * main thread and are queued unless a listed manager already holds that clip. Completions arrive
 * as CaptureClipDoneUploading on a background thread, which trims finished managers and, once none
 * remain, rescans the database for clips still pending. Clips that reported done are remembered in
 * mClipsAttempted so the rescan skips them, and the service unbinds and stops itself when a rescan
 * adds nothing or the user logs out.
 */
package com.elritec.hudroid.capture.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.capture.events.CaptureClipDoneUploading;
import com.elritec.hudroid.capture.events.CaptureClipUploadRequestEvent;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.core.BaseService;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.events.LoggedOutEvent;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.utilities.NetworkUtility;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.logging.Hudlog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

import com.google.common.collect.ImmutableList;

import de.greenrobot.event.EventBus;

public class ClipPublisherService extends BaseService {
    private static final String TAG = "ClipPublisherService";

    private ThreadPoolExecutor mExecutor;
    /**
     * Managers handed to the executor and not yet trimmed; a clip id present here blocks a second
     * upload of the same clip.
     */
    private final ConcurrentLinkedQueue<ClipPublisherManager> mClipPublisherManagerList = new ConcurrentLinkedQueue<>();
    private final IBinder binder = new LocalBinder();
    /**
     * Ids of clips that reported done during this service's life. It is synchronized because the
     * background event thread adds to it and the main thread removes from it.
     */
    private final Set<Integer> mClipsAttempted = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * Static, so the counter is shared across service instances and keeps rising after the service
     * is recreated; the thread factory reads and bumps it under the class lock.
     */
    private static int mThreadId;

    // This is used to give each thread created by ClipPublisherService
    // an incremental id.
    public static int getThreadId() {
        return mThreadId;
    }
    public static void setThreadId(int id) {
        mThreadId = id;
    }

    /**
     * Public entry used by uploadAllClips; it returns the same list as getClipsToUpload.
     */
    public static List findClipsToUpload() {
        return getClipsToUpload();
    }

    /**
     * Returns the current user's capture clips whose publish status is not
     * THUMBNAILS_UPLOADED, or where the user has manually started the upload.
     *
     * Returns an empty list if there is no user or the connection isn't
     * good enough for mobile capture.
     */
    private static List<CaptureClip> getClipsToUpload() {
        List<CaptureClip> clips = new ArrayList<>();

        SessionManager sessionManager = Injections.get(SessionManager.class);
        User user = sessionManager.getUser();

        // If the user hasn't chosen the correct network to capture
        // over, then don't build the upload list.
        if (user == null || !NetworkUtility.hasConnectionGoodEnoughForMobileCapture()) {
            return clips;
        }

        try {
            /**
             *
             *  ==========================================================
             *  ==========================================================
             *  ==========================================================
             *  ==========================================================
             *  ==========================================================
             *  WARNING! DO NOT CHANGE THE ORDER BY WITHOUT GREAT CAUTION
             *  ==========================================================
             *  ==========================================================
             *  ==========================================================
             *  ==========================================================
             *  ==========================================================
             *
             */
            // sort by user started first - ascending is false
            for (CaptureClip clip : CaptureClip.getDao()
                                            .queryBuilder()
                                            .orderBy("user_started_upload", false)
                                            .where().eq("user_id", user.userId)
                                            .query()) {


                // Keeps every clip the user started, whatever its status, plus any clip not yet at
                // THUMBNAILS_UPLOADED; a clip at THUMBNAILS_UPLOADED with userStartedUpload false
                // is left out.
                if (clip.userStartedUpload || clip.publishStatus != CaptureClip.PublishStatus.THUMBNAILS_UPLOADED.value) {
                    // Appending preserves the query order, so user-started clips are handed out
                    // first when uploadAllClips or the rescan walk this list.
                    clips.add(clip);
                }
            }

            Hudlog.i("Found " + clips.size() + " not uploaded capture clips, service was " + (clips.size() == 0 ? "not " : "") + "started");
        } catch (SQLException e) {
            // A query failure is reported, and whatever was collected so far is returned, possibly
            // empty; the done handler then treats an empty list as nothing left to upload.
            Hudlog.reportException(e);
        }

        return clips;
    }

    /**
     * Ensure the java side isn't uploading the same clip in a different thread.
     *
     * @param clipId The clipId that we're thinking about uploading
     * @return Will return true if the list contains the given clip.
     */
    private boolean listContainsClipId(int clipId) {
        // Linear scan over the live queue. Its iterator is weakly consistent, so managers added or
        // removed concurrently may or may not be seen.
        for (ClipPublisherManager clipPublisherManager : mClipPublisherManagerList) {
            if (clipPublisherManager.getCaptureClipId() == clipId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Remove clip upload managers that are completed.
     */
    private void trimPublisherList() {
        // Locking the queue serializes trims coming from both event threads; listContainsClipId
        // and the add calls do not take this lock.
        synchronized (mClipPublisherManagerList) {
            // Iterate over a copy so removing from the queue is safe
            Iterator iterator = ImmutableList.copyOf(mClipPublisherManagerList).iterator();
            while (iterator.hasNext()) {
                ClipPublisherManager manager = (ClipPublisherManager) iterator.next();
                // Only finished managers are dropped, so a clip whose upload is still running
                // keeps blocking duplicates.
                if (manager.isFinished()) {
                    Hudlog.i(TAG, "Removing " + manager.getCaptureClipId() + " from executing list.");
                    mClipPublisherManagerList.remove(manager);

                    // TODO This could be an emergency backup measure,
                    // what if we don't reach CaptureClipDoneUploading in the event bus somehow
                }
            }
        }
    }

    public class LocalBinder extends Binder
    {
        public ClipPublisherService getService() {
            return ClipPublisherService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The Wi-Fi lock is held for the service's lifetime and released in onDestroy.
        setWifiLock(true, "com.elritec.hudroid.video.services.ClipPublisherService");
        // setThreadFactory affects threads the pool creates from then on, so the names and the
        // handler below apply to workers started after this call.
        mExecutor = ThreadManager.newThreadExecutor(3);
        // Reports any throwable that escapes an upload task instead of leaving it to the default
        // handler.
        final Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Hudlog.reportException(throwable);
            }
        };
        mExecutor.setThreadFactory(new ThreadFactory() {

            @Override
            public Thread newThread(Runnable r) {
                Thread result = new Thread(r);
                int threadId;
                // The class lock makes the read and increment atomic across pools, giving names
                // like ClipPublisherService-0, then ClipPublisherService-1.
                synchronized (ClipPublisherService.class) {
                    threadId = ClipPublisherService.getThreadId();
                    ClipPublisherService.setThreadId(threadId+1);
                }
                result.setName(TAG+"-"+threadId);
                result.setUncaughtExceptionHandler(handler);
                return result;
            }
        });
        // Registration comes last, so the event handlers below never run before the executor
        // exists.
        mEventBus.register(this);
    }

    /**
     * Synchronized on the service, sharing the lock with the rescan block in
     * onEventBackgroundThread, so the contains check and the add cannot interleave with it.
     */
    public synchronized void onEventMainThread(CaptureClipUploadRequestEvent requestEvent)
    {
        Hudlog.i(TAG, "onEvent()->CaptureClipUploadRequestEvent");
        ClipPublisherManager upload = new ClipPublisherManager(requestEvent.captureClipId);

        // Trimming first lets a clip whose previous manager has finished upload again instead of
        // being rejected as already going.
        trimPublisherList();

        if(!listContainsClipId(requestEvent.captureClipId))
        {
            // An explicit request clears the done mark, so a later rescan may pick this clip again
            // if it is still pending.
            mClipsAttempted.remove(requestEvent.captureClipId);
            mClipPublisherManagerList.add(upload);

            mExecutor.execute(upload);
        }
        else
        {
            Hudlog.i(TAG, requestEvent.captureClipId + " - Rejecting upload, it's already going");
        }
    }

    public void onEventBackgroundThread(CaptureClipDoneUploading eventStop) {
        // Marking the clip before the rescan stops a just-finished clip that still matches the
        // pending query from being requeued.
        mClipsAttempted.add(eventStop.captureClipId);
        trimPublisherList();

        // TODO running? Make sure we're not running clip upload manager stuff

        Hudlog.i(TAG, "Clip reported uploaded.");

        // Only a completion that leaves no managers listed triggers a rescan; while others remain,
        // their own completions come back here.
        if(mClipPublisherManagerList.isEmpty())
        {
            // Wait briefly before checking for more clips to upload.
            SystemClock.sleep(1000);

            List<CaptureClip> clips= getClipsToUpload();
            int addedClipCounter = 0;
            synchronized (this) {
                for(CaptureClip clipToUpload : clips) {
                    // Example: clip 7 just finished and the rescan returns 7 and 9. Clip 7 is in
                    // mClipsAttempted and is skipped, 9 is queued, the counter becomes 1, and the
                    // service stays up.
                    if(mClipsAttempted.contains(clipToUpload.id) || listContainsClipId(clipToUpload.id)) {
                        continue;
                    }
                    addedClipCounter++;
                    ClipPublisherManager upload = new ClipPublisherManager(clipToUpload.id);
                    mClipPublisherManagerList.add(upload);
                    mExecutor.execute(upload);
                }
            }
            // Zero means every pending clip was already attempted or running, or the query
            // returned nothing, so the service unbinds and stops.
            if(addedClipCounter == 0) {
                Hudlog.i(TAG, "Empty queue, requesting shutdown");
                HudlApplication.unbindUploadService();
                stopSelf();
            } else {
                Hudlog.i("Found another " + clips.size() + " clips to upload.");
            }

        }
    }

    public void onEventMainThread(LoggedOutEvent logout) {
        Hudlog.d(TAG, "Purging future clip upload tasks because user is logging out.");
        // ThreadPoolExecutor.purge removes cancelled Future tasks still in the work queue.
        // Stopping is deferred 100 ms on the main thread, and onDestroy then calls shutdownNow.
        mExecutor.purge();
        ThreadManager.delayOnMainThread(new Runnable() {
            @Override
            public void run() {
                Hudlog.d(TAG, "Shutting down upload service due to logout.");
                HudlApplication.unbindUploadService();
                stopSelf();
            }
        }, 100);
    }

    /**
     * Posts one upload request per pending clip from a background thread, because building the
     * list queries the database. The requests reach this service only while an instance is
     * registered on the bus.
     */
    public static void uploadAllClips() {
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                EventBus bus = Injections.get(EventBus.class);
                for (CaptureClip clip : (List<CaptureClip>) ClipPublisherService.findClipsToUpload()) {
                    bus.post(new CaptureClipUploadRequestEvent(clip.id, clip.userStartedUpload));
                }
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // Unregistering before shutdownNow stops new events from submitting to a pool that is
        // shutting down; shutdownNow interrupts running uploads and drops queued ones.
        mEventBus.unregister(this);
        setWifiLock(false, null);
        mExecutor.shutdownNow();
        super.onDestroy();
    }
}
