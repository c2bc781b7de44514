/*
 * Maps a drawing attached to a `PlaylistClipComment` to an ORMLite row holding a colour, a
 * required link to its comment and a foreign collection of `DrawingElement` rows. Reading a
 * drawing also loads its comment and its elements. Identity, for `equals` and `hashCode`, rests
 * only on the generated integer `id`.
 */
package com.elritec.hudroid.core.data.v3;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

@DatabaseTable(tableName = PlaylistDrawing.TABLE_NAME)
public class PlaylistDrawing extends DatabaseResource<PlaylistDrawing, String> {
    public static final String TABLE_NAME = "playlist_clip_comment_drawing_v3";

    /**
     * The database assigns this value on create, so until the row is inserted it holds the int
     * default 0, and `equals` and `hashCode` work from that value.
     */
    @DatabaseField(generatedId = true, index = true)
    public int id;

    @DatabaseField(columnName = Columns.COLOR)
    public String color;

    /**
     * `canBeNull = false` means a comment must be set before the drawing is created;
     * `foreignAutoRefresh` fills in the whole comment object when a drawing is read.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    public PlaylistClipComment playlistClipComment;

    // drawingElements is not persisted; drawingElementCollection is loaded by ORMLite.
    public ArrayList<DrawingElement> drawingElements;
    /**
     * With `eager = true` the elements are fetched together with the drawing instead of on first
     * iteration.
     */
    @ForeignCollectionField(columnName = Columns.DRAWING_ELEMENTS, eager = true)
    public ForeignCollection<DrawingElement> drawingElementCollection;

    public static AsyncRuntimeExceptionDao<PlaylistDrawing, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(PlaylistDrawing.class, String.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlaylistDrawing that = (PlaylistDrawing) o;
        // Only the generated id counts, so colour and elements play no part in equality.
        return Objects.equal(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        // The comment and the elements are left out, so printing a drawing never walks the foreign
        // objects.
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("color", color)
                .toString();
    }

    public static class Columns {
        public static final String COLOR = "color";
        public static final String DRAWING_ELEMENTS = "drawingElements";
    }
}
