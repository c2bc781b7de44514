/*
 * Stores one ORMLite row of permission flags tied to a user id and a playlist id. Each capability,
 * covering comment actions, title editing, clip changes, restore and soft delete, is a separate
 * boolean column. Rows get a database-generated integer `id`, and `equals` and `hashCode` use only
 * that id, not the user, the playlist or the flags. `getDao` returns the DAO from the injected
 * `OrmLiteDaoManager`. The public `Columns` names let query code outside this class refer to the
 * same column names the annotations use.
 */
package com.elritec.hudroid.core.data.v3;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

@DatabaseTable(tableName = PlaylistPermissions.TABLE_NAME)
public class PlaylistPermissions extends DatabaseResource<PlaylistPermissions, String> {
    public static final String TABLE_NAME = "playlist_permissions_v3";

    /**
     * The database assigns this value on insert, so a new, unsaved instance holds 0 here, and
     * equality depends on it.
     */
    @DatabaseField(generatedId = true)
    public int id;

    /**
     * `userId` and `playlistId` are plain string columns with no foreign-key or index setting, so
     * the row holds only the ids, not linked objects.
     */
    @DatabaseField(columnName = Columns.USER_ID)
    public String userId;

    @DatabaseField(columnName = Columns.PLAYLIST_ID)
    public String playlistId;

    /**
     * Every flag is a primitive boolean, so on a fresh instance each permission is false until it
     * is set or loaded from the row.
     */
    @DatabaseField(columnName = Columns.CREATE_COMMENTS)
    public boolean createComments;

    @DatabaseField(columnName = Columns.VIEW_COMMENTS)
    public boolean viewComments;

    @DatabaseField(columnName = Columns.UPDATE_OWN_COMMENTS)
    public boolean updateOwnComments;

    @DatabaseField(columnName = Columns.REMOVE_OWN_COMMENTS)
    public boolean removeOwnComments;

    @DatabaseField(columnName = Columns.REMOVE_ANY_COMMENTS)
    public boolean removeAnyComments;

    @DatabaseField(columnName = Columns.RESTORE_OWN_COMMENTS)
    public boolean restoreOwnComments;

    @DatabaseField(columnName = Columns.RESTORE_ANY_COMMENTS)
    public boolean restoreAnyComments;

    @DatabaseField(columnName = Columns.EDIT_TITLE)
    public boolean editTitle;

    @DatabaseField(columnName = Columns.ADD_CLIPS)
    public boolean addClips;

    @DatabaseField(columnName = Columns.REMOVE_CLIPS)
    public boolean removeClips;

    @DatabaseField(columnName = Columns.RESTORE)
    public boolean restore;

    @DatabaseField(columnName = Columns.SOFT_DELETE)
    public boolean softDelete;

    public static AsyncRuntimeExceptionDao<PlaylistPermissions, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(PlaylistPermissions.class, String.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlaylistPermissions that = (PlaylistPermissions) o;
        // Two rows with identical user, playlist and flags but different generated ids compare
        // unequal.
        return Objects.equal(this.id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.id);
    }

    @Override
    public String toString() {
        // Only the id, user and playlist appear, so the permission flags never show up in log
        // output.
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("user", userId)
                .add("playlist", playlistId)
                .toString();
    }

    /**
     * Each name is public, unlike the package-private column names in `PlaylistCommentUser`, so
     * query builders in other classes can use them.
     */
    public static class Columns {
        public static final String USER_ID = "user_id";
        public static final String PLAYLIST_ID = "playlist_id";
        public static final String CREATE_COMMENTS = "create_comments";
        public static final String VIEW_COMMENTS = "view_comments";
        public static final String UPDATE_OWN_COMMENTS = "update_own_comments";
        public static final String REMOVE_OWN_COMMENTS = "remove_own_comments";
        public static final String REMOVE_ANY_COMMENTS = "remove_any_comments";
        public static final String RESTORE_OWN_COMMENTS = "restore_own_comments";
        public static final String RESTORE_ANY_COMMENTS = "restore_any_comments";
        public static final String EDIT_TITLE = "edit_title";
        public static final String ADD_CLIPS = "add_clips";
        public static final String REMOVE_CLIPS = "remove_clips";
        public static final String RESTORE = "restore";
        public static final String SOFT_DELETE = "soft_delete";
    }
}
