/*
 * Runs the full publish pipeline for one captured clip as a Runnable. The stages are: S3 upload,
 * current season, mobile bucket, subcategory, server playlist, clip, S3 move and angle. After them
 * it publishes the playlist and deletes the local clip. Every stage gets the same CaptureClip and
 * returns an UploadStageResult, and checkResult turns that result into continue, stop or an
 * exception. A deletion event from the EventBus sets mFinished, which stops the run at the next
 * check.
 */
package com.elritec.hudroid.capture.services;

import com.amazonaws.AmazonClientException;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.elritec.base.clients.api.rest.CapturePublishApiClient;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.models.video.GameCategory;
import com.elritec.base.clients.local_storage.repositories.TeamRepository;
import com.elritec.base.di.Injections;
import com.elritec.base.models.capture.api.request.PlaylistStatus;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.capture.events.CaptureClipDeletedEvent;
import com.elritec.hudroid.capture.events.CaptureClipDoneUploading;
import com.elritec.hudroid.capture.events.VideoPublishProgressEvent;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.capture.models.CapturePlaylist;
import com.elritec.hudroid.capture.utilities.CaptureFileManager;
import com.elritec.hudroid.capture.utilities.CapturePlaylistSynchronizer;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.utilities.NetworkUtility;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.HudlResponse;

import java.sql.SQLException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;

import de.greenrobot.event.EventBus;

public class ClipPublisherManager implements Runnable {
    private static final String TAG = "ClipPublisher";

    /**
     * The clip's local database id. It is used both to load the clip and to match deletion events.
     */
    private int mCaptureClipId;
    // Shared by all publishers so the season, bucket, subcategory and playlist stages run one at a time
    private static Lock mLock = new ReentrantLock();

    public ClipPublisherManager(int captureClipId) {
        mCaptureClipId = captureClipId;
    }

    public int getCaptureClipId() {
        return mCaptureClipId;
    }

    private final Lazy<EventBus> mEventBus = Injections.inject(EventBus.class);
    private final Lazy<SessionManager> mSessionManager = Injections.inject(SessionManager.class);

    /**
     * Volatile, so a value set by onEvent or finish is seen by isFinished callers and by run on
     * other threads.
     */
    private volatile boolean mFinished;

    public boolean isFinished() {
        return mFinished;
    }


    /**
     * Only sets the flag and does not interrupt the stage in progress. The pipeline stops at the
     * next checkResult call.
     */
    public void onEvent(CaptureClipDeletedEvent event) {
        if (event.captureClipId == mCaptureClipId) {
            Hudlog.d(TAG, mCaptureClipId + " - Marking clip as finished prematurely because it was deleted");
            mFinished = true;
        }
    }

    private void toastFailure() {
        Util.toast(R.string.upload_failed);
    }

    /**
     * Marks the run done, stops receiving deletion events and posts the completion event. Every
     * exit after registration passes through here.
     */
    private void finish() {
        mFinished = true;
        mEventBus.getValue().unregister(this);
        mEventBus.getValue().post(new CaptureClipDoneUploading(mCaptureClipId));
        Hudlog.i(TAG, mCaptureClipId + " - Clip finishing");
    }

