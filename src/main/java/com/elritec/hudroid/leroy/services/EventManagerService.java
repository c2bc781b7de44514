/*
 * Brings the data for events with video up to date in three steps: the thumbnail in the image
 * loader's disk cache, the metadata from the API, and the swift video downloaded to a local file.
 * Each event's work runs as a SyncAllEventDataTask on a single-thread executor, so tasks run one
 * at a time in queue order. mTaskMap maps each executor Future back to its task, which lets the
 * waiting queue be read as tasks and reordered. A prioritized request cancels the running task,
 * replaces the executor and resubmits fresh tasks in the new order. Progress, start and completion
 * are posted to the main thread as bus events.
 */
package com.elritec.hudroid.leroy.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.elritec.hudroid.core.BaseService;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.daos.EventDao;
import com.elritec.logging.Hudlog;
import com.elritec.hudroid.core.models.apiv2.leroy.Event;
import com.elritec.hudroid.core.utilities.FileHelper;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.utilities.Util;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.leroy.controllers.EventsController;
import com.elritec.hudroid.leroy.events.DownloadSwiftVideoCompletedEvent;
import com.elritec.hudroid.leroy.events.DownloadSwiftVideoProgressEvent;
import com.elritec.hudroid.leroy.events.RefreshEventCompletedEvent;
import com.elritec.hudroid.leroy.events.RefreshEventStartedEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class EventManagerService extends BaseService {

    private static final String TAG = EventManagerService.class.getSimpleName();
    private static final boolean DEBUG = false;
    private final IBinder binder = new LocalBinder(this);
    /**
     * Static, so the record of refreshed events outlasts a single service instance within the
     * process. The synchronized wrapper is needed because ids are added on the executor thread and
     * read on the caller's thread.
     */
    private static List<String> mUpdatedEventIds = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Replaced whenever the queue is reordered, so other code should not hold on to an old
     * reference.
     */
    private ThreadPoolExecutor mExecutor;
    private Map<Future<?>,SyncAllEventDataTask> mTaskMap;
    /**
     * Set by a task when it starts running and cleared by it on exit; tasks that are still waiting
     * are found only in the executor queue.
     */
    SyncAllEventDataTask mCurrentTask;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One worker thread means at most one task runs at a time, in submission order.
        mExecutor = ThreadManager.newThreadExecutor(1);
        mTaskMap = new HashMap<Future<?>,SyncAllEventDataTask>();
        // Registration is what lets onEventMainThread receive the progress events this service
        // posts.
        mEventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts the running task, which cacheSwiftVideo notices between chunks.
        mExecutor.shutdownNow();
        mEventBus.unregister(this);
    }

    public void loadDataForEvents(List<Event> events) {
        // Events without video are skipped because the cache checks read fields of event.video.
        // The rest are queued without priority.
        if (events != null) {
            for (Event event : events) {
                if (event.video != null) {
                    queueSyncAllEventDataTask(event, false);
                }
            }
        }
    }

    public void queueSyncAllEventDataTask(Event event, boolean prioritize) {
        // A task is built only if at least one of the three steps is still missing for this event.
        if (!isMetadataSynced(event) || !isThumbnailCached(event) || !isSwiftVideoCached(event)) {
            event.refresh();
            SyncAllEventDataTask task = new SyncAllEventDataTask(this, event);

            // Only waiting tasks are listed; the running one is held in mCurrentTask. Tasks
            // compare equal by eventId.
            List<SyncAllEventDataTask> existingTasks = executorQueueAsTaskList();
            if (prioritize == false) {
                // Without priority a task is appended only if the same event is neither running
                // nor waiting, so repeated requests collapse into one.
                if (
                    task.equals(mCurrentTask) == false
                    && existingTasks.contains(task) == false
                ) {
                    submitTask(task);
                }
            } else {
                boolean taskChanged = false;
                if (mCurrentTask != null) {
                    String name = mCurrentTask.event.name;
                }
                // If the event is already running, the queue is left alone. Example: A is running,
                // queue [B, C], C is prioritized: removing C gives [B], adding A gives [A, B],
                // adding C gives [C, A, B].
                if (task.equals(mCurrentTask) == false) {
                    dumpQueue(existingTasks);
                    if (existingTasks.remove(task)) {
                        taskChanged = true;
                    }
                    // Requeue the running task right after the prioritized one
                    if (mCurrentTask != null) {
                        // A fresh instance is needed because the running one is about to be
                        // cancelled and its Future is finished.
                        existingTasks.add(0, new SyncAllEventDataTask(this, mCurrentTask.event));
                    }
                    existingTasks.add(0, task);
                    taskChanged = true;
                    dumpQueue(existingTasks);
                }

                if (taskChanged) {
                    if (mCurrentTask != null) {
                        // cancel(true) interrupts the worker thread; the task checks isCancelled
                        // between steps.
                        mCurrentTask.future.cancel(true);
                    }
                    // Restart the executor with the reordered queue
                    mExecutor.shutdownNow();
                    mTaskMap.clear();
                    mExecutor = ThreadManager.newThreadExecutor(1);
                    for (SyncAllEventDataTask t : existingTasks) {
                        submitTask(new SyncAllEventDataTask(this, t.event));
                    }
                }
            }
        }
    }

    protected void submitTask(SyncAllEventDataTask task) {
        // Finished futures are pruned first so the map keeps only work that is still pending or
        // running.
        Iterator<Future<?>> iterator = mTaskMap.keySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDone()) {
                iterator.remove();
            }
        }
        Future<?> future = mExecutor.submit(task);
        // The task keeps its own Future so that isCancelled can see a cancel(true) made through
        // it.
        task.future = future;
        mTaskMap.put(future, task);
    }

    protected List<SyncAllEventDataTask> executorQueueAsTaskList() {
        List<SyncAllEventDataTask> taskList = new ArrayList<SyncAllEventDataTask>();
        // ThreadPoolExecutor.submit queues the Future wrapper it returns, not the task itself, so
        // each queue entry is cast to Future and mapped back to its task through mTaskMap.
        Iterator<Runnable> iterator = mExecutor.getQueue().iterator();
        while (iterator.hasNext()) {
            Future<?> task = (Future<?>)iterator.next();
            taskList.add(mTaskMap.get(task));
        }
        return taskList;
    }

    protected void dumpQueue(List<SyncAllEventDataTask> taskList) {
    }

    protected boolean isMetadataSynced(Event event) {
        // Counts only events refreshed by this process, so each event's metadata is fetched at
        // most once per process unless a fetch returns nothing.
        return mUpdatedEventIds.contains(event.eventId);
    }

    protected boolean isThumbnailCached(Event event) {
        // An event with no thumbnail URL counts as cached; otherwise the image loader's disk cache
        // is looked up by that URL.
        return event.video.thumbnailPath == null || ImageLoader.getInstance().getDiskCache().get(event.video.thumbnailPath) != null;
    }

    protected boolean isSwiftVideoCached(Event event) {
        // An event with no remote swift path counts as cached; otherwise any stored localSwiftPath
        // counts, without checking the file on disk.
        return event.video.swiftPath == null || event.localSwiftPath != null;
    }

    public void cacheSwiftVideo(Event event) throws InterruptedException {
        File f = FileHelper.getSwiftVideoCacheFile(this, event);
        if (!isSwiftVideoCached(event)) {
            boolean success = true;
            HttpURLConnection urlConnection = null;
            BufferedInputStream is = null;
            BufferedOutputStream os = null;

            try {
                URL url = new URL(event.video.swiftPath);
                urlConnection = (HttpURLConnection) url.openConnection();

                int statusCode = urlConnection.getResponseCode();
                // A status other than 200 becomes an IOException, which is reported and swallowed
                // below. No path is saved, so a later sync tries again.
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    throw new IOException(String.format("Response code %d received from server", statusCode));
                }

                int fileLength = urlConnection.getContentLength();
                is = new BufferedInputStream((urlConnection.getInputStream()));

                if (!FileHelper.prepareFileForWriting(f)) {
                    throw new IOException(String.format("Failed to prepare file for writing {path=%s}", f.getAbsolutePath()));
                }

                os = new BufferedOutputStream(new FileOutputStream(f));
                byte[] buffer = new byte[8096];
                int len;
                int downloaded = 0;
                int previous = 0;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);

                    // Checked after every chunk, so a cancel(true) stops the copy within one
                    // buffer. The streams are closed in finally before the exception propagates.
                    if(Thread.interrupted()) {
                        throw new InterruptedException();
                    }

                    downloaded += len;
                    // Whole-number percentage of the bytes received. Example: 4,000,000 of
                    // 8,000,000 bytes gives 50. An event is posted only when this value rises.
                    int progress = (int) ((double) downloaded / (double) fileLength * 100);
                    if (progress > previous) {
                        postOnMainThread(new DownloadSwiftVideoProgressEvent(event, progress));
                        previous = progress;
                    }
                }
            } catch (InterruptedException e) {
                success = false;
                // Rethrown so the task's run method can stop and clear itself; localSwiftPath
                // stays unset, so a later sync downloads again.
                throw e;
            } catch (IOException e) {
                success = false;
                Hudlog.reportException(e);
            } finally {
                if (is != null) {
                    Util.closeQuietly(is);
                }
                if (os != null) {
                    Util.closeQuietly(os);
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            // The path is recorded only when the whole stream was copied without an IOException or
            // an interruption.
            if (success) {
                // Reload event before saving the local path
                event.refresh();

                event.localSwiftPath = f.getAbsolutePath();
                DatabaseManager.getDao(Event.class).update(event);
                postOnMainThread(new DownloadSwiftVideoCompletedEvent(event));
            }

            // Catches an interrupt that arrives after the loop. Thread.interrupted also clears the
            // flag.
            if(Thread.interrupted()) {
                throw new InterruptedException();
            }
        }
    }

    /**
     * Makes a synchronous API call on the executor thread. The started event is posted even when
     * the call returns nothing; in that case no completion event follows and the id is not
     * recorded, so the fetch is retried later. updateEventFromApi carries the local video path
     * over before the row is overwritten.
     */
    public void syncEventMetadata(Event event) {
        if (!isMetadataSynced(event)) {
            postOnMainThread(new RefreshEventStartedEvent(event));
            Event response = (Event) HudlHttpClient.getEvent(event.teamId, event.eventId).makeSyncRequest().response;
            if (response != null) {
                EventsController.updateEventFromApi(response);
                DatabaseManager.getDao(Event.class).update(response);
                EventDao.updateMarks(response);
                mUpdatedEventIds.add(event.eventId);
                postOnMainThread(new RefreshEventCompletedEvent(response));
            }
        }
    }

    public void cacheThumbnail(Event event) {
        if (!isThumbnailCached(event)) {
            // Loads the image synchronously on the executor thread; isThumbnailCached later relies
            // on the image loader's disk cache holding it by the same URL.
            ImageLoader.getInstance().loadImageSync(event.video.thumbnailPath);
        }
    }

    public void onEventMainThread(DownloadSwiftVideoProgressEvent event) {
        if (event.progress == 25) {
        } else if (event.progress == 50) {
        } else if (event.progress == 75) {
        } else if (event.progress == 100) {
        }
    }

    /**
     * A task is equal to another when both have the same event id, which is what the contains and
     * remove calls on the queue list depend on.
     */
    static class SyncAllEventDataTask implements Runnable {
        final EventManagerService service;
        Event event;
        Future<?> future;
        public SyncAllEventDataTask(EventManagerService service, Event event) {
            this.service = service;
            this.event = event;
        }
        @Override
        public void run() {
            // This is cleared on every exit path below, unless a newer task has replaced it.
            synchronized (service) { service.mCurrentTask = this; }

            // The steps run as thumbnail, then metadata, then video. Cancellation is checked
            // between steps; only the video download can stop partway through.
            service.cacheThumbnail(event);
            if (isCancelled()) {
                logInterruption("cacheThumbnail");
                clearCurrentTask();
                return;
            }

            service.syncEventMetadata(event);
            if (isCancelled()) {
                logInterruption("syncEventMetadata");
                clearCurrentTask();
                return;
            }

            try {
                service.cacheSwiftVideo(event);
            } catch (InterruptedException e) {
                logInterruption("cacheSwiftVideo");
                clearCurrentTask();
                return;
            }
            clearCurrentTask();
        }

        private void clearCurrentTask() {
            synchronized (service) {
                // A task clears mCurrentTask only if the field still points to itself, so it never
                // wipes a task that has replaced it after a priority restart.
                if (service.mCurrentTask == this) {
                    service.mCurrentTask = null;
                }
            }
        }

        protected boolean isCancelled() {
            // future is null until submitTask assigns it, and in that case the task is treated as
            // not cancelled.
            return future != null && future.isCancelled();
        }

        protected void logInterruption(String method) {
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof SyncAllEventDataTask) {
                return event.eventId.equals(((SyncAllEventDataTask) obj).event.eventId);
            }
            return false;
        }
    }

    public static class LocalBinder extends Binder {
        final EventManagerService service;
        public LocalBinder(EventManagerService service) {
            super();
            this.service = service;
        }
        /**
         * Binding through onBind returns this binder, which gives callers direct access to the
         * service object.
         */
        public EventManagerService getService() {
            return service;
        }
    }
}
