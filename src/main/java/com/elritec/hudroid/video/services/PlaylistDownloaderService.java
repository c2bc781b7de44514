/*
 * Downloads playlist clip videos and thumbnails into app-specific external storage so they can be
 * watched offline. A download request arrives on the event bus: the service fetches the clip table
 * and annotations, marks each clip angle that is not yet queued as QUEUED in the database, checks
 * free space, stores the table and submits one task per file to a small thread pool. Each worker
 * waits while the device is offline, tries the video and both thumbnails up to three times each,
 * then marks the angle downloaded or requeues it. Once every angle of a playlist is done, the
 * playlist is marked complete, and the service stops when the queue empties. A timer samples byte
 * progress into shared stats, posts them as a sticky event and pushes them to the notification,
 * while mQueuedPlaylists is shared by the timer, the event handlers and the workers.
 */
package com.elritec.hudroid.video.services;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.elritec.base.clients.api.rest.VideoApiClient;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.base.clients.local_storage.models.video.ClipAngle;
import com.elritec.base.clients.local_storage.models.video.ClipsTable;
import com.elritec.base.clients.local_storage.models.video.MediaFile;
import com.elritec.base.clients.local_storage.models.video.Playlist;
import com.elritec.base.clients.local_storage.models.video.annotations.AnnotationMap;
import com.elritec.base.clients.local_storage.repositories.PlaylistRepository;
import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.NetworkListener;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.base.mappers.VideoMapper;
import com.elritec.base.models.video.api.response.AnnotationMapResponse;
import com.elritec.base.models.video.api.response.ClipsTableResponse;
import com.elritec.base.utilities.FileHelper;
import com.elritec.base.utilities.Util;
import com.elritec.base.utilities.ValidationException;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.BaseService;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.logging.AppOperations;
import com.elritec.hudroid.core.services.PlaylistService;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.utilities.DiskSpaceHelper;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;
import com.elritec.hudroid.video.events.DownloadPlaylistRequestEvent;
import com.elritec.hudroid.video.events.DownloadPlaylistResponseEvent;
import com.elritec.hudroid.video.events.DownloadedPlaylistDeletedEvent;
import com.elritec.hudroid.video.events.DownloadedPlaylistFinishedEvent;
import com.elritec.hudroid.video.events.DownloadingPlaylistUpdateEvent;
import com.elritec.hudroid.video.events.WatchingVideoEvent;
import com.elritec.hudroid.video.notifications.DownloadCompleteNotification;
import com.elritec.hudroid.video.notifications.DownloadingNotification;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;

public class PlaylistDownloaderService extends BaseService implements NetworkListener {
    /**
     * Pool size while nothing is streaming, and also the fixed core and maximum size the executor
     * is built with.
     */
    private static final int MAX_RUNNING_DOWNLOADS = 3;
    /**
     * Limit applied while WatchingVideoEvent reports that video is playing.
     */
    private static final int MAX_RUNNING_DOWNLOADS_WHILE_STREAMING = 1;

    /* Minimum size we will leave on the SDcard after downloads in BYTES */
    private static final int SDCARD_FREE_SPACE = 10 * 1024 * 1024;

    /**
     * Lazily injected and cast to SessionManager at each getValue() call.
     */
    private final Lazy mSessionManager = Injections.inject(SessionManager.class);

    /**
     * Lazily injected and cast to PlaylistService at each getValue() call; used to set the
     * playlist download state.
     */
    private final Lazy playlistService = Injections.inject(PlaylistService.class);

    /**
     * Playlists whose files are being fetched. It is a copy-on-write list, so the timer thread,
     * event handlers and worker threads can iterate it while others add or remove entries. Entries
     * leave when downloadClip finds them complete or when a deletion event cancels them.
     */
    private List<DownloadablePlaylist> mQueuedPlaylists;
    /**
     * Ids of requests still being prepared (clip table fetch, database marking). Together with the
     * queue it drops duplicate requests, and postPlaylistDownloadStatus removes the id on every
     * exit path.
     */
    private List<String> mProcessingPlaylists;

    private DownloadThreadManager mDownloadThreadManager;
    private DownloadingNotification mDownloadingNotification;
    /**
     * Last snapshot from the 100 ms timer task; null until the first snapshot is taken. It is read
     * by the notification task and by finishedDownloading.
     */
    private DownloadStats mLatestDownloadStats;
    private Timer mTimer;

