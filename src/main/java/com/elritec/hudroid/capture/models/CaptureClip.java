/*
 * A recorded video clip kept as an ORMLite row and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order. getDao finds the DAO through Injections on each call, and tryRefresh reloads through it.
 * The file helpers turn stored names and paths into File objects for the integrity check and the
 * upload-weight estimate. calculatePercentForStage maps a PublishStage to overall progress: a
 * size-based upload share first, then equal steps for the remaining stages.
 */
package com.elritec.hudroid.capture.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.util.Date;

@DatabaseTable
public class CaptureClip extends DatabaseResource<CaptureClip, Integer> implements Parcelable {

    /**
     * IMPORTANT: When adding or removing any fields from the class, ensure you add/remove them,
     * in the <code>writeToParcel</code> method as well.
     * <p/>
     * The Parcelable class expects the data to be added and removed in the order they appear.
     */

    // Columns
    public static class Columns {
        public static final String FILE_NAME = "file_name";
        public static final String ANGLE_ID = "angle_id";
        public static final String DATE_RECORDED = "date_recorded";
        public static final String PUBLISH_STATUS = "publish_status";
        public static final String ORDER = "order";
        public static final String CLIP_ID = "clip_id";
        public static final String DURATION = "duration";
        public static final String MEDIA_QUALITY = "media_quality";
        public static final String HAS_SOUND = "has_sound";
        public static final String USER_STARTED_UPLOAD = "user_started_upload";
        public static final String TEMP_CONTENT_SERVER_ID = "temp_content_server_id";
        public static final String CONTENT_SERVER_ID = "content_server_id";
        public static final String S3_FILE_PATH = "s3_file_path";
        public static final String TEMP_S3_FILE_PATH = "temp_s3_file_path";
        public static final String SMALL_THUMBNAIL_PATH = "small_thumbnail_path";
        public static final String MEDIUM_THUMBNAIL_PATH = "medium_thumbnail_path";
        public static final String LARGE_THUMBNAIL_PATH = "large_thumbnail_path";
        public static final String SMALL_THUMBNAIL_KEY = "small_thumbnail_key";
        public static final String LARGE_THUMBNAIL_KEY = "large_thumbnail_key";
        public static final String TEMP_SMALL_THUMBNAIL_KEY = "temp_small_thumbnail_key";
        public static final String TEMP_LARGE_THUMBNAIL_KEY = "temp_large_thumbnail_key";
        public static final String USER_ID = "user_id";
        public static final String TEAM_ID = "team_id";
        public static final String BUCKET = "bucket";
        public static final String FOREIGN_CAPTURE_PLAYLIST_ID = "foreign_capture_playlist_id";
    }

    /**
     * Not a database column and not written to the Parcel, so each loaded or unparcelled instance
     * recomputes it once.
     */
    private double uploadWeight = -1; //Cached result of calculateUploadingWeightOverall(); -1 until computed.

    /**
     * Assigned by the database when the row is created; this is the value that clip events and the
     * DAO's Integer key refer to.
     */
    @DatabaseField(generatedId = true, index = true)
    public int id;

    @DatabaseField(columnName = Columns.FILE_NAME)
    public String fileName;

    @DatabaseField(columnName = Columns.ANGLE_ID)
    public String angleId;

    @DatabaseField(columnName = Columns.DATE_RECORDED)
    public Date dateRecorded;

    @DatabaseField(columnName = Columns.PUBLISH_STATUS)
    public int publishStatus;

    @DatabaseField(columnName = Columns.ORDER)
    public int order;

    @DatabaseField(columnName = Columns.CLIP_ID)
    public String clipId;

    @DatabaseField(columnName = Columns.DURATION)
    public long duration;

    @DatabaseField(columnName = Columns.MEDIA_QUALITY)
    public int mediaQuality;

    @DatabaseField(columnName = Columns.HAS_SOUND)
    public boolean hasSound;

    @DatabaseField(columnName = Columns.USER_STARTED_UPLOAD)
    public boolean userStartedUpload;

    @DatabaseField(columnName = Columns.TEMP_CONTENT_SERVER_ID)
    public int tempContentServerId;

    @DatabaseField(columnName = Columns.CONTENT_SERVER_ID)
    public int contentServerId;

    @DatabaseField(columnName = Columns.S3_FILE_PATH)
    public String s3FilePath;

    @DatabaseField(columnName = Columns.TEMP_S3_FILE_PATH)
    public String tempS3FilePath;

    @DatabaseField(columnName = Columns.SMALL_THUMBNAIL_PATH)
    public String smallThumbnailPath;

