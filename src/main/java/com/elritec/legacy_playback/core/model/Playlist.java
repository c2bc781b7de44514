package com.elritec.legacy_playback.core.model;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

/**
 * Represents a playlist of videos
 */
public class Playlist {
    private List<BasePlaylistItem> playlistItems;

    public Playlist(List<BasePlaylistItem> playlistItems) {
        // Copies the given list, so later changes to the caller's list do not affect this
        // playlist. A null list throws NullPointerException.
        this.playlistItems = new ArrayList<>();

        for(BasePlaylistItem item : playlistItems) {
            this.playlistItems.add(item);
        }
    }

    /**
     * Adds an @PlaylistItem to a given index.
     * @param index to add to
     * @param item PlaylistItem
     */
    public void addPlaylistItem(int index, BasePlaylistItem item) {
        // An index equal to size() is allowed and appends to the end.
        if(index > playlistItems.size() || index < 0) {
            throw new IndexOutOfBoundsException();
        } else {
            playlistItems.add(index, item);
        }
    }

    /**
     * Returns the items of the playlist
     * @return List<PlaylistItem>
     */
    public List<BasePlaylistItem> getPlaylistItems() {
        return ImmutableList.copyOf(playlistItems);
    }

    /**
     * Removes a PlaylistItem at the given index
     * @param index to remove
     */
    public void removePlaylistItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size()-1.
        playlistItems.remove(index);
    }

    /**
     * Sets all playlist items
     * @param playlistItems the new items
     */
    public void setPlaylistItems(List<BasePlaylistItem> playlistItems) {
        // Unlike the constructor, this keeps the caller's list itself, so outside changes to that
        // list show up here.
        this.playlistItems = playlistItems;
    }
}
