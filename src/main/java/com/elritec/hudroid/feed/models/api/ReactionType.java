/*
 * String constants naming the reaction types. They are plain Strings rather than an enum, so "100"
 * is text, not a number.
 */
package com.elritec.hudroid.feed.models.api;

public class ReactionType {
    public static final String FIRE = "fire";
    public static final String HEART = "heart";
    public static final String ONE_HUNDRED = "100";
    public static final String TOP_FIVE = "top5";
    public static final String LIGHTNING = "lightning";
}
