/*
 * Stores one media file row that belongs to a clip angle and decides whether it can be played.
 * isReadyForPlayback needs a positive size, a status exactly equal to READY, and a non-null file
 * name. It checks the local name when the owning angle's download state is 2 and the remote name
 * otherwise.
 */
package com.elritec.base.clients.local_storage.models.video;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Represents a media item in the database
 */
@DatabaseTable
public class MediaFile extends DatabaseResource<MediaFile,Integer> {

    @DatabaseField(generatedId = true, index = true)
    public int id;

    // A MediaFile knows about it's owner
    @DatabaseField(columnName = Columns.FOREIGN_CLIP_ANGLE_ID, foreign = true)
    public ClipAngle clipAngle;

    @DatabaseField(columnName = Columns.FILE_SIZE)
    public long fileSize;

    @DatabaseField(columnName = Columns.FILE_NAME)
    public String fileName;

    @DatabaseField(columnName = Columns.FILE_NAME_LOCAL)
    public String fileNameLocal;

    @DatabaseField(columnName = Columns.QUALITY)
    public int quality;

    @DatabaseField(columnName = Columns.STATUS)
    public int status;

    @DatabaseField(columnName = Columns.HAS_AUDIO)
    public boolean hasAudio;

    public static AsyncRuntimeExceptionDao<MediaFile, Integer> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(MediaFile.class, Integer.class);
    }

    /**
     * Checks to determine if a MediaFile is valid
     */
    public boolean isReadyForPlayback() {
        // A size of zero or less fails before status or names are looked at.
        if (fileSize <= 0) {
            return false;
        }

        // This is an equality test, not a bit test: a status that combines READY with another flag
        // value fails.
        if (status != MediaStatus.READY.value) {
            return false;
        }

        // This local shadows the fileName field, hence this.fileName below. clipAngle is a foreign
        // field without auto-refresh, so unless the angle was refreshed, its downloadState may not
        // reflect the stored angle row.
        String fileName;

        // 2 means the angle has been downloaded
        if (clipAngle.downloadState == 2) {
            fileName = fileNameLocal;
        } else {
            fileName = this.fileName;
        }

        // Only null fails, so an empty file name still counts as ready.
        return fileName != null;
    }

    public static class Columns {
        public static final String FOREIGN_CLIP_ANGLE_ID = "foreign_clip_angle_id";
        public static final String FILE_SIZE = "file_size";
        public static final String FILE_NAME = "file_name";
        public static final String FILE_NAME_LOCAL = "file_name_local";
        public static final String QUALITY = "quality";
        public static final String STATUS = "status";
        public static final String HAS_AUDIO = "has_audio";
    }

    /**
     * Possible states of a MediaFile
     */
    public static enum MediaStatus {
        /**
         * The values are powers of two, but isReadyForPlayback matches status against READY by
         * equality alone.
         */
        UNKNOWN(0),
        READY(1),
        UPLOADING(2),
        ENCODING(4),
        ERROR(8),
        WAITING(16),
        MODIFYING(32);

        public int value;

        MediaStatus(int value){
            this.value = value;
        }
    }
}
