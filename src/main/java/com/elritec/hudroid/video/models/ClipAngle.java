/*
 * Persists one angle of a clip, keyed by clipAngleId, with its media files, annotations, thumbnail
 * names and download state. getMediaFile sorts the in-memory files list by quality and returns the
 * first file ready for playback; the thumbnail getters return local file URIs once the angle is
 * downloaded and the stored remote names otherwise. The files and annotations lists are plain
 * fields separate from the eager foreign collections, and the helpers read only the lists.
 * Equality and hashing depend only on clipAngleId.
 */
package com.elritec.hudroid.video.models;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.core.models.apiv2.annotations.Annotation;
import com.elritec.hudroid.core.utilities.Exceptions;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@DatabaseTable
public class ClipAngle extends DatabaseResource<ClipAngle, String>
{
    public static final String TABLE_NAME = "clipangle";

	@DatabaseField(id = true, index = true, columnName = Columns.CLIP_ANGLE_ID)
	public String clipAngleId;

	@DatabaseField(foreign = true, columnName = Columns.FOREIGN_CLIP_ID)
	public Clip clip;

	@DatabaseField(columnName = Columns.ANGLE_NAME)
	public String angleName;

	@DatabaseField(columnName = Columns.ORDER)
	public int order;

	@DatabaseField(columnName = Columns.MEDIA_TIME)
	public String mediaTime;

	@DatabaseField(columnName = Columns.DURATION)
	public double duration;

	/**
	 * Holds one of the DownloadState values; only DOWNLOADED switches the thumbnail getters to
	 * local files, so QUEUED behaves like NOT_DOWNLOADED there.
	 */
	@DatabaseField(columnName = Columns.DOWNLOAD_STATE)
	public int downloadState;

	@DatabaseField(columnName = Columns.LARGE_THUMBNAIL_FILE_NAME_LOCAL)
	public String largeThumbnailFileNameLocal;

	@DatabaseField(columnName = Columns.THUMBNAIL_FILE_NAME_LOCAL)
	public String thumbnailFileNameLocal;

	@DatabaseField(columnName = Columns.LARGE_THUMBNAIL_FILE_NAME)
	public String largeThumbnailFileName;

	@DatabaseField(columnName= Columns.THUMBNAIL_FILE_NAME)
	public String thumbnailFileName;

	@DatabaseField(columnName = Columns.IS_PUBLIC)
	public boolean isPublic;

    @DatabaseField(columnName = Columns.CONTENT_SERVER_ID)
    public int contentServerId;

	@ForeignCollectionField(eager = true)
	public ForeignCollection<MediaFile> fileCollection;

	/**
	 * The list getMediaFile copies and sorts; it must be non-null before that call.
	 */
	public List<MediaFile> files;

	@ForeignCollectionField(eager = true)
	public ForeignCollection<Annotation> annotationsCollection;

	/**
	 * Null until assigned, for example by ClipsTable.addAnnotations; hasValidAnnotation treats
	 * null as having no valid annotation.
	 */
	public List<Annotation> annotations;

	public static AsyncRuntimeExceptionDao<ClipAngle, String> getDao()
	{
		return DatabaseManager.getDao(ClipAngle.class, String.class);
	}


	/**
	 * Any sort order other than 1 leaves the lowest quality first; with qualities 1, 3, 2 and
	 * order 1 the files are tried as 3, 2, 1. An empty list or one with no ready file ends in
	 * NoValidMediaFileException.
	 */
	public MediaFile getMediaFile(int qualitySortOrder) throws Exceptions.NoValidMediaFileException
	{
		// Orders files by ascending quality; equal qualities compare as 0, and since
		// Collections.sort is stable they keep their list order.
		Comparator<MediaFile> comparator = new Comparator<MediaFile>()
		{
			public int compare(MediaFile file1, MediaFile file2)
			{
				if (file1.quality < file2.quality)
					return -1;
				if (file1.quality > file2.quality)
					return 1;
				return 0;
			}
		};

		// Sort order 1 puts the highest quality first
		if (qualitySortOrder == 1)
		{
			comparator = Collections.reverseOrder(comparator);
		}

		// Sorting a copy leaves the order of the files field untouched.
		List<MediaFile> sortedFileList = new ArrayList<MediaFile>();
		sortedFileList.addAll(files);
		Collections.sort(sortedFileList, comparator);

		// Return the first file on our list that is ready for playback
		for (MediaFile file : sortedFileList)
		{
			// Each file examined gets this angle as its clipAngle before its readiness check, so
			// the returned file points back to this angle.
			file.clipAngle = this;
			if (file.isReadyForPlayback())
			{
				return file;
			}
		}

		// No media file is ready for playback
		throw new Exceptions.NoValidMediaFileException();
	}

	public static class DownloadState
	{
		public static final int NOT_DOWNLOADED = 0;
		public static final int QUEUED = 1;
		public static final int DOWNLOADED = 2;
	}

	public static class Columns
	{
		public static final String CLIP_ANGLE_ID = "clip_angle_id";
		public static final String FOREIGN_CLIP_ID = "foreign_clip_id";
		public static final String ANGLE_NAME = "angle_name";
		public static final String ORDER = "order";
		public static final String MEDIA_TIME = "media_time";
		public static final String DURATION = "duration";
		public static final String DOWNLOAD_STATE = "download_state";
		public static final String LARGE_THUMBNAIL_FILE_NAME_LOCAL = "large_thumbnail_file_name_local";
		public static final String THUMBNAIL_FILE_NAME_LOCAL = "thumbnail_file_name_local";
		public static final String LARGE_THUMBNAIL_FILE_NAME = "large_thumbnail_file_name";
		public static final String THUMBNAIL_FILE_NAME = "thumbnail_file_name";
		public static final String IS_PUBLIC = "is_public";
		public static final String CONTENT_SERVER_ID = "content_server_id";
	}
	public String getLargeThumbnailPath()
	{
		return (downloadState == DownloadState.DOWNLOADED ?
				"file://" + largeThumbnailFileNameLocal :
				largeThumbnailFileName);
	}
	
	public String getSmallThumbnailPath()
	{
		return (downloadState == DownloadState.DOWNLOADED ?
			"file://" + thumbnailFileNameLocal :
			thumbnailFileName);
	}

	/**
	 * Returns true on the first annotation whose isValid holds; an empty list gives false.
	 */
	public boolean hasValidAnnotation() {
		boolean valid = false;

		if (annotations == null) {
			// This hasn't gotten initialized yet
			return false;
		}

		for (Annotation annotation : annotations) {
			if (annotation.isValid()) {
				valid = true;
				break;
			}
		}

		return valid;
	}

	/**
	 * Depends only on clipAngleId, matching equals; a null id hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((clipAngleId == null) ? 0 : clipAngleId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ClipAngle))
			return false;
		ClipAngle other = (ClipAngle) obj;
		if (clipAngleId == null) {
			if (other.clipAngleId != null)
				return false;
		} else if (!clipAngleId.equals(other.clipAngleId))
			return false;
		return true;
	}
};
