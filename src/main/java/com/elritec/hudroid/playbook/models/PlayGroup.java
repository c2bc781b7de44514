/*
 * Names the playbook grouping tabs for each play type. Every constant carries one string resource
 * per side, and -1 means the group has no label for that type. getDisplayName picks the resource
 * that matches the PlayType and resolves it through the Context. It returns an empty string when
 * the context is null or the chosen id is -1. For example, BLITZ gives the blitz label for DEFENSE
 * and "" for OFFENSE.
 */
package com.elritec.hudroid.playbook.models;

import android.content.Context;
import android.support.annotation.StringRes;

import com.elritec.hudroid.R;

public enum PlayGroup {
    NAME (R.string.pb_tab_play_name, -1, -1),
    FORMATION (R.string.pb_tab_formation, R.string.pb_tab_offense, -1),
    BLITZ (-1, R.string.pb_tab_blitz, -1),
    COVERAGE (-1, R.string.pb_tab_coverage, -1),
    FRONT (R.string.pb_tab_def_front, R.string.pb_tab_front, -1),
    SPECIAL_NAME (-1, -1, R.string.pb_tab_play),
    SPECIAL_TYPE (-1, -1, R.string.pb_tab_play_type),
    SPECIAL_VS (-1, -1, R.string.pb_tab_versus);

    @StringRes
    private final int mOffenseNameRscId;
    @StringRes
    private final int mDefenseNameRscId;
    @StringRes
    private final int mSpecialTeamsNameRscId;

    PlayGroup(@StringRes int offenseNameRscId, @StringRes int defenseNameRscId, @StringRes int specialTeamsNameRscId) {
        mOffenseNameRscId = offenseNameRscId;
        mDefenseNameRscId = defenseNameRscId;
        mSpecialTeamsNameRscId = specialTeamsNameRscId;
    }

    public String getDisplayName(PlayType type, Context context) {
        if (context == null) return "";

        @StringRes
        int resourceId = -1;
        switch(type) {
            case OFFENSE:
                resourceId = mOffenseNameRscId;
                break;
            case DEFENSE:
                resourceId = mDefenseNameRscId;
                break;
            case SPECIAL_TEAMS:
                resourceId = mSpecialTeamsNameRscId;
                break;
        }

        if (resourceId != -1) {
            return context.getString(resourceId);
        }
        return "";
    }

}
