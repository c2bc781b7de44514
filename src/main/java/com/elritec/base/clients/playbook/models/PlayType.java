package com.elritec.base.clients.playbook.models;

/**
 * Enumeration of the possible play types.
 */
public enum PlayType {
    /**
     * Codes 0 to 2 are list positions. UNKNOWN uses -1 so it never matches a real position.
     */
    UNKNOWN(-1, SideOfBall.UNKNOWN, "Unknown"),
    OFFENSE(0, SideOfBall.OFFENSE, "Offensive"),
    DEFENSE(1, SideOfBall.DEFENSE, "Defensive"),
    SPECIAL_TEAMS(2, SideOfBall.SPECIAL_TEAMS, "SpecialTeams");

    /**
     * The number of known PlayTypes, not counting UNKNOWN
     */
    public static final int PLAY_TYPE_COUNT = 3;

    private final int mPosition;
    private final SideOfBall mSideOfBall;
    private final String mType;

    /**
     * Creates a new PlayType.
     *
     * @param position    the position in the play type list
     * @param sideOfBall  tells on which side of the ball the play is played
     * @param displayName the play type's name
     */
    PlayType(int position, SideOfBall sideOfBall, String displayName) {
        mPosition = position;
        mSideOfBall = sideOfBall;
        mType = displayName;
    }

    /**
     * Returns a PlayType with the given integer value.
     *
     * @param value The value of the PlayType that you want to get
     * @return The PlayType corresponding to the value. It returns UNKNOWN if there is no
     * corresponding PlayType
     */
    public static PlayType getInstance(int value) {
        // getInstance(-1) returns UNKNOWN by matching it. Any other unmatched code also falls back
        // to UNKNOWN.
        for (PlayType type : values()) {
            if (type.mPosition == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns an integer corresponding to the PlayType.
     *
     * @return An integer corresponding to the PlayType
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * Returns the side of the ball associated with this PlayType.
     *
     * @return The side of the ball
     */
    public SideOfBall getSideOfBall() {
        return mSideOfBall;
    }

    /**
     * Returns a string representing the PlayType.
     *
     * @return A string representing the PlayType
     */
    public String getType() {
        return mType;
    }

    /**
     * Returns a PlayType with the given side of the ball.
     *
     * @param sideOfBall Side of the ball
     * @return Matching PlayType. Returns UNKNOWN if no match was found
     */
    public static PlayType getInstance(SideOfBall sideOfBall) {
        for (PlayType type : values()) {
            // Each side belongs to exactly one type, so the match is unique. SideOfBall.UNKNOWN
            // and null both give UNKNOWN.
            if (type.mSideOfBall == sideOfBall) {
                return type;
            }
        }

        return UNKNOWN;
    }

    /**
     * Returns a PlayType with the given description.
     *
     * @param description The PlayType's description
     * @return The PlayType described by the description. It returns UNKNOWN if there is no PlayType
     * corresponding to the description
     */
    public static PlayType getInstance(String description) {
        for (PlayType type : values()) {
            // The match ignores case, so "offensive" and "OFFENSIVE" both give OFFENSE, as does
            // PlayCardStyle.Offensive.name(). A null description matches nothing and gives
            // UNKNOWN.
            if (type.mType.equalsIgnoreCase(description)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
