/*
 * Copies a clip's uploaded video, and its two thumbnails when both temp thumbnail keys are
 * present, from the temporary S3 location to a destination chosen by the publish API, then records
 * the new keys on the clip. moveClipAndThumbnailsOnS3 builds one Callable per file. Each task
 * sends a move request, copies the object with public-read access using the credentials returned,
 * and writes its result into a shared array slot and a clip field chosen by its index.
 * ThreadManager runs the tasks in parallel. Only when every task returns true are the temp fields
 * cleared and the clip saved, so a later call returns success at once.
 */
package com.elritec.hudroid.capture.services;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.CopyObjectRequest;
import com.amazonaws.services.s3.model.CopyObjectResult;
import com.elritec.base.clients.api.rest.CapturePublishApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.models.capture.api.request.MoveUploadRequest;
import com.elritec.base.models.capture.api.response.MoveUploadResponse;
import com.elritec.base.utilities.ValidationException;
import com.elritec.hudroid.capture.events.VideoPublishProgressEvent;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.capture.models.CapturePlaylist;
import com.elritec.hudroid.capture.utilities.AwsUtils;
import com.elritec.hudroid.capture.utilities.HudlS3Client;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;

import java.util.UUID;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

public class S3FileMover {
    private static final String TAG = "ClipPublisher.S3FileMover";

