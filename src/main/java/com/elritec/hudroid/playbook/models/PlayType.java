/*
 * Identifies the three kinds of play, each tied to a numeric position, a SideOfBall and a type
 * string spelled like the matching PlayCardStyle constant. The three getInstance overloads scan
 * values() and return the first match, or null if none matches. They look up by position, by side,
 * or by a case-insensitive type string, so "defensive" gives DEFENSE. A null string matches
 * nothing and gives null. PlaybookInstall uses the string lookup to turn its stored type into a
 * PlayType.
 */
package com.elritec.hudroid.playbook.models;

public enum PlayType {
    OFFENSE (0, SideOfBall.OFFENSE, "Offensive"),
    DEFENSE (1, SideOfBall.DEFENSE, "Defensive"),
    SPECIAL_TEAMS (2, SideOfBall.SPECIAL_TEAMS, "SpecialTeams");

    public static final int PLAY_TYPE_COUNT = 3;
    private final int mPosition;
    private final SideOfBall mSideOfBall;
    private final String mType;

    PlayType(int position, SideOfBall sideOfBall, String type) {
        mPosition = position;
        mSideOfBall = sideOfBall;
        mType = type;
    }

    public int getPosition() {
        return mPosition;
    }

    public SideOfBall getSideOfBall() {
        return mSideOfBall;
    }

    public String getType() {
        return mType;
    }

    public static PlayType getInstance(int position) {
        for (PlayType playType : values()) {
            if (playType.getPosition() == position) {
                return playType;
            }
        }
        return null;
    }

    public static PlayType getInstance(SideOfBall sideOfBall) {
        for (PlayType playType : values()) {
            if (playType.getSideOfBall() == sideOfBall) {
                return playType;
            }
        }
        return null;
    }

    public static PlayType getInstance(String type) {
        for (PlayType playType : values()) {
            if (playType.getType().equalsIgnoreCase(type)) {
                return playType;
            }
        }
        return null;
    }
}
