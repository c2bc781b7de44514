/*
 * Display details for a community video's owner: name, picture and social counts.
 */
package com.elritec.hudroid.feed.models.api;

public class CommunityVideoOwnerDetailsDto {

    public String name;
    public String profilePictureUrl;
    public long friendsCount;
    public long followersCount;
}
