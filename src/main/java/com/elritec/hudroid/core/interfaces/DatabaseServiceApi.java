/*
 * Declares read access to locally stored feed notifications, reactions and highlights, so callers
 * do not depend on a concrete database class.
 */
package com.elritec.hudroid.core.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.Notification;
import com.elritec.hudroid.feed.models.db.Reactions;
import com.elritec.hudroid.highlights.models.Highlight;

import java.util.List;

public interface DatabaseServiceApi {

    public List<Notification> getNotifications();

    /**
     * The content id must not be null, while the feed user id may be.
     */
    public Reactions getReactionsByCommunityContentIdAndUserId(@NonNull CommunityContentId id, @Nullable FeedUserIdDto userIdDto);

    Highlight getHighlightByReelId(String reelId);
}
