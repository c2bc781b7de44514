package com.elritec.base.clients.playbook.models;

import com.elritec.base.utilities.StringUtils;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a named, ordered group of InstallPlayCards. It references a play card group by its
 * id and holds the InstallPlayCards that have been installed in this group.
 */
public class InstallPlayCardGroup implements Serializable {
    private static final long serialVersionUID = 3917067673085766930L;
    public String playCardGroupId;
    public String name;
    public int order;
    public ArrayList<InstallPlayCard> playCards;

    /**
     * Whether or not this has a play card of specified id.
     *
     * @param playCardId Key of possible play card
     * @return True if play card is on this group, false otherwise
     */
    public boolean containsCard(String playCardId) {
        // A null card list, or a null or empty id, returns false without scanning.
        if (playCards != null && StringUtils.isNotEmpty(playCardId)) {
            Iterator<InstallPlayCard> iterator = playCards.iterator();
            while (iterator.hasNext()) {
                InstallPlayCard card = iterator.next();
                // Calling equals on the argument lets cards with a null playCardId simply not
                // match. Null entries in the list are skipped.
                if (card != null && playCardId.equals(card.playCardId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        InstallPlayCardGroup that = (InstallPlayCardGroup) obj;
        // Groups are equal only when their card lists hold equal cards in the same order.
        // Reordering cards changes equality and the hash.
        return Objects.equal(playCardGroupId, that.playCardGroupId) &&
               Objects.equal(name, that.name) &&
               Objects.equal(order, that.order) &&
               Objects.equal(playCards, that.playCards);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(playCardGroupId, name, order, playCards);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("playCardGroupId", playCardGroupId)
                          .add("name", name)
                          .add("order", order)
                          .add("playCardIds", playCards)
                          .toString();
    }
}
