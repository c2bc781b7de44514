/*
 * A shared image entry with its title, candidate image files and optional follow target.
 */
package com.elritec.hudroid.feed.models.api.items;

import com.elritec.base.models.feed.api.response.FeedImageDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;

import java.util.List;

public class SharedImageDto {
    public String title;
    public String subtitle;
    public List<FeedImageDto> imageFiles;
    public boolean includeFollowButton;
    public FeedUserIdDto relatedFeedUserId;
}
