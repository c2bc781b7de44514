/*
 * Notification with the data needed to show it: id, date, read and following flags, type, message
 * text and parts, a link, the author's name, id and profile, log data and an authors list.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.models.feed.api.response.items.HudlLinkDto;
import com.elritec.base.models.feed.enums.NotificationType;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class HydratedFeedNotificationDto {
    public String notificationId;
    public Date dateCreated;
    public boolean isFollowingAuthor;
    public boolean isRead;
    public NotificationType type;
    public String message;
    public List<MessagePartsDto> messageParts;
    public HudlLinkDto link;
    public String authorName;
    public FeedUserIdDto authorId;
    public FeedUserDto author;
    public Map<String, String> logData;
    public List<FeedUserDto> authors;
}
