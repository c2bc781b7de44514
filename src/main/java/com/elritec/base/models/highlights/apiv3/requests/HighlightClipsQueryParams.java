/*
 * Builder-style holder of optional team, season and game filters that are written as query
 * parameters onto a Uri.Builder. The with methods return the same instance so calls chain, and
 * attachQueryParams adds only the filters that are set.
 */
package com.elritec.base.models.highlights.apiv3.requests;

import android.net.Uri;

import com.google.common.base.Strings;

public class HighlightClipsQueryParams {
    private static final String PARAM_GAME_ID = "gameId";
    private static final String PARAM_SEASON_ID = "seasonId";
    private static final String PARAM_TEAM_ID = "teamId";
    public String gameId;
    public String seasonId;
    public String teamId;

    public static HighlightClipsQueryParams newQueryParams() {
        return new HighlightClipsQueryParams();
    }

    /**
     * Skips null and empty values, so an unset filter leaves no empty key=value pair in the URI.
     */
    private void tryAdd(String name, String value, Uri.Builder builder) {
        if (!Strings.isNullOrEmpty(value)) {
            builder.appendQueryParameter(name, value);
        }
    }

    /**
     * Appends in the fixed order teamId, seasonId, gameId; for example, with teamId "t1" and
     * gameId "g9" set and seasonId null, the builder gains ?teamId=t1&gameId=g9. It changes the
     * builder passed in and returns it.
     */
    public Uri.Builder attachQueryParams(Uri.Builder builder) {
        tryAdd("teamId", this.teamId, builder);
        tryAdd("seasonId", this.seasonId, builder);
        tryAdd("gameId", this.gameId, builder);
        return builder;
    }

    public HighlightClipsQueryParams withGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public HighlightClipsQueryParams withSeasonId(String seasonId) {
        this.seasonId = seasonId;
        return this;
    }

    public HighlightClipsQueryParams withTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }
}
