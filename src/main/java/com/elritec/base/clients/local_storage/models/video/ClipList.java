package com.elritec.base.clients.local_storage.models.video;

import java.util.ArrayList;

/**
 * Plain in-memory list of Clip objects with no table mapping.
 */
public class ClipList extends ArrayList<Clip> {
}
