/*
 * Lists the device's videos from the media store, newest first, as candidates for reel upload. For
 * each readable file it measures the duration, checks the mime type and extension, and writes a
 * thumbnail to the cache directory. Problems are recorded as upload restrictions instead of
 * dropping the video. Each video that gets a thumbnail is emitted separately as a pair of a
 * running index and a one-element list, with the work running on the scheduler given at
 * construction. Every view model carries the user and team ids fixed at construction.
 */
package com.elritec.hudroid.reeleditor.services.view;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.elritec.base.utilities.FileHelper;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.LocalVideoUploadRestriction;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel;

import org.javatuples.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;

import kotlin.collections.CollectionsKt;

import rx.functions.Action1;
import rx.functions.Func2;

public class LocalVideoReelService implements Contract.LocalVideoService {

	private static final String FILE_PROTOCOL = "file://";

	/**
	 * With the padding below, the duration limit is 60,000 + 3,000 = 63,000 ms.
	 */
	public static final int MAX_VIDEO_UPLOAD_LENGTH_MIN = 1;
	/** Extra time allowed beyond the maximum upload length. */
	private static final int MAX_VIDEO_UPLOAD_PADDING_MS = 3000;

	private static final String[] SUPPORTED_VIDEO_MIME_TYPES = {"video/mp4"};
	private static final String[] SUPPORTED_VIDEO_FILE_EXTENSIONS = {"mp4"};

	/**
	 * Membership tests are exact string matches, so only "video/mp4" with the extension "mp4"
	 * passes.
	 */
	private static final Set<String> mSupportedVideoMimeTypeSet = new HashSet<>(Arrays.asList(SUPPORTED_VIDEO_MIME_TYPES));
	private static final Set<String> mSupportedVideoFileExtension = new HashSet<>(Arrays.asList(SUPPORTED_VIDEO_FILE_EXTENSIONS));

	final ContentResolver mContentResolver;
	final Context mContext;
	final Scheduler mScheduler;
	final File mCacheDirectory;
	final String mUserId;
	final String mTeamId;
	final String mReelId;

	public LocalVideoReelService(Application application, ContentResolver contentResolver, File cacheDirectory, Scheduler scheduler, String userId, String teamId, String reelId) {
		mContentResolver = contentResolver;
		mContext = application.getApplicationContext();
		mScheduler = scheduler;
		mCacheDirectory = cacheDirectory;
		mUserId = userId;
		mTeamId = teamId;
		mReelId = reelId;
	}

	@Override
	public Observable getLocalVideos() {
		// With LATEST backpressure, a slow consumer sees only the most recent pair, so some
		// indexes may never arrive.
		return Observable.create(fetchAndPrepareLocalFiles(), Emitter.BackpressureMode.LATEST)
				.subscribeOn(mScheduler);
	}

