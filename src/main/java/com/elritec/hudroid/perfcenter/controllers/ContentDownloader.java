/*
 * Starts downloads through the Android DownloadManager and reports their start, success or failure
 * to one listener. downloadContent enqueues a request and records the returned id with its title
 * and URL. The receiver installed by register reacts to completion broadcasts for recorded ids,
 * and checkStatus queries the manager, notifies the listener and drops the entry. Without
 * register, completion and failure are never reported. unregister removes the receiver and forgets
 * every pending id.
 */
package com.elritec.hudroid.perfcenter.controllers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.common.collect.Maps;
import com.elritec.hudroid.core.HudlApplication;

import java.util.Map;

/**
 * This class manages the downloading of our various content, and will notify the listener when that task is completed, so that it can be updated.
 */

public class ContentDownloader {

    public interface DownloadStatusListener {
        void onDownloadStarted(String fileDisplayName);
        void onDownloadComplete(String videoId, String videoUrl, String localPath);
        void onDownloadFailed(String fileDisplayName);
    }

    private BroadcastReceiver mDownloadCompleteReceiver;
    private DownloadStatusListener mDownloadStatusListener;
    /**
     * Keyed by DownloadManager id. The pair holds the title (first) and URL (second), which
     * onDownloadComplete receives as videoId and videoUrl.
     */
    private Map<Long, Pair<String, String>> mDownloadRefTitleAndUrlMap = Maps.newHashMap();

    private final Context mContext;
    private final DownloadManager mDownloadManager;

    public ContentDownloader(@NonNull final DownloadStatusListener mDownloadStatusListener) {
        // The application context serves both for the system service and for registering the
        // receiver.
        mContext = HudlApplication.getApplication().getApplicationContext();
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

        this.mDownloadStatusListener = mDownloadStatusListener;
    }

    //region Public Methods
    public void downloadContent (final String videoTitle, final String videoUrl) {
        final long downloadRef = mDownloadManager.enqueue(createRequest(videoTitle, videoUrl));
        // onDownloadStarted fires as soon as the request is queued, before any data has arrived.
        mDownloadRefTitleAndUrlMap.put(downloadRef, Pair.create(videoTitle, videoUrl));
        mDownloadStatusListener.onDownloadStarted(videoTitle);
    }

    public void register () {
        final IntentFilter downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mDownloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Broadcasts for ids this instance did not enqueue fail the containsKey check and
                // are ignored; a broadcast with no id reads as -1.
                final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (mDownloadRefTitleAndUrlMap.containsKey(downloadId)) {
                    checkStatus(downloadId, mDownloadStatusListener);
                }
            }
        };
        mContext.registerReceiver(mDownloadCompleteReceiver, downloadFilter);
    }

    public void unregister () {
        if (mDownloadCompleteReceiver != null) {
            mContext.unregisterReceiver(mDownloadCompleteReceiver);
            mDownloadCompleteReceiver = null;
        }

        // After clearing, downloads started earlier are no longer reported, even if register is
        // called again.
        mDownloadRefTitleAndUrlMap.clear();
    }
    //endregion

    //region Private Methods

    private DownloadManager.Request createRequest(final String videoTitle, final String videoUrl) {
        final Uri downloadUri = Uri.parse(videoUrl);
        final DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setTitle(videoTitle);
        // The system notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        return request;
    }

    private void checkStatus(final long downloadRef, final DownloadStatusListener downloadStatusListener) {
        final DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadRef);

        final Cursor download = mDownloadManager.query(query);
        // If the manager has no row for the id, the cursor is closed, nothing is reported and the
        // map entry is kept.
        if (!download.moveToFirst()) {
            download.close();
            return;
        }

        final int status = download.getInt(download.getColumnIndex(DownloadManager.COLUMN_STATUS));
        // Only success and failure are handled. For statuses such as pending, running or paused,
        // the listener is not called and the entry stays, so a later broadcast can check it again.
        switch (status) {
            case DownloadManager.STATUS_SUCCESSFUL:
                final String localPath = download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                final Pair<String, String> titleAndUrlPair = mDownloadRefTitleAndUrlMap.get(downloadRef);
                downloadStatusListener.onDownloadComplete(titleAndUrlPair.first, titleAndUrlPair.second, localPath);
                //Remove mapping once the download is complete
                mDownloadRefTitleAndUrlMap.remove(downloadRef);
                break;
            case DownloadManager.STATUS_FAILED:
                final Pair<String, String> failedTitleAndUrlPair = mDownloadRefTitleAndUrlMap.get(downloadRef);
                downloadStatusListener.onDownloadFailed(failedTitleAndUrlPair.first);
                //Remove mapping once the download completes, regardless of success/failure.
                mDownloadRefTitleAndUrlMap.remove(downloadRef);
                break;
        }
        // Closed on every path that reaches the switch, including statuses with no matching case.
        download.close();
    }
    //endregion
}
