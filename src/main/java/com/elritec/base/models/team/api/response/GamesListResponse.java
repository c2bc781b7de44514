/*
 * Gives a list of games its own named type, with no added behavior.
 */
package com.elritec.base.models.team.api.response;

import java.util.ArrayList;

public class GamesListResponse extends ArrayList<GameResponse> {
}
