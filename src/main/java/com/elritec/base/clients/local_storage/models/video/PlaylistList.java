package com.elritec.base.clients.local_storage.models.video;

import java.util.ArrayList;

/**
 * Type of List which holds Playlist objects
 */
public class PlaylistList extends ArrayList<Playlist> {

}
