/*
 * Holds a list of tagged users together with lastUserTagId; equals, hashCode and toString cover
 * both fields.
 */
package com.elritec.base.models.feed.api.response;

import java.util.List;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class TaggedUserListModel {
    public String lastUserTagId;
    public List<UserDetailsDisplay> users;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaggedUserListModel that = (TaggedUserListModel) o;
        // List equality compares elements with UserDetailsDisplay.equals, which that class does
        // not override, so two lists are equal only if they hold the same user instances in the
        // same order.
        return Objects.equal(lastUserTagId, that.lastUserTagId)
                && Objects.equal(users, that.users);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(lastUserTagId, users);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("lastUserTagId", lastUserTagId)
                .add("users", users)
                .toString();
    }
}
