package com.elritec.hudroid.playbook.models;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.elritec.hudroid.core.utilities.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class InstallPlayCardGroup implements Serializable {
    
    /**
     * Fixed so serialized groups remain readable; changing it breaks loading of previously
     * serialized data.
     */
    private static final long serialVersionUID = 3917067673085766930L;

    public String playCardGroupId;
    public String name;
    public int order;

    public ArrayList<InstallPlayCard> playCards;

    /**
     * Order takes part in equality, so the same group at another position is not equal. hashCode
     * uses the same four fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        InstallPlayCardGroup that = (InstallPlayCardGroup) o;

        if (!com.google.common.base.Objects.equal(this.playCardGroupId, that.playCardGroupId)) {
            return false;
        }

        if (!com.google.common.base.Objects.equal(this.name, that.name)) {
            return false;
        }

        if (!com.google.common.base.Objects.equal(this.order, that.order)) {
            return false;
        }

        return com.google.common.base.Objects.equal(this.playCards, that.playCards);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(
                playCardGroupId, name, order, playCards);
    }

    @Override
    public String toString() {
        // The card list is printed under the label playCardIds, though it holds card objects.
        return MoreObjects.toStringHelper(this)
                .add("playCardGroupId", playCardGroupId)
                .add("name", name)
                .add("order", order)
                .add("playCardIds", playCards)
                .toString();
    }

    /**
     * Linear scan, so cost grows with the group size. A card whose playCardId is null never
     * matches.
     */
    public boolean containsCard(String cardId) {
        // Ensure we have a non-empty card id and a card list
        if (playCards == null || !StringUtils.isNotEmpty(cardId)) {
            return false;
        }

        // Search the array of cards in this group for the passed id
        for (InstallPlayCard card : playCards) {
            // Skip any null card objects
            if (card == null) {
                continue;
            }

            // If we find the card we're looking for then success
            if (cardId.equals(card.playCardId)) {
                return true;
            }
        }

        // Nothing found; group does not contain the card specified
        return false;
    }
}
