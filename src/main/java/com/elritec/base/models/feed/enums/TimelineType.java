/*
 * Timeline kinds with no JSON names, so Gson uses constant names.
 */
package com.elritec.base.models.feed.enums;

public enum TimelineType {
    Home,
    User
}
