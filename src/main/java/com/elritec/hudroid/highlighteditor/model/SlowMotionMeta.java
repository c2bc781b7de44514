/*
 * Parcelable record of a slow-motion span, holding start and stop times in milliseconds, an
 * integer style code and a playback rate. The Parcel constructor reads long, long, int, float in
 * exactly the order writeToParcel writes them, so both sides must change together.
 */
package com.elritec.hudroid.highlighteditor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SlowMotionMeta implements Parcelable {
    public long startTimeMs;
    public long stopTimeMs;
    public int style;
    public float playbackRate;

    /**
     * Leaves every field at zero; HighlightMeta.Builder.withSlowMotion fills them in afterward.
     */
    public SlowMotionMeta() {
    }

    public SlowMotionMeta(Parcel in) {
        startTimeMs = in.readLong();
        stopTimeMs = in.readLong();
        style = in.readInt();
        playbackRate = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTimeMs);
        dest.writeLong(stopTimeMs);
        dest.writeInt(style);
        dest.writeFloat(playbackRate);
    }

    public static final Creator<SlowMotionMeta> CREATOR = new Creator<SlowMotionMeta>() {
        @Override
        public SlowMotionMeta createFromParcel(Parcel in) {
            return new SlowMotionMeta(in);
        }

        @Override
        public SlowMotionMeta[] newArray(int size) {
            return new SlowMotionMeta[size];
        }
    };
}