	private Action1 fetchAndPrepareLocalFiles() {


		return new Action1<Emitter<Pair<Integer, List<ReelLocalVideoViewModel>>>>() {
			@Override
			public void call(Emitter<Pair<Integer, List<ReelLocalVideoViewModel>>> emitter) {
				Cursor cursor = null;
				// Counts emitted videos, not cursor rows, so skipped rows leave no gaps in the
				// index.
				int index = 0;

				try {
					Uri uri = MediaStore.Files.getContentUri("external");
					String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Video.Media.MIME_TYPE};

					// Selects only rows whose media type is video, sorted by date added, newest
					// first.
					cursor = mContentResolver.query(uri, projection, MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, null, MediaStore.Video.Media.DATE_ADDED + " DESC");

					int videoPathColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
					int videoMimeTypeColumn = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);

					while (cursor.moveToNext()) {
						EnumSet<LocalVideoUploadRestriction> videoRestrictions = EnumSet.noneOf(LocalVideoUploadRestriction.class);

						String videoPath = cursor.getString(videoPathColumn);
						String videoMimeType = cursor.getString(videoMimeTypeColumn);

						// Rows with an empty path, or whose file is missing or unreadable, are
						// skipped without any result.
						if (StringUtils.isNotEmpty(videoPath)) {
							File file = new File(videoPath);
							if (file.exists() && file.canRead()) {

								Uri videoUri = Uri.parse(videoPath);

								// If the player cannot open the file, the duration comes back as
								// Integer.MAX_VALUE, so the video is flagged TOO_LONG.
								int duration = getVideoDuration(videoUri);

								long durationMillis = TimeUnit.MINUTES.toMillis(MAX_VIDEO_UPLOAD_LENGTH_MIN)
										+ MAX_VIDEO_UPLOAD_PADDING_MS;

								// For example, a 63,500 ms video exceeds 63,000 ms and is flagged,
								// while one of exactly 63,000 ms is not.
								if (duration > durationMillis) {
									videoRestrictions.add(LocalVideoUploadRestriction.TOO_LONG);
								}

								// The mime type and the extension must both match; a failure of
								// either adds FILE_TYPE_NOT_SUPPORTED.
								if (!mSupportedVideoMimeTypeSet.contains(videoMimeType) || !mSupportedVideoFileExtension.contains(FileHelper.getFileExtension(file))) {
									videoRestrictions.add(LocalVideoUploadRestriction.FILE_TYPE_NOT_SUPPORTED);
								}

								Bitmap thumbnailBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
								// A video without a thumbnail is never emitted, even if it has no
								// restrictions.
								if (thumbnailBitmap != null) {

									// Only strictly portrait thumbnails are flagged; square ones
									// pass.
									if (thumbnailBitmap.getWidth() < thumbnailBitmap.getHeight()) {
										videoRestrictions.add(LocalVideoUploadRestriction.ORIENTATION_NOT_SUPPORTED);
									}

									String thumbnailUri = FILE_PROTOCOL + saveBitmap(thumbnailBitmap, mCacheDirectory, UUID.randomUUID().toString() + ImageReelService.INTERMEDIATE_PHOTO_SUFFIX);
									// The clip starts at 0 and ends at the measured duration, so
									// it covers the whole video.
									ReelLocalVideoViewModel reelLocalVideoViewModel = new ReelLocalVideoViewModel(videoUri, mUserId, mTeamId, 0, duration, thumbnailUri, videoRestrictions, videoMimeType);
									emitter.onNext(Pair.with(index, Collections.singletonList(reelLocalVideoViewModel)));
									index++;

								}
							}
						}
					}
				} catch (Throwable t) {
					// Any failure ends the stream with an error, including an IOException from
					// saveBitmap.
					emitter.onError(t);
				} finally {
					// Closing in finally releases the cursor whether the loop finishes or throws.
					com.elritec.base.utilities.Util.closeQuietly(cursor);
					emitter.onCompleted();
				}

			}
		};
	}

	private int getVideoDuration(Uri videoUri) {
		MediaPlayer mp = MediaPlayer.create(mContext, videoUri);
		if(mp == null) {
			return Integer.MAX_VALUE;
		} else {
			int duration = mp.getDuration();
			// The player is created only to read the duration and is released straight after.
			mp.release();
			return duration;
		}
	}

	/** Appends a video to a list of videos. */
	private Func2<List<ReelLocalVideoViewModel>, ReelLocalVideoViewModel, List<ReelLocalVideoViewModel>> addToList() {
		return new Func2<List<ReelLocalVideoViewModel>, ReelLocalVideoViewModel, List<ReelLocalVideoViewModel>>() {
			@Override
			public List<ReelLocalVideoViewModel> call(List<ReelLocalVideoViewModel> itemViewModels, ReelLocalVideoViewModel reelVideoViewModel) {
				return CollectionsKt.plus(itemViewModels, reelVideoViewModel);
			}
		};
	}

	private String saveBitmap(Bitmap bitmap, File imageDir, String filename) throws IOException {
		File videoThumbnail = new File(imageDir, filename + ".png");
		videoThumbnail.createNewFile();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(videoThumbnail);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 0 does not reduce image quality. The
			// whole image is buffered in memory before it is written.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
			byte[] bmpBytes = bos.toByteArray();
			fos.write(bmpBytes);
			fos.flush();

			return videoThumbnail.getAbsolutePath();
		} finally {
			// The stream is closed even if the write fails, and the IOException still reaches the
			// caller.
			com.elritec.base.utilities.Util.closeQuietly(fos);
		}
	}
}
