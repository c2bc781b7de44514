/*
 * Maps numeric style codes to play card styles. getInstance scans the values and returns null for
 * an unmatched code, so 3 gives Report and 7 gives null.
 */
package com.elritec.hudroid.playbook.models;

public enum PlayCardStyle {
    OpponentScout(0),
    Offensive(1),
    Defensive(2),
    Report(3),
    SpecialTeams(4);

    private final int mStyle;

    PlayCardStyle(int style) {
        mStyle = style;
    }

    public static PlayCardStyle getInstance(int position) {
        for (PlayCardStyle playCardStyle : values()) {
            if (playCardStyle.mStyle == position) {
                return playCardStyle;
            }
        }
        return null;
    }
}
