/*
 * Loads the playlists of one game category for a user, either from the local database alone or by
 * fetching them from the server and saving them back. Both public methods do their work in a
 * background runnable and report through a PlaylistsEvent posted to the main thread. Both first
 * reload the category's subcategories from the database, and that list becomes the shared
 * structure whose playlists are filled in and returned. Each call returns a Cancellable backed by
 * an AtomicBoolean that the runnable checks before posting, so a cancelled caller gets no event.
 */
package com.elritec.hudroid.video.controllers;

import com.elritec.hudroid.core.controllers.BaseController;
import com.elritec.hudroid.core.controllers.BaseControllerEvent;
import com.elritec.hudroid.core.models.Team;
import com.elritec.hudroid.core.models.User;
import com.elritec.hudroid.core.utilities.Cancellable;
import com.elritec.hudroid.core.utilities.FormatUtility;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.video.database.GameCategoryManager;
import com.elritec.hudroid.video.database.PlaylistCategoryManager;
import com.elritec.hudroid.video.database.PlaylistManager;
import com.elritec.hudroid.video.models.GameCategory;
import com.elritec.hudroid.video.models.Playlist;
import com.elritec.hudroid.video.models.PlaylistCategory;
import com.elritec.network.utils.ParallelHudlRequestManager;
import com.wagnerandade.coollection.Coollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Controller used to get the playlists associated with a particular game.
 */
public class PlaylistsController extends BaseController {

