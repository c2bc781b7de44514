/*
 * Gives a list of season categories its own named type, with no added behavior.
 */
package com.elritec.base.models.team.api.response;

import java.util.ArrayList;

public class SeasonCategoryListResponse extends ArrayList<SeasonCategoryResponse> {
}
