/*
 * A list of tagged users plus the id of the last user tag. Equality and a readable toString cover
 * both fields.
 */
package com.elritec.hudroid.feed.models.api;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.List;

public class TaggedUserListModel {
    public String lastUserTagId;

    public List<UserDetailsDisplay> users;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaggedUserListModel that = (TaggedUserListModel) o;

        if (!Objects.equal(lastUserTagId, that.lastUserTagId)) return false;
        // List equality compares element by element with each element's equals. UserDetailsDisplay
        // does not override equals, so two lists match only when they hold the same instances in
        // the same order.
        return Objects.equal(users, that.users);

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
