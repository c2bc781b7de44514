package com.elritec.base.models.feed.api.response;

import java.util.List;

import yf.j_2;
import yf.k_2;

/**
 * lastUserTagId and users together make up equality, hashCode and toString.
 */
public class TaggedUserListModel {
    public String lastUserTagId;
    public List<UserDetailsDisplay> users;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaggedUserListModel that = (TaggedUserListModel) o;
        // List equality is ordered, so the same users in another order are not equal.
        return k_2.a(lastUserTagId, that.lastUserTagId)
                && k_2.a(users, that.users);
    }

    @Override
    public int hashCode() {
        return k_2.b(lastUserTagId, users);
    }

    @Override
    public String toString() {
        return j_2.b(this)
                .d("lastUserTagId", lastUserTagId)
                .d("users", users)
                .toString();
    }
}
