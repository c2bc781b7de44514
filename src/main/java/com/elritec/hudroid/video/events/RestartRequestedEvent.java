/*
 * Immutable restart request carrying the playlist, game and season ids, a clip count and a play
 * mode given as a plain int.
 */
package com.elritec.hudroid.video.events;

public class RestartRequestedEvent {
    public final String playlistId;
    public final String gameId;
    public final String seasonId;
    public final int clipCount;
    public final int playMode;

    public RestartRequestedEvent(String playlistId, String gameId, String seasonId, int clipCount, int playMode) {
        this.playlistId = playlistId;
        this.gameId = gameId;
        this.seasonId = seasonId;
        this.clipCount = clipCount;
        this.playMode = playMode;
    }
}
