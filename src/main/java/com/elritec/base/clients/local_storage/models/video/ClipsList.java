/*
 * Persists a list of clips as a row with a generated id, a link to its ClipsTable and a total
 * count. The clips field lives only in memory; Clip rows point back here through their
 * foreign_clip_list_id column.
 */
package com.elritec.base.clients.local_storage.models.video;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable()
public class ClipsList extends DatabaseResource<ClipsList, Integer> {
    public static class Columns {
        /**
         * Matches ORMLite's default column name for the clipsTable foreign field, which is the
         * field name plus "_id", since that field sets no columnName.
         */
        public static final String CLIPS_TABLE_FOREIGN_ID = "clipsTable_id";
        public static final String TOTAL = "total";
    }

    @DatabaseField(generatedId = true, index = true)
    public int id;

    @DatabaseField(foreign = true)
    public ClipsTable clipsTable;

    public List<Clip> clips;

    @DatabaseField(columnName = Columns.TOTAL)
    public int total;

    public static AsyncRuntimeExceptionDao<ClipsList, Integer> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(ClipsList.class, Integer.class);
    }
}
