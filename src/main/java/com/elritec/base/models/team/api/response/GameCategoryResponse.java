/*
 * Holds one game category with its ids, name, classification and order, plus a list of
 * subcategories that are typed as playlist categories.
 */
package com.elritec.base.models.team.api.response;

import java.util.List;

@SuppressWarnings("CanBeFinal")
public class GameCategoryResponse {
    public String categoryId;
    public int classification;
    public String gameId;
    public String linkId;
    public String name;
    public int order;
    public String parentId;
    public List<PlaylistCategoryResponse> subcategories;
}
