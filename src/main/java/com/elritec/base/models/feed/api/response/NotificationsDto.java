/*
 * A list type of HydratedFeedNotificationDto entries, with no added behaviour.
 */
package com.elritec.base.models.feed.api.response;

import java.util.ArrayList;

public class NotificationsDto extends ArrayList<HydratedFeedNotificationDto> {
}
