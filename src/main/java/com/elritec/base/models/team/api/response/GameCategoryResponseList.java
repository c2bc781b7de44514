/*
 * Gives a list of game categories its own named type, with no added behavior.
 */
package com.elritec.base.models.team.api.response;

import java.util.ArrayList;

public class GameCategoryResponseList extends ArrayList<GameCategoryResponse> {
}
