/*
 * ORMLite row holding one key/value string property of a drawing element, with a required foreign
 * reference to its DrawingElement. equals and hashCode rest solely on the database-generated id.
 * The static getDao fetches the DAO from the injected OrmLiteDaoManager on each call.
 */
package com.elritec.hudroid.core.data.v3;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * Represents key-value pairs of properties of a drawing.
 */
@DatabaseTable(tableName = DrawingKeyValuePair.TABLE_NAME)
public class DrawingKeyValuePair extends DatabaseResource<DrawingKeyValuePair, String> {

    public static final String TABLE_NAME = "playlist_clip_comment_drawing_attributes_v3";

    /**
     * Assigned by the database on insert; equals, hashCode and toString all use it.
     */
    @DatabaseField(generatedId = true)
    public int id;
    // Key-value pair
    @DatabaseField(columnName = Columns.KEY)
    public String key;
    @DatabaseField(columnName = Columns.VALUE)
    public String value;
    /**
     * Required parent link; foreignAutoRefresh loads the element's own fields when this row is
     * queried, not just its id.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    public DrawingElement drawingElement;

    /**
     * Leaves id and drawingElement unset; drawingElement must be assigned before insert because
     * its column cannot be null.
     */
    public DrawingKeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * No-argument constructor that ORMLite uses to build rows when reading.
     */
    public DrawingKeyValuePair() {
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof DrawingKeyValuePair) {
            DrawingKeyValuePair drawing = (DrawingKeyValuePair) o;
            return Objects.equal(id, drawing.id);
        }
        return false;
    }

    public static AsyncRuntimeExceptionDao<DrawingKeyValuePair, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(DrawingKeyValuePair.class, String.class);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("id", id)
                .add("key", key)
                .add("value", value)
                .toString();
    }

    /**
     * Container for the columns
     */
    public static class Columns {

        static final String KEY = "key";
        static final String VALUE = "value";
    }
}
