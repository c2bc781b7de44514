/*
 * Each side carries a lowercase label that toString returns, so SPECIAL_TEAMS prints
 * "special-teams" rather than its constant name.
 */
package com.elritec.hudroid.playbook.models;

// Offense, Defense, Special-Teams
public enum SideOfBall {
    OFFENSE ("offense"),
    DEFENSE ("defense"),
    SPECIAL_TEAMS ("special-teams");

    private final String mSide;

    SideOfBall(String side) {
        mSide = side;
    }

    @Override
    public String toString() {
        return mSide;
    }
}
