/*
 * Serializable value object tying a play card id to its order and the views it has received;
 * equals, hashCode and toString all use these same three fields, so two instances with equal ids,
 * orders and view lists compare equal and hash alike.
 */
package com.elritec.base.clients.playbook.models;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Represents an installed play card. It references a play card by its id and holds its order
 * and the views of the card.
 */
public class InstallPlayCard implements Serializable {
    private static final long serialVersionUID = -1491428431792360995L;
    public String playCardId;
    public int order;
    public ArrayList<PlayCardView> views;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        InstallPlayCard that = (InstallPlayCard) obj;
        // Views are compared element by element through the list's equals, in order, so the same
        // views in a different order make two cards unequal; a null field matches only null.
        return Objects.equal(playCardId, that.playCardId) &&
               Objects.equal(order, that.order) &&
               Objects.equal(views, that.views);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(playCardId, order, views);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("playCardId", playCardId)
                          .add("order", order)
                          .add("views", views)
                          .toString();
    }
}
