/*
 * Maps one playlist category row, keyed by its category id string and linked to its parent
 * GameCategory through the game_category_id foreign column. That foreign field is what lets
 * GameCategory's foreign collection gather its PlaylistCategory rows. Equality and hashing depend
 * on categoryId alone, so two instances with the same id match in sets and maps whatever their
 * other fields hold.
 */
package com.elritec.base.clients.local_storage.models.video;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import com.google.gson.annotations.Expose;

@DatabaseTable
public class PlaylistCategory extends DatabaseResource<PlaylistCategory, String> {

    @DatabaseField(columnName = Columns.CATEGORY_ID, id = true, index = true)
    public String categoryId;

    @DatabaseField(columnName = Columns.NAME)
    public String name;

    @DatabaseField(columnName = Columns.PARENT_ID)
    public String parentId;

    @DatabaseField(columnName = Columns.LINK_ID)
    public String linkId;

    @DatabaseField(columnName = Columns.CLASSIFICATION)
    public int classification;

    @DatabaseField(columnName = Columns.ORDER)
    public int order;

    /**
     * Has no column annotation, so this list is neither stored with the row nor loaded with it.
     */
    public List<Playlist> playlists;

    public static class Columns {
        public static final String CATEGORY_ID = "category_id";
        public static final String PARENT_ID = "parent_id";
        public static final String LINK_ID = "link_id";
        public static final String CLASSIFICATION = "classification";
        public static final String NAME = "name";
        public static final String ORDER = "order";
        public static final String FOREIGN_GAME_CATEGORY_ID = "game_category_id";
    }

    /**
     * When a row is read without refreshing, ORMLite fills only the linked GameCategory's
     * categoryId. Gson skips this field on deserialization when Expose handling is on.
     */
    @Expose(deserialize = false)
    @DatabaseField(columnName = Columns.FOREIGN_GAME_CATEGORY_ID, foreign = true)
    public GameCategory gameCategory;

    // Get the DAO for this class
    public static AsyncRuntimeExceptionDao<PlaylistCategory, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(PlaylistCategory.class, String.class);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // The instanceof check lets a subclass instance equal this class when categoryId matches,
        // and two null ids count as equal.
        if (!(obj instanceof PlaylistCategory)) return false;
        PlaylistCategory other = (PlaylistCategory) obj;
        if (categoryId == null) {
            if (other.categoryId != null) return false;
        } else if (!categoryId.equals(other.categoryId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Mirrors equals by hashing categoryId only, so a null id gives 31.
        result = prime * result + ((categoryId == null) ? 0 : categoryId.hashCode());
        return result;
    }
}
