package com.elritec.base.clients.playbook.models;

import android.content.Context;

import com.elritec.base.R;

/**
 * Enumeration of groups that are possible for a play.
 */
public enum PlayGroup {
    /**
     * A -1 slot means the group has no name for that play type, and getDisplayName returns "" for
     * it. For example, BLITZ for OFFENSE gives "".
     */
    NAME(R.string.pb_tab_play_name, -1, -1),

    FORMATION(R.string.pb_tab_formation, R.string.pb_tab_offense, -1),
    BLITZ(-1, R.string.pb_tab_blitz, -1),
    COVERAGE(-1, R.string.pb_tab_coverage, -1),
    FRONT(R.string.pb_tab_def_front, R.string.pb_tab_front, -1),

    SPECIAL_NAME(-1, -1, R.string.pb_tab_play),
    SPECIAL_TYPE(-1, -1, R.string.pb_tab_play_type),
    SPECIAL_VS(-1, -1, R.string.pb_tab_versus);

    private final int mOffenseNameRscId;
    private final int mDefenseNameRscId;
    private final int mSpecialTeamsNameRscId;

    PlayGroup(int offenseNameRscId, int defenseNameRscId, int specialTeamsNameRscId) {
        mOffenseNameRscId = offenseNameRscId;
        mDefenseNameRscId = defenseNameRscId;
        mSpecialTeamsNameRscId = specialTeamsNameRscId;
    }

    /**
     * Returns the display name of the group.
     *
     * @param type    the type of play for which you want the display name of the category
     * @param context A context that can be used to look up the display name
     * @return The group's display name
     */
    public String getDisplayName(PlayType type, Context context) {
        // Only context is null-checked. A null type makes the switch below throw
        // NullPointerException.
        if (context == null) {
            return "";
        }

        int rscId;

        switch (type) {
            case OFFENSE:
                rscId = mOffenseNameRscId;
                break;
            case DEFENSE:
                rscId = mDefenseNameRscId;
                break;
            case SPECIAL_TEAMS:
                rscId = mSpecialTeamsNameRscId;
                break;
            // UNKNOWN lands here and gets "".
            default:
                rscId = -1;
                break;
        }

        return (rscId != -1? context.getString(rscId) : "");
    }
}
