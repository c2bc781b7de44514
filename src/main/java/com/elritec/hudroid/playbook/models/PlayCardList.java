/*
 * Typed ArrayList of PlayCard, giving the collection a concrete named type.
 */
package com.elritec.hudroid.playbook.models;

import java.util.ArrayList;

public class PlayCardList extends ArrayList<PlayCard> {
    public PlayCardList() {
        super();
    }
}
