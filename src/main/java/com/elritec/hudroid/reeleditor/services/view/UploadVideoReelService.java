/*
 * Turns a picked local video into a stream of upload results, and removes user-uploaded clips from
 * the server without reporting errors. uploadLocalVideo converts the Uri to a File, checks its
 * extension through createFileExtension, then hands both to S3LocalVideoFileUploader. Every error
 * on that path becomes a failure result instead of ending the stream. Deletion goes through
 * HighlightsApiClient with the user id given at construction.
 */
package com.elritec.hudroid.reeleditor.services.view;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.elritec.base.clients.api.rest.HighlightsApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.utilities.FileHelper;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.AddLocalVideoResult;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.services.S3LocalVideoFileUploader;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

public class UploadVideoReelService implements Contract.UploadVideoService {

    final String mUserId;
    final String mTeamId;
    final String mReelId;
    final Scheduler mScheduler;
    final Context mContext;

    /**
     * Only the application context is kept, so the service holds no reference to an activity;
     * highlightId is stored as mReelId.
     */
    public UploadVideoReelService(Application app, Scheduler scheduler, String userId, String teamId, String highlightId) {
        mContext = app.getApplicationContext();
        mScheduler = scheduler;
        mUserId = userId;
        mTeamId = teamId;
        mReelId = highlightId;
    }

    /**
     * Static helper to get the extension of a file as an Observable.
     */
    public static Observable createFileExtensionFor(UploadVideoReelService srv, final File videoFile) {
        return srv.createFileExtension(videoFile);
    }

    /**
     * Static helper to convert URI to File
     */
    public static File toVideoFile(Uri uri) {
        return getVideoFile(uri);
    }

    /**
     * fromCallable defers the check until subscription, so it runs on the subscriber's scheduler
     * and its exception arrives as onError instead of being thrown to the caller.
     */
    private Observable createFileExtension(final File videoFile) {
        // Fails with an IOException when the file has no usable extension.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws IOException {
                String fileExtension = FileHelper.getFileExtension(videoFile);
                if (StringUtils.isEmpty(fileExtension)) {
                    throw new IOException("Invalid or missing file extension");
                }
                return fileExtension;
            }
        });
    }

    private static File getVideoFile(Uri selectedVideo) {
        // Only the Uri's path component is used; scheme and authority are dropped. If getPath()
        // returns null, the File constructor throws NullPointerException, which inside
        // uploadLocalVideo becomes a failure result.
        return new File(selectedVideo.getPath());
    }

    @Override
    public <T> Observable deleteUserUploadedHighlightClipSilently(final ReelVideoViewModel clip) {
        final Observable<Object> fallback = Observable.empty();
        // Clips the user did not upload are skipped: the returned observable completes at once and
        // no request is made.
        if (!clip.isUserUpload) {
            return fallback;
        }

        // After a failure the request observable is resubscribed up to two more times, three
        // attempts in all. If every attempt fails, onErrorResumeNext switches to the empty
        // fallback, so callers see completion and never an error.
        return RxNetworkRequest.toObservable(Injections.get(HighlightsApiClient.class)
                .deleteHighlightClip(HighlightOwnerType.User, mUserId, clip.id)
        ).retry(2L).concatMap(RxMappers.toValue(fallback)).onErrorResumeNext(fallback);
    }

    @Override
    public Observable uploadLocalVideo(final ReelLocalVideoViewModel localVideoViewModel, final int themeType) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() {
                return toVideoFile(localVideoViewModel.uri);
            }
        })

                .concatMap(new Func1<File, Observable<?>>() {
                    @Override
                    public Observable call(final File videoFile) {
                        // The extension check must succeed before the uploader is subscribed; an
                        // IOException there means the upload never starts.
                        return UploadVideoReelService.createFileExtensionFor(UploadVideoReelService.this, videoFile)
                                .concatMap(new Func1<String, Observable>() {
                                    @Override
                                    public Observable call(String fileExtension) {
                                        return S3LocalVideoFileUploader.uploadLocalVideo(mContext, localVideoViewModel, videoFile,
                                                fileExtension, themeType);
                                    }
                                });
                    }
                })

                .onErrorResumeNext(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable call(Throwable ex) {
                        // An error from conversion, the extension check or the upload ends the
                        // stream with one failure result and normal completion.
                        return Observable.just(AddLocalVideoResult.failure(ex));
                    }
                })

                .startWith(AddLocalVideoResult.uploading(0.0F))
                .subscribeOn(mScheduler);
    }

}
