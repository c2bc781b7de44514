/*
 * Data holder for a content owner that also adapts itself to the feed library's FeedUserDisplay
 * interface and picks a background image URL. The adapter is built lazily on first request and
 * cached; its getters read this owner's fields on each call rather than copying them, so later
 * changes to id, name, image, followerCount or isCurrentUserFollowing show through it.
 */
package com.elritec.hudroid.perfcenter.models.api;

import android.content.Context;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.feed.FeedUserStringFormatter;

import java.util.List;

public class PerformanceCenterContentItemOwnerDto {
    public String id;
    public String name;
    public String image;
    /**
     * Null until getFeedUserDisplay first runs; later calls return this same instance.
     */
    private FeedUserDisplay feedUserDisplay;
    public long followerCount;
    public List<BackgroundImage> backgroundImages;
    public boolean isCurrentUserFollowing;

    public PerformanceCenterContentItemOwnerDto() {

    }
    public FeedUserDisplay getFeedUserDisplay() {
        if (feedUserDisplay == null) {
            feedUserDisplay = new FeedUserDisplay() {
                @Override
                public FeedUserIdDto getId() {
                    // Builds a new id object on each call from the owner's current id.
                    return new FeedUserIdDto(FeedUserType.Hudl, PerformanceCenterContentItemOwnerDto.this.id);
                }

                @Override
                public String getName() {
                    return PerformanceCenterContentItemOwnerDto.this.name;
                }

                @Override
                public String getClassLevel(Context context) {
                    // An owner has no class level, school or jersey number, so these return empty
                    // strings.
                    return "";
                }

                @Override
                public String getSchool() {
                    return "";
                }

                @Override
                public String getJerseyNumber() {
                    return "";
                }

                @Override
                public String getInitials() {
                    String ownerName = PerformanceCenterContentItemOwnerDto.this.name;
                    // An empty name gives an empty string without calling the formatter.
                    return StringUtils.isEmpty(ownerName) ? "" : FeedUserStringFormatter.getInitials(ownerName);
                }

                @Override
                public long getViewsCount() {
                    // Views count and sport id are not known for an owner and are reported as -1.
                    return -1;
                }

                @Override
                public long getFollowersCount() {
                    return PerformanceCenterContentItemOwnerDto.this.followerCount;
                }

                @Override
                public int getSportId() {
                    return -1;
                }

                @Override
                public String getPosition() {
                    // Position returns null, unlike the empty strings above.
                    return null;
                }

                @Override
                public String getProfileImageUrl() {
                    return PerformanceCenterContentItemOwnerDto.this.image;
                }

                @Override
                public boolean isFollowed() {
                    return PerformanceCenterContentItemOwnerDto.this.isCurrentUserFollowing;
                }

                // Both setters ignore their argument, so follow changes made through the adapter
                // are not stored; the getters keep reading the owner's fields.
                @Override
                public void setFollowersCount(long count) {

                }

                @Override
                public void setIsFollowed(boolean isFollowed) {

                }
            };
        }
        return feedUserDisplay;
    }

    /**
     * With no images, returns null; otherwise returns the url of the first image whose size is 0,
     * or the first image's url if none has size 0. For example, sizes [2, 0, 1] give the second
     * url, and sizes [2, 1] give the first.
     */
    public String getBackgroundImageUrl() {
        if (backgroundImages == null || backgroundImages.isEmpty()) {
            return null;
        }

        Optional<BackgroundImage> bi = Iterables.tryFind(backgroundImages, new Predicate<BackgroundImage>() {
            @Override
            public boolean apply(BackgroundImage backgroundImage) {
                return (backgroundImage.size == 0);
            }
        });
        if(bi.isPresent()) return bi.get().url;
        else return backgroundImages.get(0).url;
    }

    public static class BackgroundImage {
        public int size;
        public String url;
    }
}
