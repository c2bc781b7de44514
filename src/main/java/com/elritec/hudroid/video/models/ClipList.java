/*
 * Names an ArrayList of clips as its own type, adding no behaviour.
 */
package com.elritec.hudroid.video.models;

import java.util.ArrayList;

public class ClipList extends ArrayList<Clip>
{

}
