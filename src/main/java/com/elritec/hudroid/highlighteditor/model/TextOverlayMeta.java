/*
 * Parcelable record of a text overlay shown between a start and a stop time, with its style, text
 * and position. Style and position are written as enum constant names and turned back with
 * valueOf, so both must be non-null when writing. Text is written as a plain string.
 */
package com.elritec.hudroid.highlighteditor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.models.reeleditor.server.v3.TextOverlayPosition;
import com.elritec.base.models.video.views.TextOverlayStyle;

public class TextOverlayMeta implements Parcelable {
    public long startTimeMs;
    public long stopTimeMs;
    public TextOverlayStyle style;
    public String text;
    public TextOverlayPosition position;

    public TextOverlayMeta() {

    }

    public TextOverlayMeta(Parcel in) {
        startTimeMs = in.readLong();
        stopTimeMs = in.readLong();
        // valueOf throws IllegalArgumentException for a name that is not a constant.
        style = TextOverlayStyle.valueOf(in.readString());
        text = in.readString();
        position = TextOverlayPosition.valueOf(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTimeMs);
        dest.writeLong(stopTimeMs);
        // name() is called here, so a null style or position throws NullPointerException. A null
        // text is accepted by writeString.
        dest.writeString(style.name());
        dest.writeString(text);
        dest.writeString(position.name());
    }

    public static final Parcelable.Creator<TextOverlayMeta> CREATOR = new Parcelable.Creator<TextOverlayMeta>() {
        @Override
        public TextOverlayMeta createFromParcel(Parcel in) {
            return new TextOverlayMeta(in);
        }

        @Override
        public TextOverlayMeta[] newArray(int size) {
            return new TextOverlayMeta[size];
        }
    };
}