    @Override
    public void run() {
        // This exit comes before registering on the bus. It sets only the flag and posts no done
        // event.
        if (!NetworkUtility.hasConnectionGoodEnoughForMobileCapture()) {
            Hudlog.i(TAG, mCaptureClipId + " Quitting because there's no active internet connection.");
            mFinished = true;
            return;
        }

        // Registers before any stage runs, so a deletion during the upload reaches onEvent.
        mEventBus.getValue().register(this);

        CaptureClip clip = CaptureClip.getDao().queryForId(mCaptureClipId);
        if (clip == null) {
            Hudlog.w(TAG, mCaptureClipId + " Can't find capture clip " + mCaptureClipId);
            toastFailure();
            finish();
            return;
        }

        CapturePlaylist capturePlaylist = null;
        // A RuntimeException from the synchronizer is handled the same way as a missing playlist.
        try {
            capturePlaylist = CapturePlaylistSynchronizer.getInstance().getCapturePlaylist(clip.capturePlaylist.id);
        }
        catch (RuntimeException e) {
        }
        if (capturePlaylist == null) {
            Hudlog.w(TAG, mCaptureClipId + " Can't find capture playlist for capture clip " + mCaptureClipId);
            toastFailure();
            finish();
            return;
        }

        // A clip that has never started publishing is reset and saved before the first stage runs.
        if (clip.publishStatus == CaptureClip.PublishStatus.NOT_STARTED.value) {
            clip.reset();
            clip.update();
        }

        Hudlog.i(TAG, mCaptureClipId + " - Starting upload pipeline");

        try {
            if (!checkResult(new S3FileUploader().upload(clip))) return;

            // Reloads the clip after the upload so the check below sees the current
            // userStartedUpload value rather than the one read before the upload.
            clip.tryRefresh();
            if (!clip.userStartedUpload) {
                Hudlog.i(TAG, mCaptureClipId + " - User hasn't started upload, stopping upload");
                finish();
                return;
            }

            // The lock is released in finally, so an early return or an exception still frees it
            // for other publishers.
            mLock.lock();
            try {
                if (!checkResult(CurrentSeasonFetcher.getCurrentSeasonId(clip.teamId, capturePlaylist, clip))) return;
            }
            finally {
                mLock.unlock();
            }

            mEventBus.getValue().post(new VideoPublishProgressEvent(mCaptureClipId, clip.calculatePercentForStage(CaptureClip.PublishStage.GET_CURRENT_SEASON)));

            mLock.lock();
            try {
                if (!checkResult(MobileBucketCreator.getOrCreateMobileBucket(clip, capturePlaylist))) return;
            }
            finally {
                mLock.unlock();
            }

            mEventBus.getValue().post(new VideoPublishProgressEvent(mCaptureClipId, clip.calculatePercentForStage(CaptureClip.PublishStage.CREATE_BUCKET)));

            mLock.lock();
            try {
                if (!checkResult(SubcategoryCreator.getOrCreateSubcategory(capturePlaylist, clip, clip.teamId))) return;
            }
            finally {
                mLock.unlock();
            }

            mEventBus.getValue().post(new VideoPublishProgressEvent(mCaptureClipId, clip.calculatePercentForStage(CaptureClip.PublishStage.CREATE_SUBCATEGORY)));

            User currentUser = mSessionManager.getValue().getUser();
            mLock.lock();
            try {
                if (!checkResult(PlaylistCreator.getOrCreatePlaylist(capturePlaylist, clip, clip.teamId, currentUser))) return;
            }
            finally {
                mLock.unlock();
            }

            mEventBus.getValue().post(new VideoPublishProgressEvent(mCaptureClipId, clip.calculatePercentForStage(CaptureClip.PublishStage.CREATE_PLAYLIST)));

            // The clip stage, the S3 move and the angle stage run without the shared lock.
            if (!checkResult(ClipCreator.createClip(clip, capturePlaylist))) return;

            mEventBus.getValue().post(new VideoPublishProgressEvent(mCaptureClipId, clip.calculatePercentForStage(CaptureClip.PublishStage.CREATE_CLIP)));

            if (!checkResult(S3FileMover.moveClipAndThumbnailsOnS3(clip, capturePlaylist))) return;

            mEventBus.getValue().post(new VideoPublishProgressEvent(mCaptureClipId, clip.calculatePercentForStage(CaptureClip.PublishStage.MOVE_FILES)));

            if (!checkResult(ClipAngleCreator.createClipAngle(clip, capturePlaylist))) return;

            mEventBus.getValue().post(new VideoPublishProgressEvent(mCaptureClipId, clip.calculatePercentForStage(CaptureClip.PublishStage.CREATE_ANGLE)));

            // Runs only after every stage has passed checkResult. Its return value is ignored, and
            // any request error is rethrown into the catch blocks below.
            makeWrappedSyncRequest(Injections.get(CapturePublishApiClient.class).publishPlaylist(capturePlaylist.playlistId, new PlaylistStatus(2)));
        }
        catch (NoConnectionError | ServerError error) {
            finish();
            return;
        }
        catch (AmazonClientException e) {
            // Failures whose message mentions host resolution or a read timeout are not reported.
            // Any other S3 client failure is wrapped and reported.
            if (!e.getMessage().contains("Unable to resolve host") && !e.getMessage().contains("No address associated with hostname") && !e.getMessage().contains("Read timed out")) {
                Hudlog.reportException(new MobileCaptureUploadFailedException(e));
            }

            finish();
            return;
        }
        catch (Throwable e) {
            // Stage failures from checkResult already have this type and are reported as they are.
            // Anything else is wrapped, so every report shares one type.
            if (e instanceof MobileCaptureUploadFailedException) {
                Hudlog.reportException(e);
            }
            else {
                Hudlog.reportException(new MobileCaptureUploadFailedException(e));
            }

            finish();
            return;
        }

        Hudlog.i(TAG, mCaptureClipId + " - Publishing Playlist");

        // The local clip is deleted only on this fully successful path. Every earlier exit leaves
        // it in place.
        CaptureFileManager.deleteClip(mCaptureClipId);

        Hudlog.i(TAG, "Clip " + mCaptureClipId + " - Done!");

        finish();
    }

