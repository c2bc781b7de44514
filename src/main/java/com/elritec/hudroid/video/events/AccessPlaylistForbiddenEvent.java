/*
 * Carries a playlist id so a listener can tell whether this forbidden-access event concerns a
 * given playlist.
 */
package com.elritec.hudroid.video.events;

public class AccessPlaylistForbiddenEvent
{
	String playlistId;
	public AccessPlaylistForbiddenEvent(String playlistId) {
		this.playlistId = playlistId;
	}
	public boolean verify(String playlistId) {
		return (playlistId != null && playlistId.equals(this.playlistId));
	}

}
