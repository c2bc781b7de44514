/*
 * Extends the base player contract with an ordered list of items. Callers can insert or remove
 * entries by index, step to the next or previous clip, jump to an index and set a repeat mode,
 * while callbacks report playback events and the index of each newly started clip.
 */
package com.elritec.playback.core.players;

import com.elritec.playback.core.HudlPlayer;
import com.elritec.playback.core.callbacks.PlaybackCallback;
import com.elritec.playback.core.model.BasePlaylistItem;

import java.util.List;

public interface BasePlaylistPlayer extends BasePlayer {
    BasePlaylistItem getCurrentPlaylistItem();

    List<BasePlaylistItem> getPlaylistItems();
    void addItemToPlaylist(BasePlaylistItem newItem);
    void addItemToPlaylist(int index, BasePlaylistItem newItem);
    void removeItemFromPlaylist(int index);

    void playNextClip();
    void playPrevClip();
    void seekToItem(int playlistIndex);

    void setRepeatMode(HudlPlayer.RepeatMode mode);
    HudlPlayer.RepeatMode getRepeatMode();

    void setPlaybackCallback(PlaybackCallback playbackCallback);
    void setClipChangedCallback(ClipChangedCallback clipChangedCallback);
    interface ClipChangedCallback {
        public void onNewClipStarted(int index);
    }
}
