/*
 * Holds one top-level season category, its ids, name, order and a list of game subcategories.
 */
package com.elritec.base.models.team.api.response;

@SuppressWarnings("CanBeFinal")
public class SeasonCategoryResponse {
    public String categoryId;
    public int classification;
    public String linkId;
    public String name;
    public int order;
    /**
     * Season categories contain game categories, which contain playlist categories, making a
     * three-level tree.
     */
    public GameCategoryResponseList subcategories;
}
