/*
 * Immutable holder for an example clip's URL and two thumbnail paths that can travel between
 * Android components as a Parcelable. writeToParcel writes the three strings, and the private
 * Parcel constructor reads them back in the same order.
 */
package com.elritec.hudroid.playbook.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.MoreObjects;

public class ExampleClipInfo implements Parcelable {

    public final String clipUrl;
    public final String clipSmallThumbnailPath;
    public final String clipLargeThumbnailPath;

    public ExampleClipInfo(String clipUrl, String clipSmallThumbnailPath, String clipLargeThumbnailPath) {
        this.clipUrl = clipUrl;
        this.clipSmallThumbnailPath = clipSmallThumbnailPath;
        this.clipLargeThumbnailPath = clipLargeThumbnailPath;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("clipUrl", clipUrl)
                .add("clipSmallThumbnailPath", clipSmallThumbnailPath)
                .add("clipLargeThumbnailPath", clipLargeThumbnailPath)
                .toString();
    }

    /**
     * Reads must follow the exact order of writeToParcel; reordering either side swaps the fields
     * silently.
     */
    private ExampleClipInfo(Parcel parcel) {
        clipUrl = parcel.readString();
        clipSmallThumbnailPath = parcel.readString();
        clipLargeThumbnailPath = parcel.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        public ExampleClipInfo createFromParcel(Parcel in) {
            return new ExampleClipInfo(in);
        }

        public ExampleClipInfo[] newArray(int size) {
            return new ExampleClipInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(clipUrl);
        parcel.writeString(clipSmallThumbnailPath);
        parcel.writeString(clipLargeThumbnailPath);
    }
}
