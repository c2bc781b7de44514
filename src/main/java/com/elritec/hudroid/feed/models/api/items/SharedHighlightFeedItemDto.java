/*
 * Adapts a list of shared highlights into feed display data. getAssets makes one inline-video
 * asset per highlight and stores the highlight under the "highlight" extra. The title, message
 * fallback, suggestion and rendering flags and share text all come from the first highlight
 * through getFirstHighlight, which returns an absent value when the list is null or empty. The
 * link comes from the item's own linkTitle and linkUrl.
 */
package com.elritec.hudroid.feed.models.api.items;

import android.content.res.Resources;

import com.elritec.base.models.feed.api.response.FeedImageDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.models.internal.FeedBasicLink;
import com.elritec.hudroid.feed.models.internal.FeedContentAsset;
import com.elritec.hudroid.feed.models.internal.FeedItemDisplay;
import com.elritec.hudroid.feed.models.internal.FeedLinkDisplay;
import com.elritec.hudroid.util.SharingUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.common.base.Optional;

public class SharedHighlightFeedItemDto extends FeedItemDisplay {
    public List<SharedHighlightDto> highlights;
    public String action;
    public String linkTitle;
    public String linkUrl;
    public String description;

    @Override
    public String getAction() {
        return action;
    }

    /**
     * A non-empty description wins; otherwise the first highlight's subtitle is used, or null when
     * there are no highlights.
     */
    @Override
    public String getMessageContent() {
        if (StringUtils.isNotEmpty(description)) {
            return description;
        }

        Optional<SharedHighlightDto> firstHighlight = getFirstHighlight();
        return firstHighlight.isPresent() ? firstHighlight.get().subtitle : null;
    }

    @Override
    public String getTitle() {
        Optional<SharedHighlightDto> firstHighlight = getFirstHighlight();
        return firstHighlight.isPresent() ? firstHighlight.get().title : null;
    }

    @Override
    public Set<FeedUserIdDto> getAllRelatedUserIds() {
        Set<FeedUserIdDto> ids = new HashSet<>();

        // This loop does not guard against a null highlights list; null ids are skipped and
        // duplicates collapse in the set.
        for (SharedHighlightDto highlight : highlights) {
            FeedUserIdDto id = highlight.relatedFeedUserId;
            if (id == null) {
                continue;
            }

            ids.add(id);
        }

        return ids;
    }

    /**
     * A link is offered only when linkTitle is non-null; linkUrl may still be null.
     */
    @Override
    public FeedLinkDisplay getLink() {
        return linkTitle != null ? new FeedBasicLink(feedContent, linkTitle, linkUrl) : null;
    }

    /**
     * A new list is built on every call; a null highlights list gives an empty list.
     */
    @Override
    public List<FeedContentAsset> getAssets() {
        List<FeedContentAsset> assets = new ArrayList<>();

        if (highlights == null) {
            return assets;
        }

        for (SharedHighlightDto highlight : highlights) {
            FeedContentAsset asset = new FeedContentAsset(this);
            asset.title = highlight.title;
            asset.subtitle = highlight.subtitle;
            asset.thumbnailUrl = highlight.thumbnail != null ? highlight.thumbnail.url : null;
            // Every highlight asset is treated as an actionable video that plays inline.
            asset.isActionable = true;
            asset.isVideo = true;
            asset.isInlineVideo = true;
            asset.userToFollow = highlight.includeFollowButton ? highlight.relatedFeedUserId : null;
            asset.extras.putSerializable("highlight", highlight);

            if (highlight.userId != null) {
                asset.logData.put("HighlightUserId", highlight.userId);
            }
            if (highlight.teamId != null) {
                asset.logData.put("HighlightTeamId", highlight.teamId);
            }
            // Unlike the user and team ids, the reel id is logged even when null.
            asset.logData.put("HighlightReelId", highlight.highlightReelId);
            assets.add(asset);
        }

        return assets;
    }

    /**
     * Both this flag and isRendering read only the first highlight and are false when there is
     * none.
     */
    @Override
    public boolean isHudlProducedSuggestion() {
        Optional<SharedHighlightDto> first = getFirstHighlight();
        return first.isPresent() ? first.get().isHudlProducedSuggestion : false;
    }

    @Override
    public boolean isRendering() {
        Optional<SharedHighlightDto> first = getFirstHighlight();
        return first.isPresent() ? first.get().isRendering : false;
    }

    /**
     * Share text is built only from the first highlight's shortenedUrlId with the highlight prefix
     * string; with no highlight or an empty id it returns null.
     */
    @Override
    public String getShareableContent(Resources res) {
        Optional<SharedHighlightDto> first = getFirstHighlight();
        String shortenedUrlId;
        if (first.isPresent()
                && StringUtils.isNotEmpty((shortenedUrlId = first.get().shortenedUrlId))) {
            return SharingUtils.INSTANCE
                    .buildShortenedUrl(shortenedUrlId,
                            res.getString(R.string.share_highlight_prefix));
        }
        return null;
    }

    private Optional<SharedHighlightDto> getFirstHighlight() {
        if (highlights != null && !highlights.isEmpty()) {
            return Optional.of(highlights.get(0));
        }

        return Optional.absent();
    }
}
