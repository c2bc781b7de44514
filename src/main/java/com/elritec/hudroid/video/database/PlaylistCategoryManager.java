package com.elritec.hudroid.video.database;

import com.elritec.hudroid.core.models.lookuptables.PlaylistLookup;
import com.elritec.hudroid.video.models.Playlist;
import com.elritec.hudroid.video.models.PlaylistCategory;
import com.elritec.logging.Hudlog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Provide an interface to access data for a {@link com.elritec.hudroid.video.models.PlaylistCategory}
 */
public class PlaylistCategoryManager {

    /**
     * Retrieve a list of {@link com.elritec.hudroid.video.models.Playlist} objects in a {@link com.elritec.hudroid.video.models.PlaylistCategory}.
     * @param playlistCategoryId to find the playlists for.
     * @return The list of {@link com.elritec.hudroid.video.models.Playlist} objects associated with the {@link com.elritec.hudroid.video.models.PlaylistCategory}.
     * or an empty list if the there are none.
     */
    public static List<Playlist> getPlaylistsForPlaylistCategoryId(String playlistCategoryId, String userId) {
        // On an SQLException the empty list is returned, so a database failure looks the same as
        // having no playlists.
        List<Playlist> playlists = new ArrayList<>();
        try {
            List<PlaylistLookup> lookups = PlaylistLookup.getDao().queryBuilder().where().eq("user_id", userId).and().eq("playlist_category_id", playlistCategoryId).query();
            List<String> playlistIds = new ArrayList<>(lookups.size());

            for (PlaylistLookup lookup : lookups) {
                playlistIds.add(lookup.playlistId);
            }

            // Ascending order follows the positions assigned when the playlists were last fetched.
            playlists = Playlist.getDao().queryBuilder().orderBy("order", true).where().in("playlist_id", playlistIds).query();
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }

        return playlists;
    }

    /**
     * Delete a {@link com.elritec.hudroid.video.models.PlaylistCategory} and all of its {@link com.elritec.hudroid.video.models.Playlist}s.
     */
    public static void deletePlaylistCategory(PlaylistCategory playlistCategory, String userId) {
        // Remove the playlists for this category ID
        List<Playlist> playlists = PlaylistCategoryManager.getPlaylistsForPlaylistCategoryId(playlistCategory.categoryId, userId);
        // Only playlists linked to this user are deleted. The lookup rows themselves stay.
        for (Playlist playlist : playlists) {
            PlaylistManager.deletePlaylist(playlist);
        }

        // The category row is deleted no matter which user called this.
        PlaylistCategory.getDao().delete(playlistCategory);
    }
}
