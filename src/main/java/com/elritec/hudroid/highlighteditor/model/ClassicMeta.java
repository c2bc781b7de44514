/*
 * Holds the angle, clip and playlist identifiers of a highlight and carries them through an
 * Android Parcel, writing and reading the three strings in one fixed order.
 */
package com.elritec.hudroid.highlighteditor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import com.google.common.collect.Maps;

/**
 * Metadata pertaining to the highlight being edited only relevant in a classic API context
 */
public class ClassicMeta implements Parcelable {
    public String clipId;
    public String angleName;
    public String playlistId;

    /**
     * Parameter order is angle, clip, playlist, unlike the field declaration order above.
     */
    public ClassicMeta(String angleName, String clipId, String playlistId) {
        this.angleName = angleName;
        this.clipId = clipId;
        this.playlistId = playlistId;
    }

    public ClassicMeta() {
        // Do nothing
    }

    /**
     * Reads must follow writeToParcel's order exactly (angleName, clipId, playlistId); changing
     * one side without the other swaps values.
     */
    public ClassicMeta(Parcel parcel) {
        this.angleName = parcel.readString();
        this.clipId = parcel.readString();
        this.playlistId = parcel.readString();
    }

    public static final Creator<ClassicMeta> CREATOR = new Creator<ClassicMeta>() {
        public ClassicMeta createFromParcel(Parcel in) {
            return new ClassicMeta(in);
        }

        public ClassicMeta[] newArray(final int size) {
            return new ClassicMeta[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, String> getLoggingProperties() {
        // Only clip and angle are logged, not playlistId, and either value may be null in the map.
        Map<String, String> logProperties = Maps.newHashMap();
        logProperties.put("Clip", clipId);
        logProperties.put("Angle", angleName);
        return logProperties;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.angleName);
        dest.writeString(this.clipId);
        dest.writeString(this.playlistId);
    }
}