    /**
     * Reads only the local cache: it resolves each subcategory's playlists through the per-user
     * lookup rows and always posts with fromCache set to true.
     */
    public static Cancellable loadPlaylists(final User user, final Team team, final GameCategory category) {
        // Cancellation only suppresses the posted event; a query already running is not
        // interrupted.
        final AtomicBoolean cancelled = new AtomicBoolean(false);

        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // This replaces the subcategories field on the caller's GameCategory object from
                // the background thread, so the caller's instance changes even when no event is
                // posted.
                category.subcategories = PlaylistCategory.getDao().queryForEq("game_category_id", category.categoryId);

                List<PlaylistCategory> cachedCategories = category.subcategories;
                // A null category list in the event means no subcategories were stored for this
                // game.
                if (cachedCategories == null || cachedCategories .size() == 0) {
                    // We don't have any cached categories, so don't return a cached category
                    if (!cancelled.get()) {
                        postOnMainThread(new PlaylistsEvent(user, team, category, null, true));
                    }

                    return;
                }

                // Each subcategory costs one lookup query plus one playlist query, and the results
                // come back sorted by the stored order column.
                for (PlaylistCategory playlistCategory : cachedCategories) {
                    playlistCategory.playlists = PlaylistCategoryManager.getPlaylistsForPlaylistCategoryId(playlistCategory.categoryId, user.userId);
                }

                if (cancelled.get()) {
                    return;
                }

                // We've fetched the playlists; send back our data
                postOnMainThread(new PlaylistsEvent(user, team, category, cachedCategories, true));
            }
        });

        return cancellable(cancelled);
    }

    /**
     * Fetch the playlists for a category. If available, save them to the database.
     */
    public static Cancellable fetchPlaylists(final User user, final Team team, final GameCategory category) {
        // fetchPlaylists follows the same flow as loadPlaylists but takes the playlists from the
        // server, saves them, and posts with fromCache false, including on failure.
        final AtomicBoolean cancelled = new AtomicBoolean(false);

        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                category.subcategories = PlaylistCategory.getDao().queryForEq("game_category_id", category.categoryId);

                List<PlaylistCategory> cachedCategories = category.subcategories;
                if (cachedCategories == null || cachedCategories .size() == 0) {
                    // We didn't have any categories, so return a null one.
                    if (!cancelled.get()) {
                        postOnMainThread(new PlaylistsEvent(user, team, category, null, false));
                    }

                    return;
                }

                // Break up the request into chunks of 5 category ids
                List<String> idListAll = new ArrayList<>();
                for (PlaylistCategory playlistCategory : cachedCategories) {
                    idListAll.add(playlistCategory.categoryId);
                }

                List<String> idLists = new ArrayList<>();
                // For example, 12 category ids give three requests carrying 5, 5 and 2
                // comma-separated ids.
                int chunkSize = 5;
                for (int idCount = 0; idCount < idListAll.size(); idCount += chunkSize) {
                    idLists.add(FormatUtility.commaSeparatedList(idListAll.subList(idCount, Math.min(idListAll.size(), idCount + chunkSize))));
                }

                List<Playlist> networkCategories = new ArrayList<>(idListAll.size());

                // This is the last cancellation check before the network calls; once past it, the
                // requests and the database write run to completion even if the caller cancels.
                if (cancelled.get()) {
                    return;
                }

                ParallelHudlRequestManager<ArrayList<Playlist>> requestManager = new ParallelHudlRequestManager<>();

                // Make a request for each idList
                for (String idList : idLists) {
                    requestManager.addRequest(HudlHttpClient.getPlaylists(idList));
                }

                // Start the requests and wait for the response
                requestManager.startRequestsAndWait();

                // Responses are read in the order the requests were added. A single failed chunk
                // abandons the whole fetch and discards the chunks that did succeed, leaving the
                // database untouched.
                for (int responseIndex = 0; responseIndex < requestManager.getTotalRequests(); responseIndex++) {
                    ArrayList<Playlist> response = requestManager.getResponse(responseIndex);
                    if (response == null) {
                        // Our request was unsuccessful
                        if (!cancelled.get()) {
                            postOnMainThread(new PlaylistsEvent(user, team, category, null, false));
                        }

                        return;
                    } else {
                        networkCategories.addAll(response);
                    }
                }

                // The order is the position in the concatenated responses. If the first chunk
                // returns 3 playlists, they get 0 to 2 and the second chunk starts at 3. The cache
                // query later sorts by this value.
                int i = 0;
                for (Playlist playlist : networkCategories) {
                    // Assign the order on our own
                    playlist.order = i;
                    // The team id comes from user.currentTeamId, not from the team argument.
                    playlist.teamId = user.currentTeamId;
                    i++;
                }

                // Assign the correct download states to our playlists
                Map<String, Integer> stateLookup = PlaylistManager.getPlaylistDownloadStates(networkCategories);
                // Each state entry is keyed by playlist id and is copied onto the first fetched
                // playlist whose playlistId matches it.
                for (Map.Entry<String, Integer> entry : stateLookup.entrySet()) {
                    ((Playlist) Coollection.a(networkCategories).
                            a("playlistId", Coollection.a(entry.getKey())).
                            a()).downloadState = entry.getValue().intValue();
                }

                // This must run before the loop below replaces each subcategory's playlists.
                // storePlaylistsForGame compares those existing lists with the network list to
                // decide what to delete, and once they are replaced it would find nothing to
                // delete.
                GameCategoryManager.storePlaylistsForGame(category, networkCategories, user.userId);

                // Assign all the playlists to their categories
                for (PlaylistCategory playlistCategory : cachedCategories) {
                    // Every subcategory gets a new list, empty if no fetched playlist matches it,
                    // and the playlists keep the order they were assigned above.
                    playlistCategory.playlists = new ArrayList<>();
                    for (Playlist playlist : networkCategories) {
                        if (playlist.categoryId.equals(playlistCategory.categoryId)) {
                            playlistCategory.playlists.add(playlist);
                        }
                    }
                }

                // By this point the database has already been updated, so cancelling only skips
                // the event.
                if (cancelled.get()) {
                    return;
                }

                // We've fetched the playlists; send back our data
                postOnMainThread(new PlaylistsEvent(user, team, category, cachedCategories, false));
            }
        });

        return cancellable(cancelled);
    }

    // Our event that will be returned on the main thread
    public static class PlaylistsEvent extends BaseControllerEvent {
        /**
         * fromCache is true only for events from loadPlaylists. playlistCategories is null when
         * there were no subcategories or a request failed.
         */
        public final GameCategory gameCategory;
        public final List<PlaylistCategory> playlistCategories;
        public final boolean fromCache;

        public PlaylistsEvent(User user, Team team, GameCategory gameCategory, List<PlaylistCategory> playlistCategories, boolean fromCache) {
            super(user, team);
            this.gameCategory = gameCategory;
            this.playlistCategories = playlistCategories;
            this.fromCache = fromCache;
        }
    }
}
