/*
 * Maps a stored playlist category row that points to a GameCategory by foreign id and can carry
 * its child playlists in memory. loadChildPlaylists fills the unstored playlists list for one
 * team, and getPlaylistCategories finds a game category by link id and returns its subcategories
 * of one classification. Equality and hashing use only categoryId.
 */
package com.elritec.hudroid.video.models;

import com.google.gson.annotations.Expose;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.video.database.PlaylistCategoryManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable
public class PlaylistCategory extends DatabaseResource<PlaylistCategory, String> {

    @DatabaseField(id = true, columnName = Columns.CATEGORY_ID, index = true)
    public String categoryId;

    @DatabaseField(columnName = Columns.NAME)
    public String name;

    @DatabaseField(columnName = Columns.PARENT_ID)
    public String parentId;

    @DatabaseField(columnName = Columns.ORDER)
    public int order;

    @DatabaseField(columnName = Columns.LINK_ID)
    public String linkId;

    @DatabaseField(columnName = Columns.CLASSIFICATION)
    public int classification;

    /**
     * Not a database field; null until loadChildPlaylists assigns it.
     */
    public List<Playlist> playlists;

    @Expose(deserialize = false)
    @DatabaseField(columnName = Columns.FOREIGN_GAME_CATEGORY_ID, foreign = true)
    public GameCategory gameCategory;

    public static class Columns {
        public static final String CATEGORY_ID = "category_id";
        public static final String NAME = "name";
        public static final String PARENT_ID = "parent_id";
        public static final String ORDER = "order";
        public static final String LINK_ID = "link_id";
        public static final String CLASSIFICATION = "classification";
        public static final String FOREIGN_GAME_CATEGORY_ID = "game_category_id";
    }

    public static AsyncRuntimeExceptionDao<PlaylistCategory, String> getDao() {
        return DatabaseManager.getDao(PlaylistCategory.class, String.class);
    }

    /**
     * Replaces any previous list; the lookup is keyed by this categoryId and the given team id.
     */
    public void loadChildPlaylists(String currentTeamId) {

        playlists = PlaylistCategoryManager.getPlaylistsForPlaylistCategoryId(this.categoryId, currentTeamId);

    }
    /**
     * Returns an empty list, never null, when no game category has this link id, and uses only the
     * first match. Example: subcategories with classifications 0, 1 and 1 and a requested
     * classification of 1 give the last two.
     */
    public static List<PlaylistCategory> getPlaylistCategories(String linkId, int classification) {
        List<PlaylistCategory> filteredCategoryData = new ArrayList<>();
        // Queries by the literal column name link_id rather than a Columns constant.
        List<GameCategory> gameCategories = GameCategory.getDao().queryForEq("link_id", linkId);
        if(gameCategories.size() > 0) {
            GameCategory gameCategory = gameCategories.get(0);
            // Stores the query result on the fetched GameCategory object as a side effect before
            // filtering.
            gameCategory.subcategories = PlaylistCategory.getDao().queryForEq(PlaylistCategory.Columns.FOREIGN_GAME_CATEGORY_ID, gameCategory.categoryId);

            //filter by classification
            for(PlaylistCategory playlistCategory : gameCategory.subcategories) {
                if(playlistCategory.classification == classification) {
                    filteredCategoryData.add(playlistCategory);
                }
            }
        }
        return filteredCategoryData;
    }

    /**
     * Gives 31 plus the id's hash, or 31 for a null id, keyed the same way as equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result +
                ((categoryId == null) ? 0 : categoryId.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof accepts subclasses, unlike the exact class check in Playlist.
        if (!(obj instanceof PlaylistCategory))
            return false;
        PlaylistCategory other = (PlaylistCategory) obj;
        if (categoryId == null) {
            if (other.categoryId != null)
                return false;
        } else if (!categoryId.equals(other.categoryId))
            return false;
        return true;
    }
}
