/*
 * An ArrayList of FeedItem under its own type name, adding no behavior.
 */
package com.elritec.hudroid.home.activityfeed.models;

import java.util.ArrayList;

public class FeedItemList extends ArrayList<FeedItem> {}
