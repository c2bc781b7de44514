/*
 * Serializable value type tying a play card id to its order and its list of views. equals,
 * hashCode and toString are all built over those same three fields.
 */
package com.elritec.hudroid.playbook.models;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.ArrayList;

public class InstallPlayCard implements Serializable {

    /**
     * Fixed so stored serialized instances stay readable; changing it makes them fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1491428431792360995L;

    public String playCardId;
    public int order;
    public ArrayList<PlayCardView> views;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing getClass means a subclass instance is never equal to this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        InstallPlayCard that = (InstallPlayCard) o;

        if (!com.google.common.base.Objects.equal(this.playCardId, that.playCardId)) {
            return false;
        }

        if (!com.google.common.base.Objects.equal(this.order, that.order)) {
            return false;
        }

        // List equality: the same views in the same order.
        return com.google.common.base.Objects.equal(this.views, that.views);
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
