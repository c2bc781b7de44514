/*
 * Maps a comment author to one row of an ORMLite table and reads it back through a DAO. `getDao`
 * takes the DAO from the injected `OrmLiteDaoManager`, keyed by the String `id`. `equals` needs
 * both `id` and `emailAddress` to match, while `hashCode` uses only `id`, so objects that compare
 * equal always hash alike.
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

/**
 * Represents a user in a comment in a Playlist.
 */

@DatabaseTable(tableName = PlaylistCommentUser.TABLE_NAME)
public class PlaylistCommentUser extends DatabaseResource<PlaylistCommentUser, String> {
    public static final String TABLE_NAME = "playlist_clip_comment_user_v3";

    /**
     * The primary key is not generated (`id = true`), so the caller must set it before the row is
     * created; it is also indexed.
     */
    @DatabaseField(id = true, index = true)
    public String id;

    @DatabaseField(columnName = Columns.FIRST_NAME)
    public String firstName;

    @DatabaseField(columnName = Columns.LAST_NAME)
    public String lastName;

    @DatabaseField(columnName = Columns.EMAIL_ADDRESS)
    public String emailAddress;

    @DatabaseField(columnName = Columns.LOW_RES_IMAGE_URL)
    public String lowResolutionImageUrl;

    @DatabaseField(columnName = Columns.HIGH_RES_IMAGE_URL)
    public String highResolutionImageUrl;

    public static AsyncRuntimeExceptionDao<PlaylistCommentUser, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(PlaylistCommentUser.class, String.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlaylistCommentUser that = (PlaylistCommentUser) o;
        // Two users with the same `id` but different email addresses compare unequal yet share a
        // hash code, which the equals/hashCode contract allows.
        return Objects.equal(this.id, that.id) && Objects.equal(this.emailAddress, that.emailAddress);
    }

    @Override
    public int hashCode() {
        // Hashing `id` alone keeps the hash consistent with `equals`, since equal objects always
        // share an `id`.
        return Objects.hashCode(this.id);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("firstName", firstName)
                .add("lastName", lastName)
                .add("emailAddress", emailAddress)
                .add("lowRes", lowResolutionImageUrl)
                .add("highRes", highResolutionImageUrl)
                .toString();
    }

    /**
     * These names are package-private and serve only as the column names in the field annotations
     * above.
     */
    public static class Columns {
        static final String FIRST_NAME = "first_name";
        static final String LAST_NAME = "last_name";
        static final String EMAIL_ADDRESS = "email_address";
        static final String LOW_RES_IMAGE_URL = "low_resolution_image_url";
        static final String HIGH_RES_IMAGE_URL = "high_resolution_image_url";
    }
}
