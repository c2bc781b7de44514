/*
 * Resolves the season id for a capture playlist and saves it. It reuses an id already stored, then
 * tries the team's current season from the local database, then the team list from the network.
 * From the network list it takes the team's current season, or else the last season listed. The
 * result reports success, or failure when the team has no seasons, and network errors propagate as
 * throwables.
 */
package com.elritec.hudroid.capture.services;

import com.elritec.base.clients.api.rest.TeamApiClient;
import com.elritec.base.clients.local_storage.models.core.Season;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.TeamList;
import com.elritec.base.clients.local_storage.repositories.SeasonRepository;
import com.elritec.base.di.Injections;
import com.elritec.base.mappers.TeamMapper;
import com.elritec.base.models.team.api.response.TeamListResponse;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.capture.models.CapturePlaylist;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;

public class CurrentSeasonFetcher {

    private static final String TAG = "ClipPublisher.CurrentSeasonFetcher";

    public static UploadStageResult getCurrentSeasonId(String teamId, CapturePlaylist capturePlaylist, CaptureClip clip) throws Throwable {
        // Just check in case this got set while we were waiting.
        // This shouldn't be called on this stage if we already have a season id.
        capturePlaylist.tryRefresh();
        // The refresh comes first, so if another thread set the id while this one waited, this
        // stage does nothing more.
        if(capturePlaylist.seasonId != null) {
            Hudlog.i(TAG, clip.id + " - SeasonId already set: " + capturePlaylist.seasonId);
            return UploadStageResult.success(clip.id);
        }

        Hudlog.i(TAG, clip.id + " - Finding current season id");

        SeasonRepository seasonRepository = Injections.get(SeasonRepository.class);
        // Local lookup first; the network is hit only when the database has no current season for
        // this team.
        Season season = seasonRepository.loadCurrentSeason(teamId);
        if (season != null) {
            Hudlog.i(TAG, clip.id + " - SeasonId found on current season in db: " + season.seasonId);
            return setAndReturnResult(season.seasonId, capturePlaylist, clip);
        }

        // Seasons not found on the database. Hit up the network.
        TeamApiClient teamApiClient = Injections.get(TeamApiClient.class);
        HudlRequest<TeamListResponse> teamApiRequest = teamApiClient.getTeams();
        // A null response is treated as an empty team list and ends in the fallback below.
        TeamListResponse teamResponse = ClipPublisherManager.makeWrappedSyncRequest(teamApiRequest);
        TeamList teams = teamResponse != null ? TeamMapper.mapTeamList(teamResponse) : new TeamList();

        String newestSeason = null;
        for (Team team : teams) {
            if (team.teamId.equals(teamId)) {
                for (Season networkSeason : team.seasons) {
                    if (networkSeason.isCurrentSeason) {
                        Hudlog.i(TAG, clip.id + " - SeasonId found on current season after network call: " + networkSeason.seasonId);
                        return setAndReturnResult(networkSeason.seasonId, capturePlaylist, clip);
                    }

                    // Remembers each non-current season, so after the loop it holds the last one
                    // listed; for example, seasons A then B, neither current, give B.
                    newestSeason = networkSeason.seasonId;
                }
            }
        }

        Hudlog.i(TAG, clip.id + " - SeasonId not found, defaulting to a season");

        // Null when the team is absent from the response or has no seasons.
        if (newestSeason == null) {
            return UploadStageResult.failure(clip.id, TAG, "No seasons available");
        } else {
            return setAndReturnResult(newestSeason, capturePlaylist, clip);
        }
    }

    /**
     * Refresh, assign, update: the same order the other stages use when writing playlist fields.
     */
    private static UploadStageResult setAndReturnResult(String seasonId, CapturePlaylist capturePlaylist, CaptureClip clip) {
        capturePlaylist.tryRefresh();
        capturePlaylist.seasonId = seasonId;
        capturePlaylist.update();
        return UploadStageResult.success(clip.id);
    }
}
