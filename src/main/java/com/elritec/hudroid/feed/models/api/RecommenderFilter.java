/*
 * Filters a recommender request can name; there is only one constant, Immersive.
 */
package com.elritec.hudroid.feed.models.api;

public enum RecommenderFilter {
    Immersive
}
