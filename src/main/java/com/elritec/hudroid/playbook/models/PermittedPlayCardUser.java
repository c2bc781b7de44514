/*
 * Serializable value type for a user permitted on a play card, identified by id and first and last
 * name; equals and hashCode use all three fields.
 */
package com.elritec.hudroid.playbook.models;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;

public class PermittedPlayCardUser implements Serializable {
    
    /**
     * Fixed to keep previously serialized instances readable.
     */
    private static final long serialVersionUID = -1308213423249095801L;

    public String userId;
    public String firstName;
    public String lastName;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // All three fields must match, so the same userId with a different name counts as a
        // different user here.
        PermittedPlayCardUser that = (PermittedPlayCardUser) o;

        if (!com.google.common.base.Objects.equal(this.userId, that.userId)) {
            return false;
        }

        if (!com.google.common.base.Objects.equal(this.firstName, that.firstName)) {
            return false;
        }

        return com.google.common.base.Objects.equal(this.lastName, that.lastName);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal users hash alike in sets and maps.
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
