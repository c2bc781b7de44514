/*
 * Named ArrayList of friendship records, giving the list a concrete class.
 */
package com.elritec.hudroid.feed.models.api;

import java.util.ArrayList;

public class FriendshipListDto extends ArrayList<FriendshipDto> {
    public FriendshipListDto(){}
}
