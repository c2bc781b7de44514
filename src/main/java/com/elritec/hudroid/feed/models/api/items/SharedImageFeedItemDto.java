/*
 * Adapts a list of shared images into feed display data. getAssets makes one non-actionable asset
 * per image that has files. It picks the thumbnail by sorting the files with a comparator chosen
 * from the screen size and taking the last one. getShareableContent prefers linkUrl, and otherwise
 * shares the first image's URL after the same sort with the xlarge comparator. Both sorts reorder
 * each image's imageFiles list in place.
 */
package com.elritec.hudroid.feed.models.api.items;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.elritec.base.models.feed.api.response.FeedImageDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.feed.models.internal.FeedBasicLink;
import com.elritec.hudroid.feed.models.internal.FeedContentAsset;
import com.elritec.hudroid.feed.models.internal.FeedItemDisplay;
import com.elritec.hudroid.feed.models.internal.FeedLinkDisplay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedImageFeedItemDto extends FeedItemDisplay {
    public List<SharedImageDto> images;
    public String action;
    public String linkTitle;
    public String linkUrl;
    public String description;

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getMessageContent() {
        return description;
    }

    @Override
    public Set<FeedUserIdDto> getAllRelatedUserIds() {
        Set<FeedUserIdDto> ids = new HashSet<>();

        // This loop does not guard against a null images list; null ids are skipped and duplicates
        // collapse in the set.
        for (SharedImageDto image : images) {
            FeedUserIdDto id = image.relatedFeedUserId;
            if (id == null) {
                continue;
            }

            ids.add(id);
        }

        return ids;
    }

    @Override
    public FeedLinkDisplay getLink() {
        // A link is offered only when linkTitle is non-null.
        return linkTitle != null ? new FeedBasicLink(feedContent, linkTitle, linkUrl) : null;
    }

    @Override
    public List<FeedContentAsset> getAssets() {
        List<FeedContentAsset> assets = new ArrayList<>();

        if (images == null) {
            return assets;
        }

        for (SharedImageDto image : images) {
            FeedContentAsset asset = new FeedContentAsset(this);
            asset.title = image.title;
            asset.subtitle = image.subtitle;

            // The asset is created and filled in before this check, but an image without files is
            // dropped, so it never reaches the list.
            if (image.imageFiles == null || image.imageFiles.isEmpty()) {
                // no image, no asset
                continue;
            }

            // The screen size is read from the application-wide configuration once per image.
            int screenLayout = HudlApplication.getApplication()
                    .getApplicationContext()
                    .getResources()
                    .getConfiguration()
                    .screenLayout;

            FeedImageDto.PreferredImageSizeComparator filter =
                    FeedImageDto.PreferredImageSizeComparator.mediumSizeComparator();
            // Medium is the default; the small, large and xlarge screen sizes get their own
            // comparator.
            switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                    filter = FeedImageDto.PreferredImageSizeComparator.smallSizeComparator();
                    break;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    filter = FeedImageDto.PreferredImageSizeComparator.largeSizeComparator();
                    break;
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    filter = FeedImageDto.PreferredImageSizeComparator.xlargeSizeComparator();
                    break;
            }
            // The sort reorders the DTO's own list, and the element the comparator puts last
            // becomes the thumbnail.
            Collections.sort(image.imageFiles, filter);
            asset.thumbnailUrl = image.imageFiles.get(image.imageFiles.size() - 1).url;

            asset.isActionable = false;
            // A follow target is set only when the image asks for a follow button.
            asset.userToFollow = image.includeFollowButton ? image.relatedFeedUserId : null;
            assets.add(asset);
        }

        return assets;
    }

    @Override
    public String getShareableContent(Resources res) {
        // A non-empty linkUrl takes precedence over any image.
        if (StringUtils.isNotEmpty(linkUrl)) {
            return String.format("%s %s", res.getString(R.string.share_link), linkUrl);
        }
        if (images == null || images.isEmpty()) {
            return null;
        }

        SharedImageDto image = images.get(0);

        if (image.imageFiles == null || image.imageFiles.isEmpty()) {
            return null;
        }
        // This always uses the xlarge comparator, whatever the screen size. An empty title adds
        // nothing, and any other title is followed by a space before the URL.
        Collections.sort(image.imageFiles,
                FeedImageDto.PreferredImageSizeComparator.xlargeSizeComparator());
        String imageUrl = image.imageFiles.get(image.imageFiles.size() - 1).url;
        String title = StringUtils.isEmpty(image.title) ? "" : image.title + " ";
        return String.format("%s %s%s", res.getString(R.string.share_image), title, imageUrl);
    }
}
