/*
 * Named ArrayList of notifications, giving that list a concrete class type.
 */
package com.elritec.hudroid.feed.models.api;

import java.util.ArrayList;

public class NotificationsDto extends ArrayList<HydratedFeedNotificationDto> {
}
