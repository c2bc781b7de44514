/*
 * Parcelable record of a spot shadow starting at a time in milliseconds, with percentX and
 * percentY position, an integer style, a scale and a rotation. Writer and reader both use the
 * order long, float, float, int, float, float. Moving one field on only one side shifts every
 * later value, for example making the reader take scale as rotation.
 */
package com.elritec.hudroid.highlighteditor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SpotShadowMeta implements Parcelable {
    public long startTimeMs;
    public float percentX;
    public float percentY;
    public int style;
    public float scale;
    public float rotation;

    /**
     * Leaves every field at zero until HighlightMeta.Builder.withSpotShadow sets them.
     */
    public SpotShadowMeta() {
    }

    public SpotShadowMeta(Parcel in) {
        startTimeMs = in.readLong();
        percentX = in.readFloat();
        percentY = in.readFloat();
        style = in.readInt();
        scale = in.readFloat();
        rotation = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTimeMs);
        dest.writeFloat(percentX);
        dest.writeFloat(percentY);
        dest.writeInt(style);
        dest.writeFloat(scale);
        dest.writeFloat(rotation);
    }

    public static final Creator<SpotShadowMeta> CREATOR = new Creator<SpotShadowMeta>() {
        @Override
        public SpotShadowMeta createFromParcel(Parcel in) {
            return new SpotShadowMeta(in);
        }

        @Override
        public SpotShadowMeta[] newArray(int size) {
            return new SpotShadowMeta[size];
        }
    };
}
