/*
 * Uploads a capture clip's video file, and its two thumbnails when they are readable, to a
 * temporary S3 location, using credentials and keys from the publish API. upload checks storage
 * and the local file and generates thumbnails if they are missing. It saves the returned bucket,
 * keys and content server id on the clip before any transfer, then starts the uploads and blocks
 * until they finish. During the wait the instance is registered on the event bus, so clip
 * deletion, logout or a poor connection cancels the transfers through the shared client field. The
 * outcome becomes success, interrupted or failure; success marks the clip THUMBNAILS_UPLOADED so
 * reruns skip the stage.
 */
package com.elritec.hudroid.capture.services;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.elritec.base.clients.api.rest.CapturePublishApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.events.DisplayDialogEvent;
import com.elritec.base.models.capture.api.request.UploadRequest;
import com.elritec.base.models.capture.api.response.UploadInfo;
import com.elritec.base.utilities.FileHelper;
import com.elritec.base.utilities.ValidationException;
import com.elritec.hudroid.R;
import com.elritec.hudroid.capture.events.CaptureClipDeletedEvent;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.capture.utilities.AwsUtils;
import com.elritec.hudroid.capture.utilities.HudlS3Client;
import com.elritec.hudroid.capture.utilities.ThumbnailGenerator;
import com.elritec.hudroid.capture.utilities.UploadListener;
import com.elritec.hudroid.capture.utilities.UploadProgressMonitor;
import com.elritec.hudroid.core.events.LoggedOutEvent;
import com.elritec.hudroid.core.events.NetworkChangedEvent;
import com.elritec.hudroid.core.utilities.NetworkUtility;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;

import java.io.File;
import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import de.greenrobot.event.EventBus;

public class S3FileUploader {
    private static final String TAG = "ClipPublisher.S3FileUploader";

    private HudlS3Client mHudlS3Client;
    private int mCaptureClipId;

