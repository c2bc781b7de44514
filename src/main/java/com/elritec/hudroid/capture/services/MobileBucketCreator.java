/*
 * Makes sure a capture playlist has the game category that mobile uploads go into, storing its id
 * in gameCategoryId. Playlists with categoryType 4 first reuse a category already linked to the
 * matching game-day game. Otherwise the category is looked up locally and then online by season,
 * and created through the publish API when neither lookup finds one. Work after the first cached
 * check runs under a lock on the playlist object with a second check, so threads sharing that
 * instance resolve or create the category once. The lookups and the create request all read
 * playlist.seasonId.
 */
package com.elritec.hudroid.capture.services;

import com.elritec.base.clients.api.rest.CapturePublishApiClient;
import com.elritec.base.clients.api.rest.TeamApiClient;
import com.elritec.base.clients.local_storage.models.core.Game;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.video.GameCategory;
import com.elritec.base.clients.local_storage.models.video.PlaylistCategory;
import com.elritec.base.clients.local_storage.models.video.SeasonCategory;
import com.elritec.base.clients.local_storage.repositories.TeamRepository;
import com.elritec.base.di.Injections;
import com.elritec.base.mappers.TeamMapper;
import com.elritec.base.models.capture.api.request.CreateMobileCategory;
import com.elritec.base.models.capture.api.response.Category;
import com.elritec.base.utilities.ValidationException;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.capture.models.CapturePlaylist;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MobileBucketCreator {
    private static final String TAG = "ClipPublisher.MobileBucketCreator";

    /**
     * This is looking through the database, and of course, should be called from
     * within a background thread.
     *
     * This wouldn't be called if we already have the game category id set,
     * it's for getting the right category id that holds mobile uploads in it.
     *  @param playlist can get a season id from this
     * @param teamId the team whose season categories are fetched online
     */
    static private String getMobileBucket(CapturePlaylist playlist, String teamId) throws Throwable {
        // First, look for the mobile uploads category in the local database
        List<SeasonCategory> seasonCategories = new ArrayList<>();
        // A query failure is reported and leaves the list empty, which falls through to the online
        // lookup.
        try {
            seasonCategories =
                    SeasonCategory.getDao()
                            .queryBuilder()
                            .where()
                            .eq("link_id", playlist.seasonId)
                            .query();
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }


        if(!seasonCategories.isEmpty())
        {
            // Only the first season category returned is searched, for a game category classified
            // as MobileUploads.
            for (GameCategory category : seasonCategories.get(0).gameCategories) {
                if(category.classification == GameCategory.Classification.MobileUploads.value) {
                    return category.categoryId;
                }
            }
        }

        // Online
        TeamRepository teamRepository = Injections.get(TeamRepository.class);
        Team team = teamRepository.findById(teamId);

        // The online lookup needs the team in the local repository; an unknown team skips straight
        // to returning null.
        if (team != null) {
            TeamApiClient teamApiClient = Injections.get(TeamApiClient.class);

            // Fetches this team's season by the playlist's season id and takes the first
            // MobileUploads category in it.
            for (GameCategory category : TeamMapper.mapGameCategories(
                    ClipPublisherManager.makeWrappedSyncRequest(teamApiClient.getSeason(team.teamId, playlist.seasonId)))) {
                if (category.classification == GameCategory.Classification.MobileUploads.value) {
                    return category.categoryId;
                }
            }
        }

        // Null tells the caller to create a new category.
        return null;
    }

    static public UploadStageResult getOrCreateMobileBucket(CaptureClip captureClip, CapturePlaylist playlist) throws Throwable {
        captureClip.tryRefresh();
        playlist.tryRefresh();

        Hudlog.i(TAG, captureClip.id + " - getOrCreateMobileBucket->id=" + playlist.id);

        // Fast path without the lock.
        if(playlist.gameCategoryId != null) {
            Hudlog.i(TAG, captureClip.id + " - getOrCreateMobileBucket->id=" + playlist.id + " was cached, " + playlist.gameCategoryId);
            return UploadStageResult.success(captureClip.id);
        }

        Hudlog.i(TAG, "getOrCreateMobileBucket->id=" + playlist.id + " not cached.");

        // The lock only excludes threads holding this same CapturePlaylist instance; the re-check
        // inside catches a thread that filled in the id while this one waited.
        synchronized(playlist) {

            if(playlist.gameCategoryId != null) {
            Hudlog.i(TAG, "getOrCreateMobileBucket->id=" + playlist.id + " was cached after synchronized lock, " + playlist.gameCategoryId);
            return UploadStageResult.success(captureClip.id);
        }

            playlist.tryRefresh();

            // Only for categoryType 4 is an existing link to the game-day game searched; any other
            // type goes straight to the lookup below.
            if(playlist.categoryType == 4) {
                TeamRepository teamRepository = Injections.get(TeamRepository.class);
                Team team = teamRepository.findById(captureClip.teamId);

                if (team != null) {
                    Game game = playlist.getGameDayGame(team.teamId, captureClip.dateRecorded);

                    // Check whether we've already stored this game
                    List<PlaylistCategory> linkList =
                            PlaylistCategory.getDao().queryForEq("link_id", game.gameId);

                    for (PlaylistCategory existingLink : linkList) {
                        // The first link with classification 4 supplies both ids: its parent
                        // becomes the game category and its own category becomes the playlist
                        // category.
                        if (existingLink.classification == 4) {
                            Hudlog.i(TAG, captureClip.id + " - getOrCreateMobileBucket->id=" + playlist.id + " linked to game footage category, " + playlist.gameCategoryId);
                            playlist.tryRefresh();
                            playlist.gameCategoryId = existingLink.parentId;
                            playlist.categoryId = existingLink.categoryId;
                            playlist.update();
                            return UploadStageResult.success(captureClip.id);
                        }
                    }
                }
            }



            String onlineMobileBucket = getMobileBucket(playlist, captureClip.teamId);

            // Only gameCategoryId is stored in this branch; categoryId is left as it was.
            if(onlineMobileBucket != null) {
                playlist.tryRefresh();
                playlist.gameCategoryId = onlineMobileBucket;
                playlist.update();
                Hudlog.i(TAG, captureClip.id + " - getOrCreateMobileBucket->id=" + playlist.id + " found category online, " + playlist.gameCategoryId);
                return UploadStageResult.success(captureClip.id);
            } else {
                CreateMobileCategory newMobileCategory = new CreateMobileCategory();
                newMobileCategory.seasonId = playlist.seasonId;
                newMobileCategory.teamId = captureClip.teamId;
                newMobileCategory.type = GameCategory.Classification.MobileUploads.value;

                CapturePublishApiClient capturePublishApiClient =
                        Injections.get(CapturePublishApiClient.class);

                HudlRequest<Category> apiRequest =
                        capturePublishApiClient.createMobileCaptureCategory(captureClip.teamId, newMobileCategory);
                Category mobileCategory = ClipPublisherManager.makeWrappedSyncRequest(apiRequest);

                // A missing body, or one that fails validation, ends the stage as a failure
                // without touching the playlist.
                if(mobileCategory == null) {
                    return UploadStageResult.failure(captureClip.id, TAG, "api.example returned null category");
                }

                try {
                    mobileCategory.validateResponse(apiRequest.getPath());
                } catch (ValidationException ex) {
                    return UploadStageResult.failure(captureClip.id, TAG, "api.example returned a category with a null category id");
                }

                Hudlog.i(TAG, captureClip.id + " - getOrCreateMobileBucket->id=" + playlist.id + " created new category " + mobileCategory.categoryId);

                // After storing the new id, control falls through to the success return at the
                // end.
                String mobileCategoryId = mobileCategory.categoryId;
                playlist.tryRefresh();
                playlist.gameCategoryId = mobileCategoryId;
                playlist.update();
            }
        }

        return UploadStageResult.success(captureClip.id);
    }
}
