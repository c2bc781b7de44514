/*
 * Adapts a shared-video feed payload to the FeedItemDisplay contract. The message comes from
 * description, the title from the first video, and each video becomes one actionable inline-video
 * asset that carries the video object itself. A link exists only when linkTitle is set. The share
 * text is a long URL built from the feed content's community id, and the related users are the
 * non-null user ids gathered across all videos.
 */
package com.elritec.hudroid.feed.models.api.items;

import android.content.res.Resources;

import com.elritec.base.models.feed.api.response.FeedImageDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.internal.FeedBasicLink;
import com.elritec.hudroid.feed.models.internal.FeedContentAsset;
import com.elritec.hudroid.feed.models.internal.FeedItemDisplay;
import com.elritec.hudroid.feed.models.internal.FeedLinkDisplay;
import com.elritec.hudroid.util.SharingUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedVideoFeedItemDto extends FeedItemDisplay {
    public List<SharedVideoDto> videos;
    public String action;
    public String description;
    public String linkTitle;
    public String linkUrl;

    @Override
    public String getMessageContent() {
        return description;
    }

    @Override
    public FeedLinkDisplay getLink() {
        // Only linkTitle decides whether a link exists, so a null linkUrl still produces a link.
        return linkTitle != null ? new FeedBasicLink(feedContent, linkTitle, linkUrl) : null;
    }

    @Override
    public String getTitle() {
        SharedVideoDto video = null;
        // A null or empty list gives a null title, and so does a null first element.
        if (videos != null && !videos.isEmpty()) {
            video = videos.get(0);
        }
        return video != null ? video.title : null;
    }

    @Override
    public List<FeedContentAsset> getAssets() {
        List<FeedContentAsset> assets = new ArrayList<>();
        // A null list gives an empty mutable list rather than null, so callers can iterate without
        // checks.
        if (videos == null) {
            return assets;
        }

        for (SharedVideoDto video : videos) {
            FeedContentAsset asset = new FeedContentAsset(this);
            asset.title = video.title;
            asset.subtitle = video.subtitle;
            FeedImageDto thumbnail = video.thumbnail;
            asset.thumbnailUrl = thumbnail != null ? thumbnail.url : null;
            asset.isActionable = true;
            asset.isVideo = true;
            asset.isInlineVideo = true;
            // Each video decides on its own whether its user is offered for following; otherwise
            // the asset carries null.
            asset.userToFollow = video.includeFollowButton ? video.relatedFeedUserId : null;
            // putSerializable needs SharedVideoDto to be Serializable, and the whole video travels
            // with the asset under the key "video".
            asset.extras.putSerializable("video", video);
            assets.add(asset);
        }
        return assets;
    }

    @Override
    public String getShareableContent(Resources resources) {
        CommunityContentId id = feedContent.getCommunityContentId();
        // Without a community content id there is no share text, and null is returned.
        if (id != null) {
            return SharingUtils.INSTANCE.buildLongUrl(id.relatedId,
                    resources.getString(R.string.share_video_prefix));
        }
        return null;
    }

    @Override
    public Set<FeedUserIdDto> getAllRelatedUserIds() {
        // The HashSet collapses a user shared by several videos into one entry, using
        // FeedUserIdDto's equality.
        Set<FeedUserIdDto> memberIds = new HashSet<>();
        if (videos == null) {
            return memberIds;
        }
        for (SharedVideoDto video : videos) {
            if (video.relatedFeedUserId == null) {
                continue;
            }
            memberIds.add(video.relatedFeedUserId);
        }
        return memberIds;
    }

    @Override
    public String getAction() {
        return action;
    }
}
