/*
 * A named ArrayList of Playlist objects that adds no members of its own.
 */
package com.elritec.hudroid.video.models;

import java.util.ArrayList;

public class PlaylistList extends ArrayList<Playlist> {
}
