/*
 * Makes sure a capture playlist has a server playlist id, creating one through the publish API and
 * storing it on the playlist. The public entry checks the id first, then re-checks it under a lock
 * on the playlist object before doing the work, so threads sharing that instance create the
 * playlist once. If the server rejects creation because the team does not own the category, the
 * category, season and game category ids are cleared and saved before the error is rethrown.
 */
package com.elritec.hudroid.capture.services;

import com.android.volley.VolleyError;
import com.elritec.base.clients.api.rest.CapturePublishApiClient;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.models.video.Playlist;
import com.elritec.base.di.Injections;
import com.elritec.base.mappers.VideoMapper;
import com.elritec.base.models.capture.api.request.CreatePlaylist;
import com.elritec.base.models.capture.api.response.Category;
import com.elritec.base.models.capture.api.response.CategoryList;
import com.elritec.base.models.video.api.response.PlaylistResponse;
import com.elritec.base.utilities.ValidationException;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.capture.models.CapturePlaylist;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.logging.AppOperations;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;

import com.android.volley.NetworkResponse;

import com.google.common.collect.ImmutableMap;

public class PlaylistCreator {
    private static final String TAG = "ClipPublisher.PlaylistCreator";
    /**
     * Returns the new playlist id, or null when the server sends no body or the mapped playlist
     * has no id. A network failure is rethrown as a VolleyError.
     */
    private static String createPlaylist(CapturePlaylist capturePlaylist, String teamId, int captureClipId, User user) throws Throwable {
        CreatePlaylist requestBody = new CreatePlaylist();
        requestBody.categoryId = capturePlaylist.categoryId;
        requestBody.teamId = teamId;
        requestBody.name = capturePlaylist.getPlaylistName(user);

        try
        {
            CapturePublishApiClient capturePublishApiClient =
                    Injections.get(CapturePublishApiClient.class);
            HudlRequest<PlaylistResponse> apiRequest = capturePublishApiClient.createPlaylist(requestBody);
            PlaylistResponse playlistResponse = ClipPublisherManager.makeWrappedSyncRequest(apiRequest);

            if (playlistResponse == null) {
                Hudlog.i(TAG, captureClipId + " - Server returned null playlist");
                return null;
            } else {
                try {
                    playlistResponse.validateResponse(apiRequest.getPath() + "(POST: " + requestBody.categoryId + ")");
                } catch (ValidationException ex) {
                    // don't care, this will return null in the Playlist.
                }

                Playlist playlist = VideoMapper.mapPlaylist(playlistResponse);

                // Logs the network type, the upload category type and the new playlist id as a
                // usage event before returning.
                ImmutableMap logParams = ImmutableMap.of("NetworkType", NetworkListenerUtility.getCurrentNetworkType().name(),
                        "CategoryType", ClipPublisherManager.getUploadCategoryType(capturePlaylist, teamId),
                        "Playlist", String.valueOf(playlist.playlistId));

                // log playlist created
                Hudlog.logUsage(AppFunctions.Insert, AppOperations.Cutup).attributes(logParams).log();

                return playlist.playlistId;
            }
        }
        catch(VolleyError error)
        {
            NetworkResponse response = error.networkResponse;

            if (response != null) {
                // The error body is decoded with the platform default charset and matched as plain
                // text.
                String errorMessage = new String(response.data);

                // The season and mobile bucket stages skip their work only when their id is
                // present, so clearing these saved ids makes them fetch or create the ids again on
                // a later run.
                if (errorMessage.contains("doesn't own category")) {
                    capturePlaylist.categoryId = null;
                    capturePlaylist.seasonId = null;
                    capturePlaylist.gameCategoryId = null;
                    capturePlaylist.update();

                    Hudlog.d("Resetting season, game category, and category ids because team ownership got rejected");
                }
            }

            // Rethrown after the reset so the caller still sees the failure.
            throw error;
        }
    }

    static public UploadStageResult getOrCreatePlaylist(CapturePlaylist capturePlaylist, CaptureClip captureClip, String teamId, User user) throws Throwable {
        capturePlaylist.tryRefresh();

        Hudlog.i(TAG, captureClip.id + " - BackgroundUploader->getOrCreatePlaylist");
        // Fast path without the lock; a playlist id already stored means there is nothing to do.
        if (capturePlaylist.playlistId != null) {
            return UploadStageResult.success(captureClip.id);
        }

        // only allow one thread at a time to make a playlist for this capture playlist
        synchronized (capturePlaylist) {

            // Re-checked under the lock in case another thread holding this same instance stored
            // an id while this one waited.
            if (capturePlaylist.playlistId != null) {
                return UploadStageResult.success(captureClip.id);
            }

            String playlistId = getOrCreatePlaylistInternal(capturePlaylist, teamId, captureClip.id, user);

            // A null id, whether from a missing body or a failed validation, fails the stage and
            // leaves the playlist unchanged.
            if (playlistId == null) {
                return UploadStageResult.failure(captureClip.id, TAG, "Couldn't create playlist");
            } else {
                // Same refresh, assign, update order as the other stages use for playlist fields.
                capturePlaylist.tryRefresh();
                capturePlaylist.playlistId = playlistId;
                capturePlaylist.update();
                Hudlog.i(TAG, captureClip.id + " - Playlist ID: " + capturePlaylist.playlistId);
            }

            return UploadStageResult.success(captureClip.id);
        }
    }

    /**
     * With no stored id it creates a playlist. Otherwise it reuses the stored id when the server's
     * list is non-empty and its first entry is not deleted, and creates a new one when the
     * response is null, empty or deleted.
     */
    static private String getOrCreatePlaylistInternal(CapturePlaylist capturePlaylist, String teamId, int captureClipId, User user) throws Throwable {
        if(capturePlaylist.playlistId == null) {
            return createPlaylist(capturePlaylist, teamId, captureClipId, user);
        } else {
            CapturePublishApiClient capturePublishApiClient =
                    Injections.get(CapturePublishApiClient.class);
            HudlRequest<CategoryList> apiRequest =
                    capturePublishApiClient.getPlaylist(capturePlaylist.playlistId);
            CategoryList getPlaylistResponse = ClipPublisherManager.makeWrappedSyncRequest(apiRequest);

            if(getPlaylistResponse != null
                    && !getPlaylistResponse.isEmpty()
                    && !((Category) getPlaylistResponse.get(0)).isDeleted) {
                // ok, playlist exists
                return capturePlaylist.playlistId;
            }

            // playlist is missing or deleted, make a new one
            return createPlaylist(capturePlaylist, teamId, captureClipId, user);
        }
    }
}