    private int mMaxRunningDownloads;
    /**
     * Held while the device is offline; workers lock and at once unlock it in downloadClip, so
     * they block until it is released on reconnect.
     */
    private Lock mNoInternetLock;
    /**
     * Keeps lock and unlock paired, so repeated callbacks reporting the same connection state do
     * not lock or unlock a second time.
     */
    private boolean mNoInternetLockActive = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Hudlog.i("PlaylistDownloaderService onCreate()");
        mMaxRunningDownloads = MAX_RUNNING_DOWNLOADS;
        mDownloadThreadManager = new DownloadThreadManager();
        mQueuedPlaylists = new CopyOnWriteArrayList<>();
        mProcessingPlaylists = new ArrayList<>();
        // Registration lets the onEventMainThread and onEventBackgroundThread handlers below
        // receive posted events.
        mEventBus.register(this);
        mDownloadingNotification = new DownloadingNotification(this);
        mNoInternetLock = new ReentrantLock();
        // Connectivity callbacks from here drive mNoInternetLock through onInternetStatusChanged.
        NetworkListenerUtility.addListener(this);
        // Sampling starts immediately, but both timer tasks do nothing while the queue is empty or
        // no worker is active.
        setupTimer();
        // Wifi lock held for the service's lifetime and released in onDestroy.
        setWifiLock(true, "com.elritec.hudroid.video.services.PlaylistDownloaderService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Hudlog.i("PlaylistDownloaderService onDestroy()");
        mEventBus.unregister(this);
        NetworkListenerUtility.removeListener(this);
        mTimer.cancel();
        // shutdownNow interrupts running workers and discards queued tasks, so pending downloads
        // are dropped rather than finished.
        mDownloadThreadManager.mExecutor.shutdownNow();
        setWifiLock(false, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Local binding only: clients call LocalBinder.getService() to get this instance directly.
        return binder;
    }

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public PlaylistDownloaderService getService() {
            return PlaylistDownloaderService.this;
        }
    }

    /**
     * Delivered on the main thread by the event bus naming convention; switches between 3 and 1
     * concurrent downloads.
     */
    public void onEventMainThread(WatchingVideoEvent event) {
        Hudlog.i("WatchingVideoEvent() -> " + event.watching);
        if (event.watching) {
            mMaxRunningDownloads = MAX_RUNNING_DOWNLOADS_WHILE_STREAMING;
        } else {
            mMaxRunningDownloads = MAX_RUNNING_DOWNLOADS;
        }
        // Resizes the live pool; running downloads continue and the new limit applies as workers
        // take queued tasks.
        mDownloadThreadManager.updateMaxConcurrent();
    }

    public void onEventMainThread(DownloadedPlaylistDeletedEvent event) {
        Hudlog.i("DownloadedPlaylistDeletedEvent() -> " + event.playlistId);
        // A null id cannot match any queued entry, so return before scanning.
        if (event.playlistId == null) {
            return;
        }

        DownloadablePlaylist pl = null;
        for (DownloadablePlaylist p : mQueuedPlaylists) {
            if (p.playlistId.equals(event.playlistId)) {
                pl = p;
                break;
            }
        }

        if (pl != null) {
            // The flag is set before removal so in-flight workers stop their read loop, and tasks
            // still queued for this playlist return early in downloadClip.
            pl.cancelled.set(true);
            mQueuedPlaylists.remove(pl);
        }

        // Also runs when the deleted playlist was never queued, so a deletion with an empty queue
        // still ends the service.
        if (mQueuedPlaylists.size() == 0) {
            finishedDownloading();
        }
    }

    /**
     * Runs on a background thread because it makes network requests and database writes. Every
     * path past the duplicate checks ends in postPlaylistDownloadStatus, which clears the id
     * recorded below and posts the result.
     */
    public void onEventBackgroundThread(DownloadPlaylistRequestEvent event) {
        Hudlog.i("DownloadPlaylistRequestEvent");
        // If we've already queued this for download return early
        for (DownloadablePlaylist p : mQueuedPlaylists) {
            if (p.playlistId.equals(event.playlist.playlistId)) {
                return;
            }
        }

        for (String s : mProcessingPlaylists) {
            if (s.equals(event.playlist.playlistId)) {
                return;
            }
        }

        // Recorded before the slow clip table fetch, so a repeat request arriving meanwhile is
        // dropped by the loop above.
        mProcessingPlaylists.add(event.playlist.playlistId);

        // Only user-started downloads are reported and get failure toasts; update runs with
        // newDownload false fail without a toast.
        if (event.newDownload) {
            // Report new download attempt from user
            reportDownloadAttempt(event.playlist.playlistId);
        }

        // Get the clips table
        ClipsTable clips = getClipsTable(event.playlist);
        // Null means a request or mapping failed; getClipsTable has already reported it.
        if (clips == null) {
            if (event.newDownload) {
                showNetworkError();
            }
            postPlaylistDownloadStatus(event.playlist, null, false);
            return;
        }

        // Create folder for this playlist's files
        File saveDirectory = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + event.playlist.playlistId);
        // mkdirs returns false when the directory already exists, so this fails only if the path
        // is still not a directory afterwards.
        if (!saveDirectory.mkdirs() && !saveDirectory.isDirectory()) {
            Hudlog.e("Mkdir failed: " + saveDirectory.getAbsolutePath());
            reportFailedDownload(event.playlist.playlistId, "onEventBackgroundThread", "Android Download Failure", "Couldn't create folders in SD Card");
            showUnknownError();
            postPlaylistDownloadStatus(event.playlist, clips, false);
            return;
        }

        /* Enumerate through the clips and clip angles
         * Set clip angle state based on what's currently in the DB.
         * Track and store all clip images and files we want to download.
         */
        DownloadablePlaylist downloadablePlaylist = new DownloadablePlaylist(event.playlist.playlistId, event.playlist.name, event.newDownload, event.playlist.teamId);
        // Capacity hint from the clip count only; the list grows to one entry per kept file.
        downloadablePlaylist.clipAngles = new ArrayList<>(clips.clipsList.total);

