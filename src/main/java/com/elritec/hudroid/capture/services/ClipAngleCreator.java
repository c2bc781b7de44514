/*
 * Registers the uploaded video file as an angle of an existing server clip, and saves the returned
 * angle id on the local clip. createClipAngle first rejects clips that have no positive content
 * server id. It then builds a request with one file, using the clip's S3 path, local file size,
 * thumbnails and recording time, and sends it synchronously. A non-null angle id gives a success
 * result. A null response or a null id gives a failure result, which ClipPublisherManager turns
 * into an exception.
 */
package com.elritec.hudroid.capture.services;

import com.elritec.base.clients.api.rest.CapturePublishApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.mappers.VideoMapper;
import com.elritec.base.models.capture.api.request.CreateAngle;
import com.elritec.base.models.capture.api.request.CreateFile;
import com.elritec.base.models.video.api.response.ClipAngleResponse;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.base.utilities.ValidationException;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.capture.models.CapturePlaylist;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ClipAngleCreator {
    private static final String TAG = "ClipPublisher.ClipAngleCreator";

    /**
     * Runs before any request is built. For a non-positive id it logs diagnostics, resets and
     * saves the clip, and then throws. The manager's Throwable handler reports that exception and
     * ends the run.
     */
    private static void checkClipValidity(CaptureClip clip) {
        if (clip.contentServerId <= 0) {
            logClipAngleError(clip, "Content Server ID is invalid. Marking clip for republishing.");
            clip.reset();
            clip.update();
            throw new IllegalStateException("Content Server ID is invalid. Marking clip for republishing.");
        }
    }

    public static UploadStageResult createClipAngle(final CaptureClip clip, final CapturePlaylist capturePlaylist) throws Throwable {
        checkClipValidity(clip);

        // The time zone is set to UTC so the literal 'Z' in the pattern matches the real offset.
        // Locale.US keeps the digits ASCII on any device locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        final CreateFile createFile = new CreateFile();
        createFile.fileName = clip.s3FilePath;
        // File.length returns 0 when the file is missing, so a missing local file still produces a
        // request with size 0 instead of an error.
        createFile.fileSize = new File(ConfigurationUtility.getMobileCaptureDirectory() + clip.fileName).length();
        createFile.hasAudio = clip.hasSound;
        createFile.quality = clip.mediaQuality;
        createFile.status = 1;

        CreateAngle createAngle = new CreateAngle();
        createAngle.angleName = "Wide";
        createAngle.contentServerId = clip.contentServerId;
        createAngle.order = clip.order;
        // The value is divided by 1000f, so a stored duration of 12500 is sent as 12.5.
        createAngle.duration = clip.duration / 1000f;
        createAngle.thumbnailFileName = clip.smallThumbnailKey;
        createAngle.largeThumbnailFileName = clip.largeThumbnailKey;
        createAngle.mediaTime = dateFormat.format(clip.dateRecorded);
        // The angle always carries exactly one file entry.
        createAngle.files = new ArrayList<CreateFile>(1) {{ add(createFile); }};

        HudlRequest<ClipAngleResponse> request = Injections.get(CapturePublishApiClient.class).createAngle(capturePlaylist.playlistId, clip.clipId, createAngle);
        ClipAngleResponse clipAngleResponse = ClipPublisherManager.makeWrappedSyncRequest(request);

        if (clipAngleResponse == null) {
            return UploadStageResult.failure(clip.id, TAG, "Server returned null angle");
        }

        try {
            clipAngleResponse.validateResponse(request.getPath());
        } catch (ValidationException e) {
            // Validation failures are ignored here; a missing angle id is handled below
        }

        // The id is saved even when it is null, so the clip row holds the outcome before the
        // success check below.
        clip.angleId = VideoMapper.mapClipAngle(clipAngleResponse).clipAngleId;
        clip.update();
        Hudlog.i(TAG, "ClipAngle set: " + clip.angleId);

        if (clip.angleId != null) {
            return UploadStageResult.success(clip.id);
        } else {
            return UploadStageResult.failure(clip.id, TAG, "Clip angle was null");
        }
    }

    /**
     * Collects twelve identifiers and file and network facts for the error log, and the map's
     * capacity matches that count. The local file checks read the file through clip.getVideoFile
     * rather than through the path built in createClipAngle.
     */
    private static void logClipAngleError(CaptureClip clip, String errorMessage) {
        Map<String, Object> attributes = new HashMap<>(12);
            attributes.put("UserId", clip.userId);
            attributes.put("TeamId", clip.teamId);
            attributes.put("ClipId", clip.clipId);
            attributes.put("AngleId", clip.angleId);
            attributes.put("Order", clip.order);
            attributes.put("ContentServerId", clip.contentServerId);
            attributes.put("S3Bucket", clip.bucket);
            attributes.put("S3FilePath", clip.s3FilePath);
            attributes.put("Filename", clip.fileName);
            attributes.put("HasNetworkConnection", BaseNetworkUtility.hasInternetConnection());
            File videoFile = clip.getVideoFile();
            attributes.put("LocalFileExists", videoFile.exists());
            attributes.put("LocalFileIsReadable", videoFile.canRead());
            Hudlog.logError(errorMessage, "createClipAngle", attributes);
    }
}
