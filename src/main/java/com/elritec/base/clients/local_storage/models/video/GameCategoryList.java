/*
 * Gives an ArrayList of GameCategory its own type name, adding no members.
 */
package com.elritec.base.clients.local_storage.models.video;

import java.util.ArrayList;

public class GameCategoryList extends ArrayList<GameCategory> {
}
