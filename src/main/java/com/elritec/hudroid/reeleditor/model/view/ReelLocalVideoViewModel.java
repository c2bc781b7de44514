/*
 * Describes a video clip on the device chosen for a reel: its Uri, owner and team ids, a range in
 * milliseconds, a thumbnail, any upload restrictions and a video type. It implements Parcelable so
 * it can be written to and rebuilt from a Parcel. writeToParcel and the Parcel constructor must
 * keep the same field order. Every field except uri stays mutable after construction.
 */
package com.elritec.hudroid.reeleditor.model.view;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ReelLocalVideoViewModel implements ReelViewModel, Parcelable {

    public final Uri uri;

    public String ownerId;

    public String teamId;

    public long startMillis;

    public long endMillis;

    public String thumbnail;

    /**
     * Holds the reasons the clip cannot be uploaded. Under equals, an empty set and null are not
     * equal.
     */
    public EnumSet<LocalVideoUploadRestriction> uploadRestrictions;

    public String videoType;


    public ReelLocalVideoViewModel(Uri uri, String ownerId, String teamId, long startMillis, long endMillis, String thumbnail, EnumSet<LocalVideoUploadRestriction> uploadRestrictions,  String videoType) {
        this.uri = uri;
        this.ownerId = ownerId;
        this.teamId = teamId;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.thumbnail = thumbnail;
        this.uploadRestrictions = uploadRestrictions;
        this.videoType = videoType;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReelLocalVideoViewModel that = (ReelLocalVideoViewModel) o;

        // Compares all eight fields, boxing startMillis and endMillis to Long for Objects.equal.
        return Objects.equal(uri, that.uri)
                && Objects.equal(ownerId, that.ownerId)
                && Objects.equal(teamId, that.teamId)
                && Objects.equal(startMillis, that.startMillis)
                && Objects.equal(endMillis, that.endMillis)
                && Objects.equal(thumbnail, that.thumbnail)
                && Objects.equal(uploadRestrictions, that.uploadRestrictions)
                && Objects.equal(videoType, that.videoType);
    }

    @Override
    public int hashCode() {
        // Leaves out ownerId. Equal objects still hash alike, because equals checks every field
        // used here.
        return Objects.hashCode(uri, teamId, startMillis, endMillis, thumbnail, uploadRestrictions, videoType);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("uri", uri)
                .add("ownerId", ownerId)
                .add("teamId", teamId)
                .add("startMillis", startMillis)
                .add("endMillis", endMillis)
                .add("thumbnail", thumbnail)
                .add("uploadRestrictions", uploadRestrictions)
                .add("videoType", videoType)
                .toString();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later field. The EnumSet comes back through Java serialization and is
     * cast unchecked.
     */
    public ReelLocalVideoViewModel(Parcel parcel) {
        uri = Uri.parse(parcel.readString());
        ownerId = parcel.readString();
        teamId = parcel.readString();
        startMillis = parcel.readLong();
        endMillis = parcel.readLong();
        thumbnail = parcel.readString();
        uploadRestrictions = (EnumSet) parcel.readSerializable();
        videoType = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uri must be non-null here, since toString is called on it. The other string fields may
        // be null.
        dest.writeString(uri.toString());
        dest.writeString(ownerId);
        dest.writeString(teamId);
        dest.writeLong(startMillis);
        dest.writeLong(endMillis);
        dest.writeString(thumbnail);
        dest.writeSerializable(uploadRestrictions);
        dest.writeString(videoType);
    }

    /**
     * Parcelable needs this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ReelLocalVideoViewModel> CREATOR =
            new Creator<ReelLocalVideoViewModel>() {
        @Override
        public ReelLocalVideoViewModel createFromParcel(Parcel parcel) {
            return new ReelLocalVideoViewModel(parcel);
        }

        @Override
        public ReelLocalVideoViewModel[] newArray(int size) {
            return new ReelLocalVideoViewModel[size];
        }
    };
}