        // totalDownloadables counts files queued now, and totalExisting counts angles already
        // QUEUED or later; together they separate an empty playlist from one already on disk.
        int totalDownloadables = 0;
        int totalExisting = 0;
        List<ClipAngle> markedAngles = new ArrayList<>();
        for (Clip c : clips.clipsList.clips) {
            for (ClipAngle ca : c.clipAngles) {
                // Reloads the persisted row, so downloadState reflects the database rather than
                // the freshly mapped API copy.
                ClipAngle.getDao().tryRefresh(ca);
                if (ca == null) {
                    continue;
                }
                // Angles at QUEUED or any later state are skipped, so an angle already queued or
                // stored by another playlist is not fetched again.
                if (ca.downloadState >= ClipAngle.DownloadState.QUEUED) {
                    totalExisting += 1;
                } else {
                    // Marked and saved at once so an overlapping request skips this angle;
                    // markedAngles allows rolling back if space runs out.
                    ca.downloadState = ClipAngle.DownloadState.QUEUED;
                    ClipAngle.getDao().update(ca);
                    markedAngles.add(ca);

                    Iterator<MediaFile> it = ca.files.iterator();
                    DownloadableClipAngle lastDca = null;
                    while (it.hasNext()) {
                        MediaFile f = it.next();
                        // Keep only quality 50 files when there are several
                        if (ca.files.size() >= 2 && f.quality != 50) {
                            it.remove();
                            continue;
                        }

                        // The file name is passed as the download URL, while the save path is
                        // built from the playlist and angle ids.
                        lastDca = new DownloadableClipAngle(f.fileSize, ca.clipAngleId, event.playlist.playlistId, f.fileName, downloadablePlaylist);
                        downloadablePlaylist.clipAngles.add(lastDca);
                        // Sum of API file sizes; it is both the free-space requirement and the
                        // progress denominator.
                        downloadablePlaylist.expectedBytes += f.fileSize;
                        totalDownloadables += 1;
                        Hudlog.i("Queueing download for angleId: " + ca.clipAngleId + ", download count for playlist: " + totalDownloadables);
                    }
                    // Thumbnails are attached only to the last entry created for this angle.
                    if (lastDca != null) {
                        // With isLarge true, this entry saves to <angleId>L.jpg; the next one,
                        // with false, saves to <angleId>.jpg.
                        lastDca.smallThumb = new DownloadableThumb(ca.largeThumbnailFileName, event.playlist.playlistId, ca.clipAngleId, true, lastDca);
                        lastDca.largeThumb = new DownloadableThumb(ca.thumbnailFileName, event.playlist.playlistId, ca.clipAngleId, false, lastDca);
                    }
                }
            }
        }
        if (!event.newDownload && totalDownloadables > 0) {
            Hudlog.i("Updating playlist by downloading " + totalDownloadables + " more clips");
        }

        PlaylistRepository pr = Injections.get(PlaylistRepository.class);
        // Nothing new to fetch: a new request either reports zero clips, or links the playlist to
        // angles already on disk and sets state 2, the same value used on completion.
        if (totalDownloadables == 0) {
            if (event.newDownload) {
                if (totalExisting == 0) {
                    showNoClipsToast();
                } else {
                    ((PlaylistService) playlistService.getValue()).setPlaylistDownloadState(event.playlist, 2);
                    pr.linkPlaylistToExistingClips(
                            clips,
                            event.playlist);
                    showPlaylistAlreadyDownloadedToast();
                }
                postPlaylistDownloadStatus(event.playlist, clips, false);
            } else {
                //Playlist was already downloaded and nothing to update.
                postPlaylistDownloadStatus(event.playlist, clips, false);
            }
            return;
        }

        DiskSpaceHelper.DiskStats diskStats = DiskSpaceHelper.getDiskStats();
        // Stats can be null; the space test below then fails and the request takes the no-room
        // branch.
        if (diskStats != null) {
            Hudlog.i("SDCard has " + (diskStats.bytesAvailable / 1024 / 1024) + " MB free, " + (downloadablePlaylist.expectedBytes / 1024 / 1024) + " MB needed to download playlist.");
        }

