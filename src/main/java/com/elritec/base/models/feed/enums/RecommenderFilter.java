/*
 * Single recommender filter; without SerializedName, Gson uses the constant name.
 */
package com.elritec.base.models.feed.enums;

public enum RecommenderFilter {
    Immersive
}
