/*
 * PlaylistItem subclass that adds a mutable title and description and parcels them after the
 * parent's fields. Every constructor passes an empty string as the parent's second argument.
 * Constructors without a time range pass start 0 and end -1, and those without text set both
 * strings empty.
 */
package com.elritec.legacy_playback.ui.deprecated.internal.model;

import android.os.Parcel;

import com.elritec.legacy_playback.core.model.PlaylistItem;

public class PlaylistContentItem extends PlaylistItem {
    private String title;
    private String description;

    /**
     * Parcel uses this to rebuild PlaylistContentItem objects, and it routes to the Parcel
     * constructor.
     */
    public static final Creator<PlaylistContentItem> CREATOR = new Creator<PlaylistContentItem>() {
        @Override
        public PlaylistContentItem createFromParcel(Parcel p) {
            return new PlaylistContentItem(p);
        }

        @Override
        public PlaylistContentItem[] newArray(int size) {
            return new PlaylistContentItem[size];
        }
    };

    public PlaylistContentItem(String videoPlaybackUri, long startTimeMs, long endTimeMs) {
        super(videoPlaybackUri, "", startTimeMs, endTimeMs);
        this.title = "";
        this.description = "";
    }

    public PlaylistContentItem(String videoPlaybackUri, String title, String description, long startTimeMs, long endTimeMs) {
        super(videoPlaybackUri, "", startTimeMs, endTimeMs);
        this.title = title;
        this.description = description;
    }

    public PlaylistContentItem(String videoPlaybackUri, String title, String description) {
        super(videoPlaybackUri,"", 0, -1);
        this.title = title;
        this.description = description;
    }

    public PlaylistContentItem(String videoPlaybackUri) {
        super(videoPlaybackUri,"", 0, -1);
        this.title = "";
        this.description = "";
    }

    /**
     * super(p) must read first because writeToParcel writes the parent's fields first. The title
     * is read before the description to match the write order.
     */
    public PlaylistContentItem(Parcel p) {
        super(p);
        title = p.readString();
        description = p.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }


    public void setDescription(String description){
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // The parent's fields go first so that the Parcel constructor can read them back through
        // super(p).
        super.writeToParcel(p, flags);
        p.writeString(title);
        p.writeString(description);
    }
}
