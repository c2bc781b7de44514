/*
 * Named ArrayList of hydrated feed content items that together form a timeline.
 */
package com.elritec.hudroid.feed.models.api;

import java.util.ArrayList;

public class TimelineDto extends ArrayList<HydratedFeedContentDto> {
}
