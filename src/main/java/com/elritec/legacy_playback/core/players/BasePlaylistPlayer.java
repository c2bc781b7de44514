/*
 * Extends the base player contract with an ordered list of BasePlaylistItem entries, which can be
 * added at an index or at the end, removed, jumped to, or stepped through with next and previous,
 * plus a repeat mode. Clip changes are reported through ClipChangedCallback with the position of
 * the clip that started, and playback events go through a PlaybackCallback.
 */
package com.elritec.legacy_playback.core.players;

import com.elritec.legacy_playback.core.HudlPlayer;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.core.model.BasePlaylistItem;

import java.util.List;

public interface BasePlaylistPlayer extends BasePlayer {
    void addItemToPlaylist(int position, BasePlaylistItem playlistItem);
    void addItemToPlaylist(BasePlaylistItem playlistItem);
    void playNextClip();
    void playPrevClip();
    void removeItemFromPlaylist(int position);
    void seekToItem(int position);
    void setClipChangedCallback(ClipChangedCallback callback);
    void setPlaybackCallback(PlaybackCallback callback);
    void setRepeatMode(HudlPlayer.RepeatMode mode);

    BasePlaylistItem getCurrentPlaylistItem();
    List<BasePlaylistItem> getPlaylistItems();
    HudlPlayer.RepeatMode getRepeatMode();

    interface ClipChangedCallback {
        /**
         * A callback for detecting clip changes
         * @param clipPosition position of the clip that started
         */
        void onNewClipStarted(int clipPosition);
    }
}
