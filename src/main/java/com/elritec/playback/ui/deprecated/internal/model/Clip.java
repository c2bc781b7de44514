/*
 * Holds one playlist clip's playback URI, playback id, title, description and start and end times,
 * and exposes them through the PlaylistClip getters. It writes these six fields to an Android
 * Parcel and reads them back, and CREATOR uses the Parcel constructor to rebuild a clip on the
 * receiving side.
 */
package com.elritec.playback.ui.deprecated.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.playback.ui.deprecated.internal.interfaces.PlaylistClip;

public final class Clip implements PlaylistClip, Parcelable {

    /**
     * Public and mutable, unlike the string fields, so callers can change the time window after
     * construction; the getters return the current value.
     */
    public long endTimeMs;

    public long startTimeMs;

    private String description;

    private String title;

    private String videoPlaybackId;

    private String videoPlaybackUri;

    public Clip(final String videoPlaybackUri, final String title, final String description) {
        this.videoPlaybackUri = videoPlaybackUri;
        // This constructor sets an empty playback id, which PlaylistClip allows when no id was
        // provided, a start of 0 and an end of -1.
        this.videoPlaybackId = "";
        this.title = title;
        this.description = description;
        this.startTimeMs = 0;
        this.endTimeMs = -1;
    }

    public Clip(final String videoPlaybackUri, final String videoPlaybackId, final String title,
        final String description, final long startTimeMs, final long endTimeMs) {
        this.videoPlaybackUri = videoPlaybackUri;
        this.videoPlaybackId = videoPlaybackId;
        this.title = title;
        this.description = description;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them (uri, id, title,
     * description, start, end); reordering one side without the other puts values into the wrong
     * fields.
     */
    public Clip(final Parcel parcel) {
        this.videoPlaybackUri = parcel.readString();
        this.videoPlaybackId = parcel.readString();
        this.title = parcel.readString();
        this.description = parcel.readString();
        this.startTimeMs = parcel.readLong();
        this.endTimeMs = parcel.readLong();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the clip holds no file descriptors.
        return 0;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override public long getEndTimeMs() {
        return endTimeMs;
    }

    @Override
    public String getPlaybackId() {
        return videoPlaybackId;
    }

    @Override
    public String getPlaybackUri() {
        return videoPlaybackUri;
    }

    @Override public long getStartTimeMs() {
        return startTimeMs;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(this.videoPlaybackUri);
        parcel.writeString(this.videoPlaybackId);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeLong(this.startTimeMs);
        parcel.writeLong(this.endTimeMs);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Creator<Clip> CREATOR = new Creator<Clip>() {
        @Override
        public Clip createFromParcel(final Parcel source) {
            return new Clip(source);
        }

        @Override
        public Clip[] newArray(final int size) {
            return new Clip[size];
        }
    };
}
