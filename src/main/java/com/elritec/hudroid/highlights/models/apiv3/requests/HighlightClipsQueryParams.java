/*
 * Collects optional team, season and game filters for a clip query. A caller starts with
 * newQueryParams, chains the with-methods and then calls attachQueryParams to copy the set filters
 * onto a Uri.Builder. Filters that are null or empty are left off the URI.
 */
package com.elritec.hudroid.highlights.models.apiv3.requests;

import android.net.Uri;

import com.google.common.base.Strings;

/**
 * A collection of query parameters for highlight clip queries.
 */
public class HighlightClipsQueryParams {

    private static final String PARAM_TEAM_ID = "teamId";
    private static final String PARAM_SEASON_ID = "seasonId";
    private static final String PARAM_GAME_ID = "gameId";

    public String teamId;
    public String seasonId;
    public String gameId;

    public static HighlightClipsQueryParams newQueryParams() {
        return new HighlightClipsQueryParams();
    }

    public HighlightClipsQueryParams withTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    public HighlightClipsQueryParams withSeasonId(String seasonId) {
        this.seasonId = seasonId;
        return this;
    }

    public HighlightClipsQueryParams withGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    /**
     * Appends the filters in the order team, season, game and returns the same builder it was
     * given. Calling this twice on one builder appends each filter twice.
     */
    public Uri.Builder attachQueryParams(Uri.Builder uriBuilder) {
        tryAdd(PARAM_TEAM_ID, teamId, uriBuilder);
        tryAdd(PARAM_SEASON_ID, seasonId, uriBuilder);
        tryAdd(PARAM_GAME_ID, gameId, uriBuilder);
        return uriBuilder;
    }

    /**
     * Example: teamId "t1" with an empty seasonId and a null gameId appends only teamId=t1.
     */
    private void tryAdd(String key, String value, Uri.Builder uriBuilder) {
        if (!Strings.isNullOrEmpty(value)) {
           uriBuilder.appendQueryParameter(key, value);
        }
    }
}
