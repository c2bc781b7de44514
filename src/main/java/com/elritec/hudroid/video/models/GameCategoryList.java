/*
 * Names an ArrayList of game categories as its own type, adding no behaviour.
 */
package com.elritec.hudroid.video.models;

import java.util.ArrayList;

public class GameCategoryList extends ArrayList<GameCategory>
{

}
