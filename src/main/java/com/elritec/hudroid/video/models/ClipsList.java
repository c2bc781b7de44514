/*
 * Persists a clips list row with a generated integer id, a link back to its clips table and a
 * total count. The clips field has no column annotation, so it lives only in memory, where
 * ClipsTable fills and resizes it.
 */
package com.elritec.hudroid.video.models;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable
public class ClipsList extends DatabaseResource<ClipsList, Integer>
{
	@DatabaseField(generatedId = true, index = true)
	public int id;

	@DatabaseField (foreign = true)
	public ClipsTable clipsTable;

	/**
	 * May exceed the number of loaded clips; ClipsTable.setTotal pads the clips list with null
	 * slots up to this count.
	 */
	@DatabaseField(columnName = Columns.TOTAL)
	public int total;

	public List<Clip> clips;

	public static AsyncRuntimeExceptionDao<ClipsList, Integer> getDao()
	{
		return DatabaseManager.getDao(ClipsList.class, Integer.class);
	}

	public static class Columns
	{
		public static final String TOTAL = "total";
		public static final String CLIPS_TABLE_FOREIGN_ID = "clipsTable_id";
	}
}
