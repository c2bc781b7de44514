package com.elritec.base.clients.playbook.models;

/**
 * The style of play card. Different styles of play card display different data.
 */
public enum PlayCardStyle {
    /**
     * getInstance matches these codes, not the ordinal. Keep the codes fixed if constants are
     * reordered.
     */
    OpponentScout(0),
    Offensive(1),
    Defensive(2),
    Report(3),
    SpecialTeams(4);

    private final int mStyle;

    PlayCardStyle(int style) {
        mStyle = style;
    }

    /**
     * Returns a {@link PlayCardStyle} with the given style.
     *
     * @param style the desired style.
     * @return The {@link PlayCardStyle} with the corresponding value, or null.
     */
    public static PlayCardStyle getInstance(int style) {
        for (PlayCardStyle type : PlayCardStyle.values()) {
            if (type.mStyle == style) {
                return type;
            }
        }
        // An unmatched code returns null, not a fallback style, so callers must check for null.
        return null;
    }
}
