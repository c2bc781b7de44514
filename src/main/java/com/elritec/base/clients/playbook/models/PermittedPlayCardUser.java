/*
 * Serializable value object naming a user by id, first name and last name; equals, hashCode and
 * toString each cover all three fields, so instances behave as value keys in hash-based
 * collections.
 */
package com.elritec.base.clients.playbook.models;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;

public class PermittedPlayCardUser implements Serializable {
    private static final long serialVersionUID = -1308213423249095801L;
    public String userId;
    public String firstName;
    public String lastName;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PermittedPlayCardUser that = (PermittedPlayCardUser) obj;
        // Equality needs the id and both names to match, so the same user id with a changed name
        // counts as a different user; null fields equal only null.
        return Objects.equal(userId, that.userId) &&
               Objects.equal(firstName, that.firstName) &&
               Objects.equal(lastName, that.lastName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userId, firstName, lastName);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("userId", userId)
                          .add("firstName", firstName)
                          .add("lastName", lastName)
                          .toString();
    }
}
