/*
 * Lists permission levels, each with its string form kept in value.
 */
package com.elritec.analytics.context

enum class UserPermission(val value: String) {
    VIEW("View"),
    COMMENT_AND_DRAW("CommentAndDraw"),
    EDIT("Edit"),
    MANAGE("Manage"),
    CREATE("Create"),
    ADMINISTER("Administer");
}