        // If room on SD card add downloads to queue
        if (diskStats != null && (diskStats.bytesAvailable - SDCARD_FREE_SPACE >= downloadablePlaylist.expectedBytes || !event.newDownload)) {
            ((PlaylistService) playlistService.getValue()).setPlaylistDownloadState(event.playlist, 1);
            Hudlog.i("markPlaylistForDownload()-> " + event.playlist.playlistId);
            pr.storeClipsTableForPlaylist(clips, event.playlist);
            // Queued before tasks are submitted, so a worker that finishes quickly finds the
            // playlist in mQueuedPlaylists and can mark it done.
            mQueuedPlaylists.add(downloadablePlaylist);
            mDownloadThreadManager.downloadPlaylist(downloadablePlaylist);
            postPlaylistDownloadStatus(event.playlist, clips, true);
        } else {
            //No room on SD card.
            for (ClipAngle markedAngle : markedAngles) {
                markedAngle.downloadState = ClipAngle.DownloadState.NOT_DOWNLOADED;
                ClipAngle.getDao().update(markedAngle);
            }
            // The toast shows 0 MB available when no disk stats could be read.
            long bytesAvailable = diskStats != null ? diskStats.bytesAvailable : 0L;
            showNotEnoughSpaceToast(downloadablePlaylist.expectedBytes, bytesAvailable, event.playlist.name);
            postPlaylistDownloadStatus(event.playlist, null, false);
        }
    }

    /**
     * Returns null when the clip table cannot be mapped, after reporting the failure. Annotations
     * are optional: a null annotation response leaves the table without them.
     */
    private ClipsTable getClipsTable(Playlist playlist) {
        Hudlog.i("getClipsTable()-> " + playlist.playlistId);

        ClipsTableResponse clipsTableResponse;
        ClipsTable ct;
        HudlRequest<ClipsTableResponse> clipListRequest;

        VideoApiClient client = Injections.get(VideoApiClient.class);
        // Requests clips from index 0 up to the clip count stored on the playlist, in one page.
        clipListRequest = client.getClipList(playlist.playlistId, 0, playlist.clipCount);

        clipsTableResponse = clipListRequest.execute().getResponse();

        try {
            if (clipsTableResponse != null) clipsTableResponse.validateResponse(clipListRequest.getPath());
        } catch (ValidationException e) {
            // Validation failures are ignored
        }

        ct = VideoMapper.mapClipsTable(clipsTableResponse);

        if (ct == null) {
            reportFailedDownload(playlist.playlistId, "onEventBackgroundThread", "Android Download Failure", "ClipsTable was null");
            return null;
        }

        /*
         * Refetch with the server's total when it differs from the playlist's clip count.
         */
        if (ct.clipsList.total != playlist.clipCount) {
            // Example: the playlist says 20 clips but the server reports 25, so this second
            // request asks for 0..25 and the page holds every clip.
            clipListRequest = client.getClipList(playlist.playlistId, 0, clipsTableResponse.clipsList.total);

            clipsTableResponse = clipListRequest.execute().getResponse();

            try {
                if (clipsTableResponse != null) clipsTableResponse.validateResponse(clipListRequest.getPath());
            } catch (ValidationException e) {
                // Validation failures are ignored
            }

            ct = VideoMapper.mapClipsTable(clipsTableResponse);
        }

        if (ct == null) {
            reportFailedDownload(playlist.playlistId, "onEventBackgroundThread", "Android Download Failure", "ClipsTable was null");
            return null;
        }

        // Annotations are requested for the same range as the final clip table.
        HudlRequest<AnnotationMapResponse> annotationRequest = client.getAnnotations(playlist.playlistId, 0, ct.clipsList.total);
        AnnotationMapResponse annotationMapResponse = annotationRequest.execute().getResponse();
        if (annotationMapResponse != null) {
            try {
                annotationMapResponse.validateResponse(annotationRequest.getPath());
            } catch (ValidationException e) {
                // Validation failures are ignored
            }
            AnnotationMap am = VideoMapper.mapAnnotationResponse(annotationMapResponse);
            am.processAnnotations();
            User user = Injections.get(SessionManager.class).getUser();
            ct.addAnnotations(am, playlist.playlistId, user.userId, true);
        }

        return ct;
    }

    /**
     * Builds <externalFiles>/<playlistId>/<clipAngleId> with no extension; callers append .mp4,
     * L.jpg or .jpg, and an empty clipAngleId gives the playlist directory with a trailing
     * separator.
     */
    public static String getDownloadLocation(String playlistId, String clipAngleId) {
        return Injections.get(Application.class).getExternalFilesDir(null).getAbsolutePath() + File.separator + playlistId + File.separator + clipAngleId;
    }

    /**
     * Task body for one clip entry. It waits for connectivity, returns if the playlist was
     * cancelled, tries each file up to three times, marks or requeues the angle, then checks
     * whether the whole playlist is finished.
     */
    private void downloadClip(DownloadableClipAngle clip) {
        Hudlog.i("downloadClip()-> " + clip.angleId);
        // Waits here while there is no internet connection
        mNoInternetLock.lock();
        mNoInternetLock.unlock();
        Hudlog.i("downloadClip()-> Passed lock");

        // If playlist has been deleted don't attempt to download its clips.
        if (clip.playlist.cancelled.get()) {
            Hudlog.i("downloadClip()-> Playlist cancelled");
            return;
        }

        if (!clip.downloaded) {
            int attempts = 0;
            // attempts++ < 3 passes for attempts 0, 1 and 2, giving at most three immediate tries;
            // the loop stops at the first success.
            while (attempts++ < 3 && !clip.downloaded) {
                clip.downloaded = downloadClipFile(clip, clip.playlist.cancelled);
            }
        }
        if (!clip.smallThumb.downloaded) {
            int attempts = 0;
            while (attempts++ < 3 && !clip.smallThumb.downloaded) {
                clip.smallThumb.downloaded = downloadThumbFile(clip.smallThumb, clip.playlist.cancelled);
            }
        }
        if (!clip.largeThumb.downloaded) {
            int attempts = 0;
            while (attempts++ < 3 && !clip.largeThumb.downloaded) {
                clip.largeThumb.downloaded = downloadThumbFile(clip.largeThumb, clip.playlist.cancelled);
            }
        }

        // If the clip file was downloaded mark angle as downloaded
        // Otherwise, re-queue angle
        if (clip.downloaded) {
            markAngleAsDownloaded(clip.angleId);
        } else {
            mDownloadThreadManager.reprocessClipAngle(clip);
        }

        // Check if playlist is done, if so notify listeners
        synchronized (mQueuedPlaylists) {
            if (isPlaylistDone(clip.playlist) && mQueuedPlaylists.contains(clip.playlist)) {
                markPlaylistAsDownloaded(clip.playlistId);
                mQueuedPlaylists.remove(clip.playlist);

                if (mQueuedPlaylists.size() == 0) {
                    finishedDownloading();
                }
            }
        }
    }

    /**
     * Streams one video to savePath through an 8096-byte buffer. It returns true only when nothing
     * threw, the download was not cancelled, and the file exists with non-zero length. On
     * cancellation the partial file is deleted and false is returned.
     */
    private boolean downloadClipFile(DownloadableClipAngle dca, AtomicBoolean cancelled) {
        Hudlog.i("downloadClipFile()-> " + dca.angleId);
        boolean success = false;
        boolean error = false;

        byte data[] = new byte[8096];
        BufferedInputStream input = null;
        FileOutputStream output = null;

        try {
            URL url = new URL(dca.fileUrl);
            URLConnection connection = url.openConnection();

            // Replaces the API size with the server's Content-Length; URLConnection reports -1
            // when the length is unknown.
            dca.expectedBytes = connection.getContentLength();

            input = new BufferedInputStream(connection.getInputStream());
            output = new FileOutputStream(dca.savePath);

            // Reset on each attempt so progress stats do not count bytes from a failed try twice.
            dca.downloadedBytes = 0;
            int count;
            // The read happens before the cancelled test, so the chunk read when cancellation is
            // noticed is not written.
            while ((count = input.read(data, 0, 8096)) != -1 && !cancelled.get()) {
                output.write(data, 0, count);
                dca.downloadedBytes += count;
            }
        } catch (Exception e) {
            error = true;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
                error = true;
            } finally {
                // A non-empty file is the only completeness test here; an exception during reading
                // has already set error, so a truncated file still yields false.
                if (!cancelled.get()) {
                    if (doesFileAppearValid(dca.savePath)) {
                        success = true;
                    } else {
                        error = true;
                    }
                } else {
                    // Cancelled so delete file
                    FileHelper.deleteFile(dca.savePath);
                }
            }
        }

        return (success && !error);
    }

    /**
     * Copies one thumbnail to savePath through a 1 KB buffer; it returns true only if nothing
     * threw and the file exists with non-zero length.
     */
    private boolean downloadThumbFile(DownloadableThumb dt, AtomicBoolean cancelled) {
        Hudlog.i("downloadThumbFile()-> " + dt.clipAngle.angleId);

        boolean success = false;
        boolean error = false;

        InputStream input = null;
        OutputStream output = null;

        byte[] data = new byte[1024];
        int count;

        try {
            URL url = new URL(dt.fileUrl);

            input = new BufferedInputStream(url.openStream());
            output = new FileOutputStream(dt.savePath);

            while ((count = input.read(data, 0, data.length)) != -1) {
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            error = true;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
                error = true;
            } finally {
                if (doesFileAppearValid(dt.savePath)) {
                    success = true;
                } else {
                    error = true;
                }
            }
        }

        return (success && !error);
    }

    /**
     * False for a missing path or a directory; true for any regular file with at least one byte.
     */
    private boolean doesFileAppearValid(String filePath) {
        File file = new File(filePath);
        if (file.isFile()) {
            return file.length() > 0;
        } else {
            Hudlog.e("Failed: Not a file");
            return false;
        }
    }

    /**
     * This and the static accessors below take the service instance and expose its private state
     * to the timer tasks and DownloadThreadManager.
     */
    public static List getQueuedPlaylists(PlaylistDownloaderService service) {
        return service.mQueuedPlaylists;
    }

    /**
     * One entry per queued playlist, in queue order; an empty queue gives an empty list.
     */
    private DownloadStats getDownloadStats() {
        DownloadStats stats = new DownloadStats();
        stats.playlists = new ArrayList<PlaylistDownloadStats>();
        for (DownloadablePlaylist playlist : mQueuedPlaylists) {
            PlaylistDownloadStats pStat = getPlaylistDownloadStats(playlist);
            stats.playlists.add(pStat);
        }

        return stats;
    }

    private PlaylistDownloadStats getPlaylistDownloadStats(DownloadablePlaylist playlist) {
        PlaylistDownloadStats stats = new PlaylistDownloadStats();
        // Iterate over a copy of the clip angles
        List<DownloadableClipAngle> clipAngles = new ArrayList<DownloadableClipAngle>(playlist.clipAngles);
        for (DownloadableClipAngle dca : clipAngles) {
            // Includes partial downloads; a finished entry keeps its final count, since the count
            // resets only when a new attempt starts.
            stats.completedBytes += dca.downloadedBytes;
        }

        // += on a fresh object acts as assignment; expectedBytes is the API size total, not the
        // Content-Length values.
        stats.expectedBytes += playlist.expectedBytes;
        stats.completedBytes += playlist.completedBytes;

        stats.playlistName = playlist.name;
        stats.isNew = playlist.isNew;
        stats.teamId = playlist.teamId;
        stats.playlistId = playlist.playlistId;

        return stats;
    }

    /**
     * True when every clip entry has downloaded set; thumbnails are not checked.
     */
    private boolean isPlaylistDone(DownloadablePlaylist playlist) {
        for (DownloadableClipAngle dca : playlist.clipAngles) {
            if (!dca.downloaded) {
                Hudlog.i("isPlaylistDone() -> " + playlist.playlistId + " - false");
                return false;
            }
        }

        Hudlog.i("isPlaylistDone() -> " + playlist.playlistId + " - true");
        return true;
    }

    private void markAngleAsDownloaded(String angleId) {
        Hudlog.i("markAngleAsDownloaded() -> " + angleId);
        ClipAngle clipAngle = ClipAngle.getDao().queryForId(angleId);
        clipAngle.downloadState = ClipAngle.DownloadState.DOWNLOADED;
        clipAngle.update();
    }

    private void markPlaylistAsDownloaded(String playlistId) {
        Hudlog.i("markPlaylistAsDownloaded() -> " + playlistId);
        Playlist playlist = Playlist.getDao().queryForId(playlistId);
        // An empty angle id gives the playlist directory, whose size is stored as the offline size
        // before state 2 is set.
        playlist.offlineSize = FileHelper.getDirSize(new File(getDownloadLocation(playlist.playlistId, "")));
        ((PlaylistService) playlistService.getValue()).setPlaylistDownloadState(playlist, 2);
        mEventBus.post(new DownloadedPlaylistFinishedEvent());
    }

    /**
     * Runs when the queue empties, either after the last playlist completes or after a deletion.
     * The completion notification appears only if a snapshot was ever taken, and its text comes
     * from that last snapshot, e.g. "Downloaded 2 playlists".
     */
    private void finishedDownloading() {
        // Update notification and end service

        mDownloadingNotification.dismissNotification();
        if (mLatestDownloadStats != null) {
            new DownloadCompleteNotification(
                    mContext,
                    mLatestDownloadStats.getFinishedDescription()).showNotification();
        }
        // Unbinding first matters because Android does not destroy a service through stopSelf
        // while clients are still bound to it.
        HudlApplication.unbindDownloadService();
        stopSelf();
    }

    private void showNotEnoughSpaceToast(long bytesNeededForNewDownloads, long bytesAvailableAfterOtherDownloadables, String playlistName) {

        // Integer division truncates: 15,728,640 bytes shows as 15 MB and 1,048,575 bytes as 0.
        long MB = 1024 * 1024;

        String toastText = getString(R.string.not_enough_free_space_playlist,
                bytesNeededForNewDownloads / MB,
                playlistName,
                bytesAvailableAfterOtherDownloadables / MB
        );

        Util.toast(toastText, Toast.LENGTH_LONG);

        // Each toast helper posts DownloadedPlaylistFinishedEvent, the same event
        // markPlaylistAsDownloaded posts on success.
        mEventBus.post(new DownloadedPlaylistFinishedEvent());
    }

    private void showNoClipsToast() {
        Util.toast(R.string.cant_download_playlist_0_clips);
        mEventBus.post(new DownloadedPlaylistFinishedEvent());
    }

    private void showNetworkError() {
        Util.toast(R.string.verify_active_internet_connection);
        mEventBus.post(new DownloadedPlaylistFinishedEvent());
    }

    private void showUnknownError() {
        Util.toast(R.string.error_starting_the_download, Toast.LENGTH_LONG);
        mEventBus.post(new DownloadedPlaylistFinishedEvent());
    }

    private void showPlaylistAlreadyDownloadedToast() {
        Util.toast(R.string.all_clips_already_downloaded);
        mEventBus.post(new DownloadedPlaylistFinishedEvent());
    }

    /**
     * Ends a request by clearing its processing mark and posting the result. A failed request with
     * nothing else queued stops the service; success leaves it running for the workers.
     */
    private void postPlaylistDownloadStatus(Playlist playlist, ClipsTable clips, boolean success) {
        mProcessingPlaylists.remove(playlist.playlistId);
        mEventBus.post(new DownloadPlaylistResponseEvent(playlist, clips, success));
        if (!success && mQueuedPlaylists.size() == 0) {
            HudlApplication.unbindDownloadService();
            stopSelf();
        }
    }

    public static DownloadStats computeDownloadStats(PlaylistDownloaderService service) {
        return service.getDownloadStats();
    }

    public static DownloadThreadManager getDownloadThreadManager(PlaylistDownloaderService service) {
        return service.mDownloadThreadManager;
    }

    public static DownloadingNotification getDownloadingNotification(PlaylistDownloaderService service) {
        return service.mDownloadingNotification;
    }

    public static DownloadStats getLatestDownloadStats(PlaylistDownloaderService service) {
        return service.mLatestDownloadStats;
    }

    public static void setLatestDownloadStats(PlaylistDownloaderService service, DownloadStats stats) {
        service.mLatestDownloadStats = stats;
    }

    /**
     * Entry point used by every executor task, both first runs and requeues.
     */
    public static void runDownloadClip(PlaylistDownloaderService service, DownloadableClipAngle dc) {
        service.downloadClip(dc);
    }

    public static int getMaxRunningDownloads(PlaylistDownloaderService service) {
        return service.mMaxRunningDownloads;
    }

    /**
     * The descriptor is sent under the "StackTrace" key, and the user id falls back to
     * "NotLoggedIn" when there is no session user.
     */
    private void reportFailedDownload(String playlistId, String className, String title, String descriptor) {
        Map<String, Object> args = new HashMap<>();
        User user = ((SessionManager) mSessionManager.getValue()).getUser();
        if (user != null) {
            args.put("UserID", user.userId);
        } else {
            args.put("UserID", "NotLoggedIn");
        }
        args.put("PlaylistID", playlistId);
        args.put("StackTrace", descriptor);
        Hudlog.logError(title, className, args);
    }

    /**
     * Logs a usage event for user-started downloads, using the same user id fallback as
     * reportFailedDownload.
     */
    private void reportDownloadAttempt(String playlistId) {
        Map<String, Object> args = new HashMap<String, Object>();
        User user = ((SessionManager) mSessionManager.getValue()).getUser();
        if (user != null) {
            args.put("UserID", user.userId);
        } else {
            args.put("UserID", "NotLoggedIn");
        }
        args.put("PlaylistID", playlistId);
        Hudlog.logUsage(AppFunctions.Download, AppOperations.Cutup).attributes(args).log();
    }

    /**
     * On loss of connectivity the lock is taken so workers block at the start of downloadClip; on
     * reconnect it is released and they continue.
     */
    @Override
    public void onInternetStatusChanged(boolean connected, NetworkType networkType, int subType) {
        if (connected) {
            if (mNoInternetLockActive) {
                mNoInternetLock.unlock();
                Hudlog.i("mNoInternetLock.unlock()");
                mNoInternetLockActive = false;
            }
            mDownloadingNotification.setInternetState(true);
        } else {
            if (!mNoInternetLockActive) {
                mNoInternetLockActive = true;
                mNoInternetLock.lock();
                Hudlog.i("mNoInternetLock.lock()");
            }
            // The offline state is shown only while downloads are queued; reconnecting always sets
            // the online state.
            if (mQueuedPlaylists.size() > 0) {
                mDownloadingNotification.setInternetState(false);
            }
        }
    }

    /**
     * Wraps a thread pool whose core and maximum sizes are equal, so exactly that many workers run
     * and any further tasks wait in the queue.
     */
    public class DownloadThreadManager {
        private static final int CORE_POOL_SIZE = MAX_RUNNING_DOWNLOADS;
        private static final int MAXIMUM_POOL_SIZE = MAX_RUNNING_DOWNLOADS;
        private static final int KEEP_ALIVE = 1;
        private final AtomicInteger threadId = new AtomicInteger();
        /**
         * Unbounded, so execute never rejects tasks for lack of room and the pool never grows past
         * its core size.
         */
        private final BlockingQueue<Runnable> mPoolWorkQueue = new LinkedBlockingQueue<Runnable>();

        /**
         * Exceptions that escape a task, such as one thrown from downloadClip, are reported
         * through the logger.
         */
        private Thread.UncaughtExceptionHandler mExceptionHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable err) {
                Hudlog.reportException(err);
            }
        };

        private final ThreadFactory mThreadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                // Threads are named DownloadThreadManager-0, -1 and so on, from a counter kept per
                // manager.
                thread.setName("DownloadThreadManager-" + threadId.getAndIncrement());
                thread.setUncaughtExceptionHandler(mExceptionHandler);
                return thread;
            }
        };

        private final ThreadPoolExecutor mExecutor
                = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE,
                TimeUnit.SECONDS,
                mPoolWorkQueue,
                mThreadFactory
        );

        /**
         * One task per clip entry, submitted in list order; with three workers the first three run
         * and the rest wait.
         */
        public void downloadPlaylist(DownloadablePlaylist playlist) {
            for (DownloadableClipAngle dc : playlist.clipAngles) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        runDownloadClip(PlaylistDownloaderService.this, dc);
                    }
                });
            }
        }

        /**
         * The executor's approximate count of busy threads; both timer tasks skip their work when
         * it is zero.
         */
        public int getActiveDownloads() {
            return mExecutor.getActiveCount();
        }

        /**
         * Appends to the back of the queue, so other waiting entries run before this retry.
         */
        public void reprocessClipAngle(final DownloadableClipAngle clipAngle) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    runDownloadClip(PlaylistDownloaderService.this, clipAngle);
                }
            });
        }

        /**
         * Both limits are set to the same value: 1 while streaming, otherwise 3.
         */
        public void updateMaxConcurrent() {
            mExecutor.setCorePoolSize(getMaxRunningDownloads(PlaylistDownloaderService.this));
            mExecutor.setMaximumPoolSize(getMaxRunningDownloads(PlaylistDownloaderService.this));
        }
    }

    /**
     * Per-request download record; its cancelled flag is shared with every entry through their
     * playlist field and passed into each file download.
     */
    public class DownloadablePlaylist {
        String playlistId;
        String name;
        List<DownloadableClipAngle> clipAngles;
        AtomicBoolean cancelled;
        boolean isNew;
        long expectedBytes;
        long completedBytes;
        String teamId;

        public DownloadablePlaylist(String playlistId, String name, boolean isNew, String teamId) {
            this.playlistId = playlistId;
            this.name = name;
            this.isNew = isNew;
            this.teamId = teamId;

            cancelled = new AtomicBoolean(false);
        }
    }

    /**
     * One video file to fetch. downloadedBytes is written by a worker and read by the timer thread
     * for progress.
     */
    public class DownloadableClipAngle {
        String angleId;
        String playlistId;
        String fileUrl;
        String savePath;
        long expectedBytes;
        long downloadedBytes;
        boolean downloaded;
        DownloadablePlaylist playlist;
        DownloadableThumb smallThumb;
        DownloadableThumb largeThumb;

        public DownloadableClipAngle(long expectedBytes, String angleId, String playlistId, String fileUrl, DownloadablePlaylist playlist) {
            this.expectedBytes = expectedBytes;
            this.angleId = angleId;
            this.playlistId = playlistId;
            this.fileUrl = fileUrl;
            // For example, the save path is <externalFiles>/<playlistId>/<angleId>.mp4.
            this.savePath = getDownloadLocation(playlistId, angleId) + ".mp4";
            downloaded = false;
            this.playlist = playlist;
        }
    }

    /**
     * One thumbnail image, fetched after its clip entry's video in the same task.
     */
    public class DownloadableThumb {
        String fileUrl;
        String savePath;
        boolean downloaded;
        boolean isLarge;
        DownloadableClipAngle clipAngle;

        public DownloadableThumb(String fileUrl, String playlistId, String clipAngleId, boolean isLarge, DownloadableClipAngle clipAngle) {
            this.fileUrl = fileUrl;
            // isLarge true gives <angleId>L.jpg; false gives <angleId>.jpg.
            this.savePath = getDownloadLocation(playlistId, clipAngleId) + (isLarge ? "L" : "") + ".jpg";
            this.downloaded = false;
            this.isLarge = isLarge;
            this.clipAngle = clipAngle;
        }
    }

    /**
     * Per-playlist values copied out by getPlaylistDownloadStats for progress reporting.
     */
    public class PlaylistDownloadStats {
        public String playlistId;
        public String playlistName;
        public boolean isNew;
        public long expectedBytes;
        public long completedBytes;
        public String teamId;
    }

    /**
     * Snapshot of all queued playlists, shared with the notification and event subscribers.
     */
    public class DownloadStats {
        public List<PlaylistDownloadStats> playlists;

        public String getProgressDescription() {
            // One playlist shows its name, e.g. "Downloading Week 3"; zero, two or more show a
            // count, e.g. "Downloading 2 playlists".
            if (playlists.size() == 1) {
                return "Downloading " + playlists.get(0).playlistName;
            } else {
                return "Downloading " + playlists.size() + " playlists";
            }
        }

        public String getFinishedDescription() {
            if (playlists.size() == 1) {
                return "Downloaded " + playlists.get(0).playlistName;
            } else {
                return "Downloaded " + playlists.size() + " playlists";
            }
        }

        /**
         * Totals are summed over all playlists. Example: 25 MB of 100 MB gives 0.25 × 100 = 25,
         * and the int cast truncates, so 99.9 shows as 99.
         */
        public int getPercentComplete() {
            long totalSoFar = 0L;
            long totalExpected = 0L;

            for (PlaylistDownloadStats playlist : playlists) {
                totalSoFar += playlist.completedBytes;
                totalExpected += playlist.expectedBytes;
            }

            // Float division: with both totals 0 the result is NaN, which the int cast turns into
            // 0.
            float returnValue = (float) totalSoFar / (float) totalExpected;
            returnValue *= 100;

            return (int) returnValue;
        }
    }

    /**
     * Both tasks share one Timer thread, so they never run at the same time. The progress task
     * runs every 100 ms from the start, and the notification task every 1000 ms after a 200 ms
     * delay, reusing the latest snapshot.
     */
    private void setupTimer() {
        TimerTask PpdUpdate = new TimerTask() {
            @Override
            public void run() {
                if (PlaylistDownloaderService.getQueuedPlaylists(PlaylistDownloaderService.this).size() > 0 && PlaylistDownloaderService.getDownloadThreadManager(PlaylistDownloaderService.this).getActiveDownloads() > 0) {
                    PlaylistDownloaderService.setLatestDownloadStats(PlaylistDownloaderService.this, PlaylistDownloaderService.computeDownloadStats(PlaylistDownloaderService.this));
                    // Posted as a sticky event so a subscriber that registers later still receives
                    // the most recent progress.
                    mEventBus.postSticky(new DownloadingPlaylistUpdateEvent(PlaylistDownloaderService.getLatestDownloadStats(PlaylistDownloaderService.this)));
                }
            }
        };

        TimerTask NpdUpdate = new TimerTask() {
            @Override
            public void run() {
                // Also requires a snapshot, which the 100 ms task sets before this task's first
                // 200 ms run can need it.
                if (PlaylistDownloaderService.getQueuedPlaylists(PlaylistDownloaderService.this).size() > 0 && PlaylistDownloaderService.getDownloadThreadManager(PlaylistDownloaderService.this).getActiveDownloads() > 0 && PlaylistDownloaderService.getLatestDownloadStats(PlaylistDownloaderService.this) != null) {
                    PlaylistDownloaderService.getDownloadingNotification(PlaylistDownloaderService.this).setDownloadStats(PlaylistDownloaderService.getLatestDownloadStats(PlaylistDownloaderService.this));
                }
            }
        };

        Timer vTimer = new Timer();
        mTimer = vTimer;
        vTimer.schedule(PpdUpdate, 0, 100);

        // The same Timer object, so mTimer.cancel() in onDestroy stops both tasks.
        Timer nTimer = vTimer;
        nTimer.schedule(NpdUpdate, 200, 1000);
    }
}
