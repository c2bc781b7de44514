/*
 * Classifies highlights, pairing each kind with the string held in analytic; PUBLIC maps to
 * "Game", not to its own name.
 */
package com.elritec.base.models.highlights;

public enum HighlightType {
    TOP_PLAY("TopPlay"),
    PREMIUM("Premium"),
    PUBLIC("Game"),
    RECAP("GameRecap"),
    OTHER("Other");

    public final String analytic;

    private HighlightType(final String analytic) {
        this.analytic = analytic;
    }
}