    /**
     * Expects the upload stage to have set tempS3FilePath, tempContentServerId and bucket on the
     * clip; the playlist's categoryId, which getOrCreateSubcategory fills in, is sent with each
     * move request.
     */
    public static UploadStageResult moveClipAndThumbnailsOnS3(final CaptureClip captureClip, final CapturePlaylist capturePlaylist) {
        //If we already have an S3 path, assume things have already been moved from temp S3.
        if (captureClip.s3FilePath != null) {
            // s3FilePath is only assigned after every move succeeded, so a non-null value means
            // this stage already finished.
            Hudlog.i(TAG, captureClip.id + " - Files were already moved. Or video was at least");
            //Already moved
            return UploadStageResult.success(captureClip.id);
        }

        // With no temp key or content server id there is nothing to move, so the clip is reset and
        // saved before failing.
        if (captureClip.tempS3FilePath == null || captureClip.tempContentServerId == 0) {
            captureClip.reset();
            captureClip.update();
            return UploadStageResult.failure(captureClip.id, TAG, "tempS3FilePath or tempContentServerId were null or 0. Couldn't move files");
        }

        //build the list of files to move.
        String[] filesToMove;

        //if we have all of the thumbnail keys, set the array to the three files.
        if (captureClip.tempSmallThumbnailKey != null && captureClip.tempLargeThumbnailKey != null) {
            // Order matters: index 0 is the video, 1 the small thumbnail and 2 the large one; the
            // switch in each task and destinationKeys[0] rely on it.
            filesToMove = new String[]{captureClip.tempS3FilePath, captureClip.tempSmallThumbnailKey, captureClip.tempLargeThumbnailKey};
        } else { //otherwise just copy the video
            filesToMove = new String[]{captureClip.tempS3FilePath};
            // If either thumbnail key is missing, both thumbnails are skipped and only the video
            // is moved.
            Hudlog.w(TAG, captureClip.id + " - Not moving thumbnails, they don't exist");
        }

        //Keep track of the new file paths.
        final String[] destinationKeys = new String[filesToMove.length];

        // Double-checked locking on the playlist lets threads publishing different clips of one
        // playlist generate and save a single session identifier, which every move request then
        // shares.
        if (capturePlaylist.sessionIdentifier == null) {
            synchronized (capturePlaylist) {
                if (capturePlaylist.sessionIdentifier == null) {
                    capturePlaylist.sessionIdentifier = UUID.randomUUID().toString();
                    capturePlaylist.update();
                }
            }
        }

        //Store references to these files, so that we can loop the thread creation.
        final String[] fileRefs = filesToMove;

        // Java can't create a generic array, so a raw Callable array is made and the unchecked
        // warning suppressed.
        @SuppressWarnings("unchecked")
        Callable<Boolean>[] tasks = new Callable[filesToMove.length];
        // Each task writes only slot k of destinationKeys and one clip field, so parallel tasks
        // never write the same slot.
        for (int i = 0; i < filesToMove.length; i ++) {
            //Create a closure to capture the value of 'i'
            final int k = i;

            //Create a task to move the file.
            tasks[i] = new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    EventBus eventBus = Injections.get(EventBus.class);
                    //Move from temp bucket to the public bucket
                    MoveUploadRequest moveOperationRequest = new MoveUploadRequest(
                        fileRefs[k],
                        captureClip.tempContentServerId,
                        capturePlaylist.seasonId,
                        capturePlaylist.categoryId,
                        captureClip.teamId,
                        capturePlaylist.sessionIdentifier);

                    HudlRequest<MoveUploadResponse> request = Injections.get(CapturePublishApiClient.class).moveUploadRequest(moveOperationRequest);

                    MoveUploadResponse response;
                    try {
                        // call() may only throw Exception, so any Throwable from the request is
                        // wrapped; it then surfaces in the task's ParallelResult.
                        response = ClipPublisherManager.makeWrappedSyncRequest(request);
                    } catch (Throwable throwable) {
                        throw new Exception(throwable);
                    }

                    // A null or unsuccessful response makes this task return false, which fails
                    // the whole stage in the result loop below.
                    if (response == null || !response.success) {
                        Hudlog.i(TAG, captureClip.id + " - Server returned null credentials");
                        return false;
                    }

                    try {
                        // The request path and session identifier give validation a context string
                        // for its error.
                        response.validateResponse(request.getPath() + " (POST: " + capturePlaylist.sessionIdentifier + ")");
                    } catch (ValidationException e) {
                        Hudlog.i(TAG, captureClip.id + " - Server returned an invalid move response");
                        return false;
                    }

                    // Each file gets its own credentials and client, built from the temporary keys
                    // in that file's move response.
                    AWSCredentials credentials = AwsUtils.createAwsCredentials(response.accessKey, response.secretKey, response.sessionToken);
                    Region region = AwsUtils.regionFromBucket(credentials, response.destinationBucket);
                    final HudlS3Client client = new HudlS3Client(credentials, region);

                    Hudlog.i(TAG, captureClip.id + " - Moving " + fileRefs[k] + " to " + response.destinationBucket);
                    // The source is the bucket stored by the upload stage; the destination bucket
                    // and key come from the server.
                    boolean moved = copyObjectPublic(client, captureClip.bucket, fileRefs[k], response.destinationBucket, response.destinationKey);

                    //If we weren't successful, just cancel out of submitting the clip
                    if (!moved) {
                        Hudlog.i(TAG, captureClip.id + " - Move of " + fileRefs[k] + " failed");
                        return false;
                    }
                    Hudlog.i(TAG, captureClip.id + " - Move of " + fileRefs[k] + " successful");

                    //Store the new key for the final move
                    destinationKeys[k] = response.destinationKey;

                    //Update the values we'll submit to the API at the end
                    switch (k) {
                        case 0:
                            // Only the video's response supplies the contentServerId kept on the
                            // clip; for thumbnails the destination key itself is stored.
                            captureClip.contentServerId = response.contentServerId;
                            break;
                        case 1:
                            captureClip.smallThumbnailKey = response.destinationKey;
                            break;
                        case 2:
                            captureClip.largeThumbnailKey = response.destinationKey;
                            break;
                    }

                    // Posted once per file that is copied, so a clip with thumbnails can post up
                    // to three progress events in this stage.
                    eventBus.post(new VideoPublishProgressEvent(captureClip.id, captureClip.calculatePercentForStage(CaptureClip.PublishStage.MOVE_FILES)));
                    return true;
                }
            };
        }

        ThreadManager.ParallelResult[] results = ThreadManager.runTasksInParallel(captureClip.id + " - S3FileMover", tasks);

        boolean error = false;
        for (ThreadManager.ParallelResult result : results) {
            // A null result, such as a task that threw, counts as an error just like a false
            // return.
            if (result.result == null || !((boolean)result.result)) {
                error = true;
            }

            if (result.throwable != null) {
                // A 403 from S3 resets and saves the clip and fails with shouldReport false,
                // returning before the remaining results are inspected.
                if (result.throwable instanceof AmazonS3Exception && ((AmazonS3Exception) result.throwable).getStatusCode() == 403) {
                    captureClip.reset();
                    captureClip.update();
                    return UploadStageResult.failure(captureClip.id, TAG, "Permission denied moving files from temp to live bucket.", false);
                }
                Hudlog.reportException(result.throwable);
            }
        }

        Hudlog.i(TAG, captureClip.id + " - Moves success: " + !error);

        if (error) {
            // The temp fields are left untouched here, so a retry can attempt the same moves
            // again.
            return UploadStageResult.failure(captureClip.id, TAG, "Failed to move files from temp bucket to live bucket.");
        }

        // destinationKeys[0] is the video's new key; clearing the temp fields and zeroing
        // tempContentServerId sends a rerun down the early-success branch.
        captureClip.s3FilePath = destinationKeys[0];
        captureClip.tempS3FilePath = null;
        captureClip.tempSmallThumbnailKey = null;
        captureClip.tempLargeThumbnailKey = null;
        captureClip.tempContentServerId = 0;
        captureClip.update();

        return UploadStageResult.success(captureClip.id);
    }

    private static boolean moveFile(AmazonS3Client client, String fromBucket, String fromKey, String toBucket, String toKey) {
        // A server-side copy that applies a public-read ACL; the source object is not deleted
        // here.
        CopyObjectRequest copyRequest = new CopyObjectRequest(fromBucket, fromKey, toBucket, toKey).withCannedAccessControlList(CannedAccessControlList.PublicRead);

        CopyObjectResult copyResult = client.copyObject(copyRequest);
        // The copy counts as successful only if the result has both an ETag and a last-modified
        // date; exceptions from copyObject propagate to the calling task.
        return copyResult.getETag() != null && copyResult.getLastModifiedDate() != null;
    }

    /**
     * Public entry point that hands the same arguments to moveFile and returns its result.
     */
    public static boolean copyObjectPublic(AmazonS3Client client, String fromBucket, String fromKey, String toBucket, String toKey) {
        boolean publicCopy = moveFile(client, fromBucket, fromKey, toBucket, toKey);
        return publicCopy;
    }
}
