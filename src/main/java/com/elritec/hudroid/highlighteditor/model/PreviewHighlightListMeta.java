/*
 * Wraps a list of HighlightMeta so the whole list crosses a Parcel in one piece. writeList writes
 * each element through its own Parcelable code, and readArrayList rebuilds the elements with
 * HighlightMeta's class loader.
 */
package com.elritec.hudroid.highlighteditor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PreviewHighlightListMeta implements Parcelable {

    public List<HighlightMeta> highlightMetas;

    /**
     * Keeps the caller's list reference as is, so later changes to that list show up here.
     */
    public PreviewHighlightListMeta(List<HighlightMeta> highlightMetas) {
        this.highlightMetas = highlightMetas;
    }

    public PreviewHighlightListMeta(Parcel in) {
        // readArrayList returns a raw ArrayList that is assigned unchecked to the typed field.
        highlightMetas = in.readArrayList(HighlightMeta.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(highlightMetas);
    }

    public static final Parcelable.Creator<PreviewHighlightListMeta> CREATOR = new Parcelable.Creator<PreviewHighlightListMeta>() {
        @Override
        public PreviewHighlightListMeta createFromParcel(Parcel in) {
            return new PreviewHighlightListMeta(in);
        }

        @Override
        public PreviewHighlightListMeta[] newArray(int size) {
            return new PreviewHighlightListMeta[size];
        }
    };
}
