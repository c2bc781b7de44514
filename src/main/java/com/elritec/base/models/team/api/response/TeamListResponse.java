/*
 * Gives a list of teams its own named type, with no added behavior.
 */
package com.elritec.base.models.team.api.response;

import java.util.ArrayList;

public class TeamListResponse extends ArrayList<TeamResponse> {
}
