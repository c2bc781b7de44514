package com.elritec.base.clients.playbook.models;

/**
 * Enumeration of the possible sides of the ball of a game.
 */
public enum SideOfBall {
    OFFENSE("offense"),
    DEFENSE("defense"),
    SPECIAL_TEAMS("special-teams"),
    UNKNOWN("unknown");

    private final String mSide;

    SideOfBall(String side) {
        mSide = side;
    }

    @Override
    public String toString() {
        return mSide;
    }
}
