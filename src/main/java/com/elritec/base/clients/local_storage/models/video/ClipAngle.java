/*
 * Persists one camera angle of a Clip, keyed by clipAngleId, with its MediaFile and Annotation
 * rows loaded eagerly as collections. The thumbnail accessors choose between remote and local file
 * names by downloadState. getMediaFile picks the first playable file from the in-memory files list
 * after sorting it by quality. The plain files and annotations lists are separate from the ORMLite
 * collections, and they must be filled before getMediaFile or hasValidAnnotation can see anything.
 */
package com.elritec.base.clients.local_storage.models.video;

import com.elritec.base.clients.local_storage.models.video.annotations.Annotation;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.elritec.base.utilities.Exceptions;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@DatabaseTable
public class ClipAngle extends DatabaseResource<ClipAngle, String> {
    public static final String TABLE_NAME = "clipangle";

    /**
     * Stored as the parent clip's id in foreign_clip_id. ORMLite follows this column to fill
     * Clip.clipAngleCollection.
     */
    @DatabaseField(columnName = Columns.FOREIGN_CLIP_ID, foreign = true)
    public Clip clip;

    public static class Columns {
        public static final String CLIP_ANGLE_ID = "clip_angle_id";
        public static final String FOREIGN_CLIP_ID = "foreign_clip_id";
        public static final String DOWNLOAD_STATE = "download_state";
        public static final String ANGLE_NAME = "angle_name";
        public static final String DURATION = "duration";
        public static final String THUMBNAIL_FILE_NAME = "thumbnail_file_name";
        public static final String LARGE_THUMBNAIL_FILE_NAME = "large_thumbnail_file_name";
        public static final String THUMBNAIL_FILE_NAME_LOCAL = "thumbnail_file_name_local";
        public static final String LARGE_THUMBNAIL_FILE_NAME_LOCAL = "large_thumbnail_file_name_local";
        public static final String IS_PUBLIC = "is_public";
        public static final String CONTENT_SERVER_ID = "content_server_id";
        public static final String ORDER = "order";
        public static final String MEDIA_TIME = "media_time";
    }

    @DatabaseField(columnName = Columns.CLIP_ANGLE_ID, id = true, index = true)
    public String clipAngleId;

    /**
     * Neither list is a column. getMediaFile reads files, and hasValidAnnotation reads
     * annotations.
     */
    public List<MediaFile> files;
    public List<Annotation> annotations;

    /**
     * With eager = true, ORMLite loads these rows together with the angle.
     */
    @ForeignCollectionField(eager = true)
    public ForeignCollection<MediaFile> fileCollection;

    @ForeignCollectionField(eager = true)
    public ForeignCollection<Annotation> annotationsCollection;

    /**
     * Holds one of the DownloadState values. Only DOWNLOADED switches the thumbnail accessors to
     * local files.
     */
    @DatabaseField(columnName = Columns.DOWNLOAD_STATE)
    public int downloadState;

    @DatabaseField(columnName = Columns.ANGLE_NAME)
    public String angleName;

    @DatabaseField(columnName = Columns.DURATION)
    public double duration;

    @DatabaseField(columnName = Columns.THUMBNAIL_FILE_NAME)
    public String thumbnailFileName;

    @DatabaseField(columnName = Columns.LARGE_THUMBNAIL_FILE_NAME)
    public String largeThumbnailFileName;

    @DatabaseField(columnName = Columns.THUMBNAIL_FILE_NAME_LOCAL)
    public String thumbnailFileNameLocal;

    @DatabaseField(columnName = Columns.LARGE_THUMBNAIL_FILE_NAME_LOCAL)
    public String largeThumbnailFileNameLocal;

    @DatabaseField(columnName = Columns.IS_PUBLIC)
    public boolean isPublic;

    @DatabaseField(columnName = Columns.CONTENT_SERVER_ID)
    public int contentServerId;

    @DatabaseField(columnName = Columns.ORDER)
    public int order;

    @DatabaseField(columnName = Columns.MEDIA_TIME)
    public String mediaTime;

    public static class DownloadState {
        public static final int NOT_DOWNLOADED = 0;
        public static final int QUEUED = 1;
        public static final int DOWNLOADED = 2;
    }

    public ClipAngle() { }

    public static AsyncRuntimeExceptionDao<ClipAngle, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(ClipAngle.class, String.class);
    }

    /**
     * Built from clipAngleId alone, to match equals. A null id hashes to 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((clipAngleId == null) ? 0 : clipAngleId.hashCode());
        return result;
    }

    /**
     * Angles with the same clipAngleId are equal regardless of their other fields, and null ids
     * compare equal to each other.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof ClipAngle)) return false;
        ClipAngle other = (ClipAngle) obj;
        if (clipAngleId == null) {
            if (other.clipAngleId != null) return false;
        } else if (!clipAngleId.equals(other.clipAngleId)) return false;
        return true;
    }

    /** Get the URI for the large thumbnail. It should either be the online URI, 
     *  or the local URI if we've downloaded it
     *  @return the URI of the large thumbnail
     */
    public String getLargeThumbnailPath() {
        return (downloadState == DownloadState.DOWNLOADED) ? ("file://" + largeThumbnailFileNameLocal) : largeThumbnailFileName;
    }

    /** Get the URI for the small thumbnail. It should either be the online URI, 
     *  or the local URI if we've downloaded it
     *  @return the URI of the small thumbnail
     */
    public String getSmallThumbnailPath() {
        // Follows the same rule as the large thumbnail, using the small thumbnail's remote and
        // local names.
        return (downloadState == DownloadState.DOWNLOADED) ? ("file://" + thumbnailFileNameLocal) : thumbnailFileName;
    }

    /**
     * Returns true as soon as one annotation passes isValid. A null or empty list gives false.
     */
    public boolean hasValidAnnotation() {
        if (annotations == null) {
            return false;
        }
        for (Annotation a : annotations) {
            if (a.isValid()) {
                return true;
            }
        }
        return false;
    }

    // 0 = low to hi, 1 = hi to low
    public MediaFile getMediaFile(int sortOrder) throws Exceptions.NoValidMediaFileException {
        // Orders files by ascending quality. Equal qualities compare as 0, so the stable sort
        // keeps their original relative order.
        Comparator<MediaFile> mediaFileComparator = new Comparator<MediaFile>() {
            @Override
            public int compare(MediaFile lhs, MediaFile rhs) {
                if (lhs.quality < rhs.quality) {
                    return -1;
                } else  if (lhs.quality > rhs.quality) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };

        // Any value other than 1 keeps ascending order. With qualities 1, 3, 2 and sortOrder 1,
        // the files are tried as 3, 2, 1.
        if (sortOrder == 1) {
            mediaFileComparator = Collections.reverseOrder(mediaFileComparator);
        }
        // Sorting a copy leaves files itself in its original order.
        List<MediaFile> list = new ArrayList<MediaFile>();
        list.addAll(files);
        Collections.sort(list, mediaFileComparator);
        for (MediaFile file : list) {
            // Each file visited gets this angle as its back reference before isReadyForPlayback
            // runs, up to and including the file returned.
            file.clipAngle = this;
            if (file.isReadyForPlayback()) {
                return file;
            }
        }

        // Reached when files is empty or when no file is ready for playback.
        throw new Exceptions.NoValidMediaFileException();
    }
}
