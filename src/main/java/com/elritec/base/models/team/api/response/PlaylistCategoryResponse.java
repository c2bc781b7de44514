/*
 * Holds one playlist category with the same fields as a game category, minus the game id and the
 * subcategories.
 */
package com.elritec.base.models.team.api.response;

@SuppressWarnings("CanBeFinal")
public class PlaylistCategoryResponse {
    public String categoryId;
    public int classification;
    public String linkId;
    public String name;
    public int order;
    public String parentId;
}
