/*
 * Display details of a video owner: name, picture, and follower and friend counts.
 */
package com.elritec.base.models.feed.api.response;

public class CommunityVideoOwnerDetailsDto {
    public String name;
    public String profilePictureUrl;

    public long followersCount;
    public long friendsCount;
}
