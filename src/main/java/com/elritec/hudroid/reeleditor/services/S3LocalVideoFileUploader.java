/*
 * Uploads a user's local video to S3 and turns it into a highlight clip. uploadLocalVideo first
 * asks the highlights API for the reel's upload info: credentials, bucket, key and content server
 * id. It then streams uploading results with a progress fraction while the S3 transfer runs. Only
 * after the transfer completes does it ask the API to create a clip from the uploaded key, finally
 * emitting one success result that holds the new reel video view model. A transfer error or
 * cancellation ends the stream before any clip is created.
 */
package com.elritec.hudroid.reeleditor.services;

import android.content.Context;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.elritec.base.clients.api.rest.HighlightsApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.models.reeleditor.server.v3.request.UserClipDto;
import com.elritec.base.models.reeleditor.server.v3.response.HighlightDto;
import com.elritec.base.models.reeleditor.server.v3.response.UserVideoUploadInfo;
import com.elritec.base.models.reeleditor.server.v3.response.VideoDto;
import com.elritec.base.utilities.ValidationUtilsKt;
import com.elritec.hudroid.capture.utilities.AwsUtils;
import com.elritec.hudroid.capture.utilities.HudlS3Client;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.reeleditor.model.view.AddLocalVideoResult;
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.network.interfaces.HudlRequest;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;

import rx.Emitter;
import rx.Observable;

import rx.android.MainThreadSubscription;

import rx.functions.Action1;

public class S3LocalVideoFileUploader {

	/**
	 * Origin video type that marks a highlight clip as made from a video uploaded by the user.
	 */
	private static final int ORIGIN_USER_UPLOAD = 3;

	/**
	 * Subscribers receive zero or more uploading results, then one success result, then
	 * completion. highlightTypeCode ends up as the theme code of the resulting view model.
	 */
	public static Observable uploadLocalVideo(final Context context,
	                                                        final ReelLocalVideoViewModel videoToUpload,
	                                                        final File videoFile,
	                                                        final String reelId,
	                                                        final int highlightTypeCode) {
		// The upload and clip requests are set up on an io thread. concatMap handles each emitted
		// upload info in order and starts the next inner stream only after the previous one has
		// finished.
		return requestS3Credentials(reelId).observeOn(rx.schedulers.Schedulers.io()).concatMap(new rx.functions.Func1<UserVideoUploadInfo, Observable>() {
			@Override public Observable call(final UserVideoUploadInfo userVideoUploadInfo) {
				// createHighlightClip runs here, but concatWith subscribes to its result only
				// after the upload stream completes. An upload error skips clip creation entirely.
				return startS3Upload(context, userVideoUploadInfo, videoFile)
						.concatWith(createHighlightClip(
								videoToUpload,
								userVideoUploadInfo.getKey(),
								userVideoUploadInfo.getContentServerId(),
                                highlightTypeCode));
			}
		});
	}

	/**
	 * One upload-info request per call. The response supplies the credentials and target location
	 * used by startS3Upload.
	 */
	private static Observable requestS3Credentials(String reelId) {
        HudlRequest<UserVideoUploadInfo> userVideoUploadRequest = Injections.get(HighlightsApiClient.class)
                .getUserVideoUploadRequest(reelId);

        return RxNetworkRequest.toObservable(userVideoUploadRequest);
	}