    @DatabaseField(columnName = Columns.MEDIUM_THUMBNAIL_PATH)
    public String mediumThumbnailPath;

    @DatabaseField(columnName = Columns.LARGE_THUMBNAIL_PATH)
    public String largeThumbnailPath;

    @DatabaseField(columnName = Columns.SMALL_THUMBNAIL_KEY)
    public String smallThumbnailKey;

    @DatabaseField(columnName = Columns.LARGE_THUMBNAIL_KEY)
    public String largeThumbnailKey;

    @DatabaseField(columnName = Columns.TEMP_SMALL_THUMBNAIL_KEY)
    public String tempSmallThumbnailKey;

    @DatabaseField(columnName = Columns.TEMP_LARGE_THUMBNAIL_KEY)
    public String tempLargeThumbnailKey;

    @DatabaseField(columnName = Columns.USER_ID)
    public String userId;

    @DatabaseField(columnName = Columns.TEAM_ID)
    public String teamId;

    @DatabaseField(columnName = Columns.BUCKET)
    public String bucket;

    /**
     * Only the playlist's id is stored in this row; by ORMLite's default, a loaded clip gets a
     * CapturePlaylist with just its id set.
     */
    @DatabaseField(columnName = Columns.FOREIGN_CAPTURE_PLAYLIST_ID, foreign = true)
    public CapturePlaylist capturePlaylist;

    /**
     * No-argument constructor that ORMLite uses to build objects from rows.
     */
    public CaptureClip() {}

    /**
     * Must read exactly the sequence writeToParcel writes. capturePlaylist and uploadWeight are
     * not carried, so they come back as null and -1.
     */
    private CaptureClip(Parcel in) {
        id = in.readInt();
        fileName = in.readString();
        long time = in.readLong();
        // -1 is the marker writeToParcel uses for a null date.
        dateRecorded = time == -1 ? null : new Date(time);
        publishStatus = in.readInt();
        order = in.readInt();
        clipId = in.readString();
        duration = in.readLong();
        mediaQuality = in.readInt();
        // Booleans travel as one byte; any nonzero byte reads as true.
        hasSound = in.readByte() != 0;
        userStartedUpload = in.readByte() != 0;
        s3FilePath = in.readString();
        tempS3FilePath = in.readString();
        smallThumbnailPath = in.readString();
        mediumThumbnailPath = in.readString();
        largeThumbnailPath = in.readString();
        smallThumbnailKey = in.readString();
        largeThumbnailKey = in.readString();
        tempSmallThumbnailKey = in.readString();
        tempLargeThumbnailKey = in.readString();
        userId = in.readString();
        teamId = in.readString();
        bucket = in.readString();
        contentServerId = in.readInt();
        angleId = in.readString();
        tempContentServerId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(fileName);
        // Writes -1 for a null date; the reading constructor turns it back into null.
        parcel.writeLong(dateRecorded == null ? -1 : dateRecorded.getTime());
        parcel.writeInt(publishStatus);
        parcel.writeInt(order);
        parcel.writeString(clipId);
        parcel.writeLong(duration);
        parcel.writeInt(mediaQuality);
        parcel.writeByte((byte) (hasSound ? 1 : 0));
        parcel.writeByte((byte) (userStartedUpload ? 1 : 0));
        parcel.writeString(s3FilePath);
        parcel.writeString(tempS3FilePath);
        parcel.writeString(smallThumbnailPath);
        parcel.writeString(mediumThumbnailPath);
        parcel.writeString(largeThumbnailPath);
        parcel.writeString(smallThumbnailKey);
        parcel.writeString(largeThumbnailKey);
        parcel.writeString(tempSmallThumbnailKey);
        parcel.writeString(tempLargeThumbnailKey);
        parcel.writeString(userId);
        parcel.writeString(teamId);
        parcel.writeString(bucket);
        // These last three fields sit out of column order, and the reading constructor must read
        // them in this same trailing order.
        parcel.writeInt(contentServerId);
        parcel.writeString(angleId);
        parcel.writeInt(tempContentServerId);
    }

    /**
     * Android finds this static CREATOR field to rebuild clips and clip arrays from a Parcel.
     */
    public static Parcelable.Creator<CaptureClip> CREATOR =
            new Parcelable.Creator<CaptureClip>() {

                @Override
                public CaptureClip createFromParcel(Parcel source) {
                    return new CaptureClip(source);
                }

                @Override
                public CaptureClip[] newArray(int size) {
                    return new CaptureClip[size];
                }
            };

    /**
     * Reloads this row from the database; a failed reload returns -1 and leaves the fields as they are.
     */
    public int tryRefresh() {
        return getDao().tryRefresh(this);
    }

