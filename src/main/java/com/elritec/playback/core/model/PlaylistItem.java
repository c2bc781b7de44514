/*
 * Describes one playlist entry by path, id and optional start and end times, and carries it across
 * Android Parcels. An end time of TIME_UNKNOWN means the clip has no set end, and its duration
 * then reports -1.
 */
package com.elritec.playback.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaylistItem implements Parcelable, BasePlaylistItem {

    /**
     * Marks an end time that was not given or was not positive.
     */
    public static final int TIME_UNKNOWN = -1;

    public static final Creator<PlaylistItem> CREATOR = new Creator<PlaylistItem>() {
        @Override
        public PlaylistItem createFromParcel(final Parcel parcel) {
            return new PlaylistItem(parcel);
        }

        @Override
        public PlaylistItem[] newArray(final int size) {
            return new PlaylistItem[size];
        }
    };
    private String videoPath;
    private String videoId;
    private long startTimeMs;
    private long endTimeMs = TIME_UNKNOWN;

    public PlaylistItem(final String videoPath) {
        // A path-only item gets an empty id, a start of 0 and an end of TIME_UNKNOWN.
        this(videoPath, "");
    }

    public PlaylistItem(final String videoPath, final String videoId, final long startTimeMs, final long endTimeMs) {
        this(videoPath, videoId);
        // Zero or negative times are ignored, leaving the start at 0 and the end at TIME_UNKNOWN;
        // passing an end of 0 therefore yields an unknown end.
        if (startTimeMs > 0) {
            this.startTimeMs = startTimeMs;
        }
        if (endTimeMs > 0) {
            this.endTimeMs = endTimeMs;
        }
    }

    public PlaylistItem(final String videoPath, final String videoId) {
        this.videoPath = videoPath;
        this.videoId = videoId;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    public PlaylistItem(final Parcel parcel) {
        videoPath = parcel.readString();
        videoId = parcel.readString();
        startTimeMs = parcel.readLong();
        endTimeMs = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public long getDuration() {
        // For a start of 2000 and an end of 5000 this returns 3000; an unknown end returns -1.
        if (getEndTimeMs() != TIME_UNKNOWN) {
            return endTimeMs - startTimeMs;
        } else {
            return -1;
        }
    }

    @Override
    public long getEndTimeMs() {
        return endTimeMs;
    }

    @Override
    public long getStartTimeMs() {
        return startTimeMs;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(videoPath);
        parcel.writeString(videoId);
        parcel.writeLong(startTimeMs);
        parcel.writeLong(endTimeMs);
    }
}
