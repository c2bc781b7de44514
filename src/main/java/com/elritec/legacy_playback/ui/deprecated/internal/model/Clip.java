/*
 * Clip value that implements PlaylistClip and can travel through Android Parcels. The full
 * constructor sets every field. The three-argument constructor sets an empty id, start 0 and end
 * -1. The Parcel constructor reads the fields back in the same order writeToParcel writes them.
 */
package com.elritec.legacy_playback.ui.deprecated.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.PlaylistClip;

public final class Clip implements PlaylistClip, Parcelable {

    /**
     * Parcel uses this to rebuild single Clip objects and arrays when unparcelling.
     */
    public static final Creator<Clip> CREATOR = new Creator<Clip>() {
        @Override
        public Clip createFromParcel(Parcel p) {
            return new Clip(p);
        }

        @Override
        public Clip[] newArray(int size) {
            return new Clip[size];
        }
    };
    /**
     * Package-private, unlike the other fields, so code in this package can read or assign the
     * times directly.
     */
    long startTimeMs;
    long endTimeMs;
    private String videoPlaybackUri;
    private String videoPlaybackId;
    private String title;
    private String description;

    public Clip(String videoPlaybackUri, String videoPlaybackId, String title, String description, long startTimeMs, long endTimeMs) {
        this.videoPlaybackUri = videoPlaybackUri;
        this.videoPlaybackId = videoPlaybackId;
        this.title = title;
        this.description = description;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }

    public Clip(String videoPlaybackUri, String title, String description) {
        this.videoPlaybackUri = videoPlaybackUri;
        this.videoPlaybackId = "";
        this.title = title;
        this.description = description;
        this.startTimeMs = 0;
        // Start 0 and end -1 are the times this constructor uses when no range is given.
        this.endTimeMs = -1;
    }

    /**
     * The order must match writeToParcel exactly: four strings, then two longs. Reordering either
     * side makes values land in the wrong fields on read.
     */
    public Clip(Parcel p) {
        videoPlaybackUri = p.readString();
        videoPlaybackId = p.readString();
        title = p.readString();
        description = p.readString();
        startTimeMs = p.readLong();
        endTimeMs = p.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public long getEndTimeMs() {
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
    @Override
    public long getStartTimeMs() {
        return startTimeMs;
    }

    @Override
    public String getTitle() {
        return title;
    }
    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(videoPlaybackUri);
        p.writeString(videoPlaybackId);
        p.writeString(title);
        p.writeString(description);
        p.writeLong(startTimeMs);
        p.writeLong(endTimeMs);
    }
}
