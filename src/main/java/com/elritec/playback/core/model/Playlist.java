/*
 * Keeps an ordered, editable list of playlist items and hands out read-only copies of it.
 */
package com.elritec.playback.core.model;

import e.l.c.b.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class Playlist {
    private List<BasePlaylistItem> playlistItems = new ArrayList<>();

    public Playlist(final List<BasePlaylistItem> playlistItems) {
        // Copies each item, so later changes to the caller's list leave this playlist alone.
        for (final BasePlaylistItem playlistItem : playlistItems) {
            this.playlistItems.add(playlistItem);
        }
    }

    public void addPlaylistItem(int index, final BasePlaylistItem item) {
        // An index equal to the size appends: with 3 items, index 3 adds at the end.
        if (index > playlistItems.size() || index < 0) {
            throw new IndexOutOfBoundsException();
        }
        playlistItems.add(index, item);
    }

    public List<BasePlaylistItem> getPlaylistItems() {
        return ImmutableList.copyOf(playlistItems);
    }

    public void removePlaylistItem(final int index) {
        playlistItems.remove(index);
    }

    public void setPlaylistItems(final List<BasePlaylistItem> playlistItems) {
        // Keeps the given list itself rather than a copy.
        this.playlistItems = playlistItems;
    }
}
