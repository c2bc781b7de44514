/*
 * Turns a list of link items into feed display data. getAssetsInternal builds one FeedContentAsset
 * per item whose link type is not Unknown, stores the item under the "hudl-link" extra, and caches
 * the list in mAssets. isExpandable reads that cached list to decide whether the card shows its
 * assets: it does when there are several, or one visually supported one. getAssets and getLink
 * split on that answer, so a card that does not expand shows no assets and offers its first
 * actionable item as the link.
 */
package com.elritec.hudroid.feed.models.api.items;

import com.elritec.base.models.feed.api.response.FeedImageDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.HudlLinkType;
import com.elritec.hudroid.feed.models.internal.FeedContentAsset;
import com.elritec.hudroid.feed.models.internal.FeedItemDisplay;
import com.elritec.hudroid.feed.models.internal.FeedLinkDisplay;
import com.elritec.logging.Hudlog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HudlLinkFeedItemDto extends FeedItemDisplay {
    public List<HudlLinkItemDto> items;
    public String action;
    public String message;
    /**
     * Asset cache, null until the first getAssetsInternal call; after that it is reused, so later
     * edits to items are not picked up.
     */
    public List<FeedContentAsset> mAssets;

    @Override
    public String getMessageContent() {
        return message;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public Set<FeedUserIdDto> getAllRelatedUserIds() {
        Set<FeedUserIdDto> ids = new HashSet<>();

        // Unlike getAssetsInternal, this loop does not guard against a null items list; null ids
        // are skipped, and the set removes duplicates.
        for (HudlLinkItemDto item : items) {
            FeedUserIdDto id = item.relatedFeedUserId;
            if (id == null) {
                continue;
            }

            ids.add(id);
        }

        return ids;
    }

    @Override
    public FeedLinkDisplay getLink() {
        // This only grabs the first hudl link and treats it as the main feed item's link.
        if (isExpandable()) {
            return null;
        }

        // An empty asset list, from null items or only Unknown links, leaves nothing to link to.
        if (getAssetsInternal().isEmpty()) {
            return null;
        }

        // Reads the item back from the extras bundle where getAssetsInternal stored it; an item
        // that is not actionable yields no link.
        HudlLinkItemDto item = (HudlLinkItemDto) getAssetsInternal()
                .get(0)
                .extras
                .get("hudl-link");
        return (item == null || !item.isActionable()) ? null : item;
    }

    @Override
    public List<FeedContentAsset> getAssets() {
        // For example, a single Schedule item is not visually supported, so it returns no assets
        // and is shown through getLink instead.
        if (!isExpandable()) {
            return Collections.emptyList();
        }
        return getAssetsInternal();
    }

    public List<FeedContentAsset> getAssetsInternal() {
        if (mAssets != null) {
            return mAssets;
        }

        mAssets = new ArrayList<>();

        if (items == null) {
            return mAssets;
        }

        for (HudlLinkItemDto item : items) {
            // Unknown links get no asset, so they also count for nothing in isExpandable and
            // getLink.
            if (item.link.linkType == HudlLinkType.Unknown) {
                Hudlog.w("ignoring HudlLink of type Unknown");
                continue;
            }
            FeedContentAsset asset = new FeedContentAsset(this);
            asset.title = item.title;
            asset.subtitle = item.subtitle;
            asset.thumbnailUrl = item.thumbnail != null ? item.thumbnail.url : null;
            // A follow target is set only when the item asks for a follow button.
            asset.userToFollow = item.includeFollowButton ? item.relatedFeedUserId : null;
            asset.extras.putSerializable("hudl-link", item);
            asset.isActionable = item.isActionable();

            // These three video types are the same ones isVisuallySupported accepts.
            switch (item.link.linkType) {
                case Playlist:
                case Annotation:
                case Event:
                    asset.isVideo = true;
                    break;
                default:
                    asset.isVideo = false;
                    break;
            }

            // Each linkData entry is logged with a "Link" prefix, so a key "Id" becomes "LinkId".
            asset.logData.put("LinkType", item.link.linkType.toString());
            if (item.link.linkData != null) {
                for (Map.Entry<String, String> linkData : item.link.linkData.entrySet()) {
                    asset.logData.put("Link" + linkData.getKey(), linkData.getValue());
                }
            }

            mAssets.add(asset);
        }

        return mAssets;
    }

    public boolean isExpandable() {
        if (getAssetsInternal().isEmpty()) {
            return false;
        }

        // With two or more assets the card always expands; with exactly one it expands only if
        // that link has a usable thumbnail.
        if (getAssetsInternal().size() > 1) {
            return true;
        }

        HudlLinkItemDto first = (HudlLinkItemDto) getAssetsInternal()
                .get(0)
                .extras
                .get("hudl-link");

        return (first != null) && first.isVisuallySupported();
    }
}
