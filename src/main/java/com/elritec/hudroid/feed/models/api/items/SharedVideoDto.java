/*
 * A serializable shared video entry with its title, thumbnail, video files and optional follow
 * target.
 */
package com.elritec.hudroid.feed.models.api.items;

import com.elritec.base.models.feed.api.response.FeedImageDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.hudroid.feed.models.api.FeedVideoDto;

import java.io.Serializable;
import java.util.List;

public class SharedVideoDto implements Serializable {
    public static final long serialVersionUID = 1L;

    public String title;
    public String subtitle;
    public FeedImageDto thumbnail;
    /**
     * The candidate video files for this entry.
     */
    public List<FeedVideoDto> videoFiles;
    public boolean includeFollowButton;
    public FeedUserIdDto relatedFeedUserId;
}
