/*
 * An ArrayList of FriendshipDto with no added behavior.
 */
package com.elritec.base.models.feed.api.response;

import java.util.ArrayList;

public class FriendshipListDto extends ArrayList<FriendshipDto> {
}
