/*
 * Maps one stored media file row through ORMLite, tied to a ClipAngle by a foreign column, and
 * decides whether the file can be played. getDao hands out the typed DAO for queries, while
 * isReadyForPlayback combines size, status and the clip angle's download state.
 */
package com.elritec.hudroid.video.models;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MediaFile extends DatabaseResource<MediaFile, Integer> {

    /**
     * Generated by the database on insert, so it stays 0 until the row has been created.
     */
    @DatabaseField(generatedId = true, index = true)
    public int id;

    @DatabaseField(columnName = Columns.QUALITY)
    public int quality;

    @DatabaseField(columnName = Columns.HAS_AUDIO)
    public boolean hasAudio;

    @DatabaseField(columnName = Columns.STATUS)
    public int status;

    @DatabaseField(columnName = Columns.FILE_SIZE)
    public long fileSize;

    @DatabaseField(columnName = Columns.FILE_NAME)
    public String fileName;

    @DatabaseField(columnName = Columns.FILE_NAME_LOCAL)
    public String fileNameLocal;

    @DatabaseField(foreign = true, columnName = Columns.FOREIGN_CLIP_ANGLE_ID)
    public ClipAngle clipAngle;

    public static AsyncRuntimeExceptionDao<MediaFile, Integer> getDao() {
        return DatabaseManager.getDao(MediaFile.class, Integer.class);
    }

    public static class Columns {
        public static final String FOREIGN_CLIP_ANGLE_ID = "foreign_clip_angle_id";
        public static final String QUALITY = "quality";
        public static final String HAS_AUDIO = "has_audio";
        public static final String STATUS = "status";
        public static final String FILE_SIZE = "file_size";
        public static final String FILE_NAME = "file_name";
        public static final String FILE_NAME_LOCAL = "file_name_local";
    }

    /**
     * The values are powers of two, yet status is compared for equality, so a stored 3 matches no
     * single constant and fails the READY check.
     */
    public enum MediaStatus {
        UNKNOWN(0),
        READY(1),
        UPLOADING(2),
        ENCODING(4),
        ERROR(8),
        WAITING(16),
        MODIFYING(32);

        public int value;

        private MediaStatus(int value) {
            this.value = value;
        }
    }

    /**
     * Needs clipAngle to be non-null. Example: fileSize 1024, status 1, a downloaded clip angle
     * and fileNameLocal set gives true; the same row with fileNameLocal null gives false even when
     * fileName is set, and fileSize 0 gives false at once.
     */
    public boolean isReadyForPlayback() {
        if ( fileSize <= 0 )
            return false;

        if ( status != MediaStatus.READY.value ) {
            return false;
        }

        // download state 2 means the clip angle is stored locally
        String fileName = clipAngle.downloadState == ClipAngle.DownloadState.DOWNLOADED ? fileNameLocal : this.fileName;
        return fileName != null;
    }
}
