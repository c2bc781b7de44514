/*
 * Persists and removes game categories together with their playlists and the per-user lookup rows
 * that link playlists to playlist categories. Saving runs in three ordered steps: delete stale
 * playlists, clear the user's lookup rows, then write the fetched playlists and new lookup rows.
 * Deleting walks downward from the game category through its playlist categories to their
 * playlists.
 */
package com.elritec.hudroid.video.database;

import com.elritec.hudroid.core.models.lookuptables.PlaylistLookup;
import com.elritec.hudroid.video.models.GameCategory;
import com.elritec.hudroid.video.models.Playlist;
import com.elritec.hudroid.video.models.PlaylistCategory;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Provide an interface to access data for a {@link com.elritec.hudroid.video.models.GameCategory}
 */
public class GameCategoryManager {

    /**
     * <p>Create a {@link com.elritec.hudroid.video.models.GameCategory} and the {@link com.elritec.hudroid.video.models.Playlist}
     * objects inside it.</p>
     */
    public static void storePlaylistsForGame(GameCategory gameCategory, List<Playlist> networkPlaylists, String userId) {
        // Delete previous playlists that aren't on the server anymore
        List<Playlist> cachedPlaylists = new ArrayList<>();
        // gameCategory.subcategories must be non-null; subcategories whose playlists list is null
        // add nothing here.
        for (PlaylistCategory category : gameCategory.subcategories) {
            if (category.playlists == null) {
                continue;
            }

            for (Playlist playlist : category.playlists) {
                cachedPlaylists.add(playlist);
            }
        }

        for (Playlist playlist : cachedPlaylists) {
            // Matching relies on Playlist.equals, and any old playlist not found in the fetched
            // list is removed.
            if (!networkPlaylists.contains(playlist)) {
                PlaylistManager.deletePlaylist(playlist);
            }
        }

        // Remove any playlistLookups for the category and user
        for (PlaylistCategory category : gameCategory.subcategories) {
            // The delete runs once per subcategory. A SQLException is reported and the loop goes
            // on to the next subcategory.
            try {
                DeleteBuilder<PlaylistLookup, Integer> updateBuilder = PlaylistLookup.getDao().deleteBuilder();

                // Specify the where condition
                updateBuilder.where().eq("playlist_category_id", category.categoryId).and().eq("user_id", userId);

                // Perform the delete
                updateBuilder.delete();
            } catch (SQLException e) {
                Hudlog.reportException(e);
            }
        }

        // Save the info in Ormlite
        for (Playlist playlist : networkPlaylists) {
            // A playlist whose categoryId matches no subcategory is neither saved nor linked by a
            // lookup row.
            for (PlaylistCategory category : gameCategory.subcategories) {
                if (playlist.categoryId.equals(category.categoryId)) {
                    playlist.playlistCategory = category;
                    PlaylistManager.createOrUpdatePlaylist(playlist);

                    // The lookup row ties the user, category and playlist together, and it is what
                    // getPlaylistsForPlaylistCategoryId reads back.
                    PlaylistLookup playlistLookup = new PlaylistLookup(userId, category.categoryId, playlist.playlistId);
                    PlaylistLookup.getDao().createOrUpdate(playlistLookup);
                    // The break gives each playlist at most one category link and one lookup row.
                    break;
                }
            }
        }
    }

    /**
     * Delete a {@link com.elritec.hudroid.video.models.GameCategory} and all of its playlistCategories.
     */
    public static void deleteGameCategory(GameCategory gameCategory, String userId) {
        try {
            // Subcategories are queried fresh from the database rather than taken from
            // gameCategory.subcategories, so the method works on a game category whose list was
            // never loaded.
            List<PlaylistCategory> categories = PlaylistCategory.getDao().queryBuilder().
                    where().
                    eq("game_category_id", gameCategory.categoryId).
                    query();

            // Each playlist category's playlists are deleted for this user before the category
            // itself.
            for (PlaylistCategory category : categories) {
                PlaylistCategoryManager.deletePlaylistCategory(category, userId);
            }

            GameCategory.getDao().delete(gameCategory);
        } catch (SQLException e) {
            // If the query fails, nothing is deleted, and the game category row is kept.
            Hudlog.reportException(e);
        }
    }
}