    @SuppressWarnings("unused")
    public void onEvent(CaptureClipDeletedEvent event) {
        // Deletion events for other clips are ignored; mCaptureClipId is set by upload before
        // registration.
        if (event.captureClipId == mCaptureClipId) {
            Hudlog.i(TAG, mCaptureClipId + " - Killing S3 upload due to deletion.");
            killAllUploads();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(LoggedOutEvent event) {
        Hudlog.i(TAG, mCaptureClipId + " - Killing S3 upload due to logout.");
        killAllUploads();
    }

    @SuppressWarnings("unused")
    public void onEvent(NetworkChangedEvent event) {
        // Any network change that leaves the connection below the mobile-capture threshold cancels
        // the transfers.
        if (!NetworkUtility.hasConnectionGoodEnoughForMobileCapture()) {
            killAllUploads();
        }
    }

    /**
     * Not reentrant: mCaptureClipId and mHudlS3Client are overwritten per call, so one instance
     * should handle one clip at a time; request errors propagate as Throwable.
     */
    public UploadStageResult upload(final CaptureClip captureClip) throws Throwable {
        //If the clip and thumbnails are already on S3, skip this stage.
        if (captureClip.publishStatus == CaptureClip.PublishStatus.THUMBNAILS_UPLOADED.value) {
            // THUMBNAILS_UPLOADED is only set after every transfer here completed, so the files
            // are already in the temp bucket.
            Hudlog.i(TAG, captureClip.id + " - Clip and thumbs already on S3");
            //Already uploaded
            return UploadStageResult.success(captureClip.id);
        }

        // Stored on the instance so the deletion handler can match events against this clip.
        mCaptureClipId = captureClip.id;

        EventBus eventBus = Injections.get(EventBus.class);

        if (!FileHelper.isStorageMounted()) {
            eventBus.post(new DisplayDialogEvent.Builder()
                    .title(R.string.upload_failed)
                    .message(R.string.video_failed_upload_lost_sdcard_access)
                    .build());

            // Storage loss is surfaced to the user through a dialog, and the failure is marked not
            // to be reported.
            return UploadStageResult.failure(mCaptureClipId, TAG, "Storage wasn't mounted", false);
        }

        //Make sure that the file exists where we expect it to.
        File clipFile = captureClip.getVideoFile();
        if (!clipFile.exists()) {
            return UploadStageResult.failure(mCaptureClipId, TAG, "Clip doesn't exist on disk.");
        }

        if (!clipFile.canRead()) {
            return UploadStageResult.failure(mCaptureClipId, TAG, "Clip exists on disk, but can't read it.");
        }

        if (!doThumbnailsExist(captureClip)) {
            // Thumbnails are generated only when missing; the second check decides whether to
            // upload them, so failed generation means a video-only upload.
            ThumbnailGenerator.generateThumbnails(captureClip, -1);
        }

        boolean shouldUploadThumbnails = doThumbnailsExist(captureClip);

        HudlRequest<UploadInfo> uploadRequest = Injections.get(CapturePublishApiClient.class).getUploadRequest(new UploadRequest(captureClip.mediaQuality, captureClip.teamId));
        UploadInfo uploadInfo = ClipPublisherManager.makeWrappedSyncRequest(uploadRequest);
        if (uploadInfo == null) {
            // A null response means no credentials or keys, so nothing can be uploaded.
            return UploadStageResult.failure(mCaptureClipId, TAG, "S3 credentials not returned from server.example.");
        }

        try {
            uploadInfo.validateResponse(uploadRequest.getPath() + " (POST: " + captureClip.teamId + ")");
        } catch (ValidationException e) {
            return UploadStageResult.failure(mCaptureClipId, TAG, "Upload info failed validation: " + e.getMessage());
        }

        //Store the contentServerId, as well as the generated S3 keys so that we can move the files later.
        captureClip.tryRefresh();
        // The keys are saved before any transfer starts so the move stage can find them; nulling
        // the thumbnail keys when thumbnails are skipped makes the mover copy only the video.
        captureClip.bucket = uploadInfo.bucket;
        captureClip.tempContentServerId = uploadInfo.contentServerId;
        captureClip.tempS3FilePath = uploadInfo.videoKey;

        if (shouldUploadThumbnails) {
            captureClip.tempSmallThumbnailKey = uploadInfo.smallThumbnailKey;
            captureClip.tempLargeThumbnailKey = uploadInfo.largeThumbnailKey;
        } else {
            captureClip.tempSmallThumbnailKey = null;
            captureClip.tempLargeThumbnailKey = null;
        }

        captureClip.update();

        //Create and authenticate our connection to S3
        AWSCredentials credentials = AwsUtils.createAwsCredentials(uploadInfo.username, uploadInfo.password);
        Region region = AwsUtils.regionFromBucket(credentials, captureClip.bucket);
        // Kept in a field so killAllUploads, triggered from event handlers, can reach the running
        // transfers.
        mHudlS3Client = new HudlS3Client(credentials, region);

        UploadListener smallUploadListener = null;
        UploadListener largeUploadListener = null;

        //If we want to upload thumbnails, create and start the upload requests.
        if (shouldUploadThumbnails) {
            //Start uploading the files in the background.
            File smallThumbFile = captureClip.getSmallThumbFile();
            // The thumbnail uploads start first and run in the background while the video upload
            // is started.
            smallUploadListener = mHudlS3Client.upload(captureClip.bucket, captureClip.tempSmallThumbnailKey, smallThumbFile, CannedAccessControlList.PublicRead);

            File largeThumbFile = captureClip.getLargeThumbFile();
            largeUploadListener = mHudlS3Client.upload(captureClip.bucket, captureClip.tempLargeThumbnailKey, largeThumbFile, CannedAccessControlList.PublicRead);
        }

        Hudlog.i(TAG, captureClip.id + " - upload starting");
        // Registered only around the transfers and unregistered after the waits, so cancellation
        // events outside this window have no effect on this instance.
        eventBus.register(this);
        UploadListener videoUploadListener = mHudlS3Client.upload(captureClip.bucket, captureClip.tempS3FilePath, clipFile, CannedAccessControlList.PublicRead, new UploadProgressMonitor(captureClip));

        boolean uploaded = false;
        boolean interrupted = false;

        // Waits in the order small, large, video; an InterruptedException skips the remaining
        // waits and marks the run interrupted.
        try {
            //Wait until the clip's uploaded.
            if (smallUploadListener != null) {
                smallUploadListener.waitForCompletion();
            }
            if (largeUploadListener != null) {
                largeUploadListener.waitForCompletion();
            }
            videoUploadListener.waitForCompletion();
            uploaded = true;
        } catch (InterruptedException e) {
            interrupted = true;
        }

        // Inspects all three listeners for an error even if the waits returned normally.
        Throwable uploadException = AwsUtils.checkForUploadErrors(smallUploadListener, largeUploadListener, videoUploadListener);
        if (uploadException != null) {
            if (uploadException instanceof InterruptedException || uploadException instanceof CancellationException) {
                interrupted = true;
            }

            if (uploadException instanceof AmazonClientException) {
                // An UnknownHostException cause means the network is gone, so it counts as an
                // interruption; a broken pipe is only logged and other client errors are reported.
                if (!(uploadException.getCause() instanceof UnknownHostException)) {
                    if (uploadException.getLocalizedMessage() != null && uploadException.getLocalizedMessage().contains("Broken pipe")) {
                        Hudlog.i(TAG, captureClip.id + " - Broken pipe, upload stopped.");
                    } else {
                        Hudlog.reportException(uploadException);
                    }
                } else {
                    interrupted = true;
                }
            }
            // Any upload error leaves the stage not uploaded, even when every wait returned.
            uploaded = false;
        }

        EventBus.getDefault().unregister(this);

        if (uploaded) {
            captureClip.tryRefresh();
            captureClip.publishStatus = CaptureClip.PublishStatus.THUMBNAILS_UPLOADED.value;
            captureClip.update();
        }

        Hudlog.i(TAG, captureClip.id + " - Clip uploaded: " + uploaded + " to: " + captureClip.tempS3FilePath);

        // Interruption takes precedence: an unknown-host error gives uploaded false and
        // interrupted true, so interrupted is returned instead of failure.
        if (interrupted) {
            return UploadStageResult.interrupted(mCaptureClipId);
        } else if (!uploaded) {
            return UploadStageResult.failure(mCaptureClipId, TAG, "Clip failed to upload.");
        } else {
            return UploadStageResult.success(mCaptureClipId);
        }
    }

    /**
     * A null thumbnail path makes new File throw, which is caught and treated as missing
     * thumbnails.
     */
    private boolean doThumbnailsExist(CaptureClip captureClip) {
        try {
            File smallThumb = new File(captureClip.smallThumbnailPath);
            File largeThumb = new File(captureClip.largeThumbnailPath);

            return smallThumb.canRead() && largeThumb.canRead();
        } catch (Exception ignore) {
            return false;
        }
    }

    private void killAllUploads() {
        // Cancellation runs in the background so the event handler returns at once; before upload
        // creates the client there is nothing to cancel.
        ThreadManager.runInBackground(() -> {
            if (mHudlS3Client != null) {
                mHudlS3Client.killAllUploads();
            }
        });
    }
}
