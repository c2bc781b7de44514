/*
 * Selects between the home timeline and a user's timeline; it carries no serialized names.
 */
package com.elritec.hudroid.feed.models.enums;

public enum TimelineType {
    Home,
    User
}
