/*
 * Holds one song's id, url, title, genre and duration in milliseconds, plus a uniqueId that the
 * constructor fills with a random UUID. Because equals and hashCode include uniqueId, two
 * instances built from identical arguments are practically never equal, while a single instance
 * keeps a stable identity.
 */
package com.elritec.hudroid.reeleditor.model.view;

import java.util.UUID;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class SongViewModel {

    public final String id;
    public final String url;
    public final String title;
    public final String genre;
    public final long   durationMs;
    public final String uniqueId;  // Generated unique ID for the song.

    public SongViewModel(String id, String url, String title, String genre, long durationMs) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.genre = genre;
        this.durationMs = durationMs;
        // A fresh UUID is made for each construction, so building a song again from the same data
        // gives it a different identity.
        this.uniqueId = UUID.randomUUID().toString();
    }

    // ----------------------------------------------------------------------------------
    // Methods: Java Object
    // ----------------------------------------------------------------------------------

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        SongViewModel that = (SongViewModel) o;
        return Objects.equal(id, that.id) &&
               Objects.equal(url, that.url) &&
               Objects.equal(title, that.title) &&
               Objects.equal(genre, that.genre) &&
               Objects.equal(durationMs, that.durationMs) &&
               Objects.equal(uniqueId, that.uniqueId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, url, title, genre, durationMs, uniqueId);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("url", url)
                .add("title", title)
                .add("genre", genre)
                .add("durationMs", durationMs)
                .add("uniqueId", uniqueId)
                .toString();
    }
}
