/*
 * Plain data holder for one notification. It holds who caused it, whether it was read, and its
 * text both whole and as styled message parts. It also holds a link target, its type, extra log
 * data and when it was created.
 */
package com.elritec.hudroid.feed.models.api;

import com.elritec.hudroid.feed.models.api.items.HudlLinkDto;
import com.elritec.hudroid.feed.models.enums.NotificationType;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class HydratedFeedNotificationDto {
    public List<FeedUserDto> authors;
    public FeedUserDto author;
    public FeedUserIdDto authorId;
    public String authorName;
    public boolean isFollowingAuthor;
    public boolean isRead;
    public String message;
    public HudlLinkDto link;
    public NotificationType type;
    public Map<String, String> logData;
    public String notificationId;
    public Date dateCreated;
    public List<MessagePartsDto> messageParts;
}
