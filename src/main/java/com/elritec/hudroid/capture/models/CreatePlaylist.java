/*
 * Playlist creation data: name plus team and category IDs.
 */
package com.elritec.hudroid.capture.models;

public class CreatePlaylist {
	public String name;
	public String teamId;
	public String categoryId;
}