	private static Observable startS3Upload(final Context context,
	                                                final UserVideoUploadInfo userVideoUploadInfo,
	                                                final File videoStream) {

		// Construct AWS client
		return Observable.create(new Action1<Emitter<AddLocalVideoResult>>() {
			// This body runs once per subscription, so each subscriber starts its own S3 transfer
			// with its own client.
			@Override public void call(final Emitter<AddLocalVideoResult> emitter) {
				AWSCredentials credentials = AwsUtils.createAwsCredentials(
						userVideoUploadInfo.getAccessKey(),
						userVideoUploadInfo.getSecretKey()
				);

				// The client's region is derived from the bucket named in the upload info, so the
				// client talks to the region that holds that bucket.
				Region mimeTypeRegion = AwsUtils
						.regionFromBucket(credentials, userVideoUploadInfo.getBucket());
				final TransferUtility transferUtility = TransferUtility
						.builder()
						.s3Client(new HudlS3Client(credentials, mimeTypeRegion))
						.context(context)
						.build();

				// Start upload. This needs to be final because we're doing stuff in an inner class
				final TransferObserver upload = transferUtility.upload(
						userVideoUploadInfo.getBucket(),
						userVideoUploadInfo.getKey(),
						videoStream,
                        CannedAccessControlList.PublicRead
				);

				upload.setTransferListener(new TransferListener() {
					@Override
					public void onStateChanged(int id, TransferState state) {
						// Only these three states end the stream. Other states emit nothing;
						// progress arrives through onProgressChanged and exceptions through
						// onError.
						switch (state) {
							case COMPLETED:
								emitter.onCompleted();
								break;
							case CANCELED:
								emitter.onError(new CancellationException("Download cancelled"));
								break;
							// This is the last case, so falling out of the switch needs no break.
							case PENDING_CANCEL:
								emitter.onError(new CancellationException("Pending download cancelled"));
						}
					}

					@Override
					public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
						// Progress is a fraction, not a percentage. For example, 5,000,000 of
						// 20,000,000 bytes gives 0.25.
						emitter.onNext(AddLocalVideoResult.uploading(bytesCurrent / (float) bytesTotal));
					}

					@Override
					public void onError(int id, Exception ex) {
						emitter.onError(ex);
					}
				});

				// MainThreadSubscription runs onUnsubscribe on the Android main thread.
				emitter.setSubscription(new MainThreadSubscription() {
					@Override
					public void onUnsubscribe() {
						// The listener is detached first, so events caused by the cancel below are
						// not pushed into an emitter that has already been unsubscribed.
						upload.cleanTransferListener();

						// Bail on upload
						if (upload.getState() != TransferState.COMPLETED) {
							// When the stream ends normally, the state is already COMPLETED. This
							// cancel therefore only stops transfers abandoned mid-way, and a
							// finished upload is left in place.
							transferUtility.cancel(upload.getId());
						}
					}
				});
			}
		}, Emitter.BackpressureMode.LATEST); // If the consumer is busy at this point, drop all but the latest result
	}

	/**
	 * Posts a clip covering the local video's start and end times, using the uploaded key and
	 * content server id, for the user who owns it. The response is validated against the clip
	 * path, and the returned highlight is converted into a success result.
	 */
	private static Observable createHighlightClip(final ReelLocalVideoViewModel localVideoViewModel,
	                                                       final String key,
	                                                       final int contentServerId,
                                                           final int themeCode) {
		UserClipDto clipDto = new UserClipDto(localVideoViewModel.startMillis,
				localVideoViewModel.endMillis,
				Collections.emptyList(),
				localVideoViewModel.teamId, key, contentServerId);
		return RxNetworkRequest.toObservable(Injections.get(HighlightsApiClient.class)
				.createClipFromUserVideo(HighlightOwnerType.User,
						localVideoViewModel.ownerId, clipDto))
				.map(ValidationUtilsKt.<HighlightDto>validateApiResponse(
				"/highlight-clips/" + HighlightOwnerType.User.getCode() + "/"
						+ localVideoViewModel.ownerId + "/user-generated")
		).map(new rx.functions.Func1<HighlightDto, AddLocalVideoResult>() {
			@Override public AddLocalVideoResult call(HighlightDto highlightDto) {
				// A public highlight maps to PUBLIC; every other highlight is treated as
				// PRIVATE_TEAM.
				HighlightPrivacy privacy = highlightDto.isPublic() ? HighlightPrivacy.PUBLIC : HighlightPrivacy
						.PRIVATE_TEAM;

				// The origin video list is passed twice to the view model constructor, filling
				// both of its video-list arguments.
				List<VideoDto> videos = highlightDto.getOriginVideo().getVideo();
				// The upload flag is true only when the origin video type equals
				// ORIGIN_USER_UPLOAD. The thumbnail comes from the local model, not from the
				// server.
				ReelVideoViewModel reelVideoViewModel = new ReelVideoViewModel(
						highlightDto.getId(),
						localVideoViewModel.thumbnail,
						highlightDto.getStartTimeMs(),
						highlightDto.getStopTimeMs(),
						videos,
						videos,
						highlightDto.getEffects(),
						privacy,
						highlightDto.getOriginVideoType() == ORIGIN_USER_UPLOAD,
                        themeCode);

				return AddLocalVideoResult.success(reelVideoViewModel);
			}
		});
	}

}
