/*
 * A named ArrayList of SeasonCategory objects that adds no members of its own.
 */
package com.elritec.hudroid.video.models;

import java.util.ArrayList;

public class SeasonCategoryList extends ArrayList<SeasonCategory> {
}