    /**
     * Looks up the OrmLiteDaoManager through Injections on every call and asks it for the DAO
     * keyed by Integer ids.
     */
    public static AsyncRuntimeExceptionDao<CaptureClip, Integer> getDao() {
        final OrmLiteDaoManager ormLiteDaoManager = Injections.get(OrmLiteDaoManager.class);
        return ormLiteDaoManager.getDao(CaptureClip.class, Integer.class);
    }

    /**
     * canWrite is false for a file that doesn't exist. A present video with a missing thumbnail
     * gives NO_THUMBS; a missing video gives NO_VIDEO whatever the thumbnails' state.
     */
    public CaptureClipIntegrity getIntegrityStatus() {
        boolean videoExists = getVideoFile().canWrite();
        boolean thumbsExist = getSmallThumbFile().canWrite() && getLargeThumbFile().canWrite();
        if (videoExists && thumbsExist)
            return CaptureClipIntegrity.GOOD;
        else if (videoExists && !thumbsExist) {
            return CaptureClipIntegrity.NO_THUMBS;
        }
        //noinspection ConstantConditions
        return CaptureClipIntegrity.NO_VIDEO;
    }

    public File getVideoFile() {
        // No separator is added between the capture directory string and fileName; the two are
        // joined as they stand.
        return new File(ConfigurationUtility.getMobileCaptureDirectory() + fileName);
    }

    /**
     * largeThumbnailPath must be set, as new File(null) throws NullPointerException; the same
     * holds for the small thumbnail below.
     */
    public File getLargeThumbFile() {
        return new File(largeThumbnailPath);
    }

    public File getSmallThumbFile() {
        return new File(smallThumbnailPath);
    }

    public enum CaptureClipIntegrity {
        GOOD, NO_VIDEO, NO_THUMBS
    }

    /**
     * The int in value, not the ordinal, is what the publishStatus column holds; reset writes
     * NOT_STARTED's 0.
     */
    public enum PublishStatus {
        NOT_STARTED(0),
        CLIP_ON_S3(1),
        THUMBNAILS_UPLOADED(2),
        PLAYLIST_PUBLISHED(3),
        CLIP_PUBLISHED(4),
        CLIP_MOVED_ON_S3(5),
        COMPLETE(6);

        public int value;

        PublishStatus(int value) {
            this.value = value;
        }
    }

    /**
     * The nine stages have values 0 to 8, which calculatePercentForStage divides by
     * values().length; adding a stage changes every stage's share.
     */
    public enum PublishStage {
        NOT_STARTED(0),
        UPLOAD_TO_TEMP(1),
        GET_CURRENT_SEASON(2),
        CREATE_BUCKET(3),
        CREATE_SUBCATEGORY(4),
        CREATE_PLAYLIST(5),
        CREATE_CLIP(6),
        MOVE_FILES(7),
        CREATE_ANGLE(8);

        public int value;

        PublishStage(int value) {
            this.value = value;
        }
    }

    public double calculateUploadingWeightOverall() {
        // Large files should take longer. Our first stage is uploading, and we don't know
        // how fast, so try to estimate its share of the whole process from the size of the file,
        // starting at 50%.
        if(uploadWeight != -1) return uploadWeight;

        // The division is on longs, so the size is cut to whole MiB first. A file under 1 MiB, or
        // a missing one with length 0, gives 0.5; 100 MiB gives 0.5 + 3.162/12 ≈ 0.764.
        uploadWeight = 0.5 + (Math.pow(getVideoFile().length() / 1024 / 1024, 0.25) / 12);
        return uploadWeight;
    }

    public double calculatePercentForStage(PublishStage stage) {
        // Each stage adds an equal share of the part remaining after the upload weight.
        double portionOfTotalByStage = (stage.value + 1) / (double)PublishStage.values().length;
        return calculateUploadingWeightOverall() + portionOfTotalByStage * (1 - calculateUploadingWeightOverall());
    }

    /**
     * Clears server ids, S3 paths, thumbnail keys and bucket, and sets status back to NOT_STARTED.
     * fileName, the local thumbnail paths, clipId, angleId and tempContentServerId stay as they
     * are. Nothing is saved; the caller must update the row through the DAO.
     */
    public void reset() {
        contentServerId = 0;
        tempS3FilePath = s3FilePath = null;
        tempLargeThumbnailKey = tempSmallThumbnailKey = largeThumbnailKey = smallThumbnailKey = bucket = null;
        publishStatus = PublishStatus.NOT_STARTED.value;
    }
}
