/*
 * Concrete ArrayList of Game that gives game lists a named type.
 */
package com.elritec.hudroid.core.models;

import java.util.ArrayList;

public class GamesList extends ArrayList<Game> {
}