    /**
     * Checks in this order: interruption, then deletion or an earlier finish, then failure. The
     * first two stop quietly by calling finish and returning false. A failure shows a toast and
     * throws, and run's catch block finishes the run. For example, a deleted clip whose stage also
     * failed stops without the toast.
     */
    private boolean checkResult(UploadStageResult result) {
        if (result.interrupted) {
            Hudlog.i(TAG, result.captureClipId + " - Thread interrupted for clip");
            finish();
            return false;
        }

        if (mFinished) {
            Hudlog.i(TAG, result.captureClipId + " - mFinished was true for clip");
            finish();
            return false;
        }

        if (!result.success) {
            Hudlog.i(TAG, result.captureClipId + " - Stage failed");
            toastFailure();
            throw new MobileCaptureUploadFailedException(result.reason);
        }

        return true;
    }


    /**
     * Executes the request synchronously. If the response carries an error, that error's exception
     * is thrown; otherwise the body is returned. The body can be null, so callers check it
     * themselves.
     */
    public static <T> T makeWrappedSyncRequest(HudlRequest<T> request) throws Throwable {
        HudlResponse<T> response = request.execute();

        // Rethrow the request's failure so callers can handle it as an exception
        if (response.getError() != null) {
            throw response.getError().getException();
        }

        return response.getResponse();
    }


    /**
     * Follows the same rule as ClipCreator's privacy check. The listed sports are always
     * GameFootage. Any other team, or a team that is not found, gets GameFootage when categoryType
     * is 4 and Practice otherwise.
     */
    public static GameCategory.Classification getUploadCategoryType(CapturePlaylist capturePlaylist, String teamId) {
        Team team = Injections.get(TeamRepository.class).findById(teamId);
        if (team == null) {
            return (capturePlaylist.categoryType == 4) ? GameCategory.Classification.GameFootage : GameCategory.Classification.Practice;
        }
        switch (team.getSport()) {
            case WRESTLING:
            case GOLF:
            case GYMNASTICS:
            case SWIMMING_AND_DIVING:
            case TRACK_AND_FIELD:
                return GameCategory.Classification.GameFootage;
            default:
                return (capturePlaylist.categoryType == 4)
                        ? GameCategory.Classification.GameFootage
                        : GameCategory.Classification.Practice;
        }
    }

    /**
     * Unchecked, so checkResult can throw it from inside stage checks. run's Throwable handler
     * recognises this type and does not wrap it a second time.
     */
    public static class MobileCaptureUploadFailedException extends RuntimeException {
        public MobileCaptureUploadFailedException(String message) {
            super(message);
        }

        public MobileCaptureUploadFailedException(Throwable e) {
            super(e);
        }
    }
}
