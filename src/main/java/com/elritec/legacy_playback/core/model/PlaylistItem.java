package com.elritec.legacy_playback.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents an item of a @Playlist
 */
public class PlaylistItem implements Parcelable, BasePlaylistItem {
    /**
     * Marks an end time that was never set; getDuration returns it as well.
     */
    public final static int TIME_UNKNOWN = -1;

    private long endTimeMs = TIME_UNKNOWN;
    /**
     * Defaults to 0 when no positive start time is given.
     */
    private long startTimeMs;

    private String videoId;
    private String videoPath;

    /**
     * Constructor for videos where the duration is known.
     * @param videoPath remoteUri to video
     * @param videoId id of video
     * @param startTimeMs the start time in milliseconds
     * @param endTimeMs the end time in milliseconds
     */
    public PlaylistItem(String videoPath, String videoId, long startTimeMs, long endTimeMs) {
        this(videoPath, videoId);
        // Non-positive values are ignored: start stays 0 and end stays TIME_UNKNOWN, so passing 0
        // as the end time means unknown.
        if(startTimeMs > 0) {
            this.startTimeMs = startTimeMs;
        }
        if(endTimeMs > 0) {
            this.endTimeMs = endTimeMs;
        }
    }

    /**
     * Constructor for videos where the duration is unknown.
     * @param videoPath remoteUri to video
     * @param videoId id of video
     */
    public PlaylistItem(String videoPath, String videoId) {
        this.videoPath = videoPath;
        this.videoId = videoId;
    }

    /**
     * Constructor for videos where the duration is unknown.
     * @param videoPath remoteUri to video
     */
    public PlaylistItem(String videoPath) {
        // The video id defaults to an empty string, not null.
        this(videoPath, "");
    }
    
    /**
     * Constructor from Parcel, reassembles object from passed in parcel
     * @param in Parcel 
     */
    public PlaylistItem(Parcel in) {
        // Field order must mirror writeToParcel: two strings, then start and end.
        this.videoPath = in.readString();
        this.videoId = in.readString();
        this.startTimeMs = in.readLong();
        this.endTimeMs = in.readLong();
    }

    @Override
    public long getDuration() {
        // For example, start 2000 and end 5000 gives 3000. Nothing checks that end exceeds start,
        // so the result can be negative.
        if(getEndTimeMs() != TIME_UNKNOWN) {
            return endTimeMs - startTimeMs;
        } else {
            return TIME_UNKNOWN;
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
    public int describeContents() {
        return 0;               //Not used in this implementation
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPath);
        dest.writeString(videoId);
        dest.writeLong(startTimeMs);
        dest.writeLong(endTimeMs);
    }
    
    /**
     * Required Creator method for Parcelable interface
     */
    public static final Parcelable.Creator<PlaylistItem> CREATOR = new Parcelable.Creator<PlaylistItem>() {
        public PlaylistItem createFromParcel(Parcel in) {
            return new PlaylistItem(in);
        }

        public PlaylistItem[] newArray(int size) {
            return new PlaylistItem[size];
        }
    };
}
