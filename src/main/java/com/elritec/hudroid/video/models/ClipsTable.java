/*
 * Holds a playlist's clips table: display column names, a highlightable flag and a ClipsList whose
 * clips sit at the index given by each clip's originalOrder. The list may contain null slots, so
 * clips can arrive in pieces: setTotal pads it to an announced total, join merges another table's
 * clips into this one, and the lookups skip nulls. addAnnotations attaches annotations from a map
 * onto matching clip angles and, for the primary table, rebuilds the current user's annotation
 * lookup rows for the playlist. setTotal, join, clear and addAnnotations each change this instance
 * and return it for chaining.
 */
package com.elritec.hudroid.video.models;

import android.text.TextUtils;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.core.models.User;
import com.elritec.hudroid.core.models.apiv2.annotations.Annotation;
import com.elritec.hudroid.core.models.apiv2.annotations.AnnotationMap;
import com.elritec.hudroid.core.models.lookuptables.AnnotationLookup;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@DatabaseTable
public class ClipsTable extends DatabaseResource<ClipsTable, Integer>
{
	@DatabaseField (generatedId = true, index = true)
	public int id;

	@DatabaseField(columnName = Columns.DISPLAY_COLUMNS, dataType=DataType.SERIALIZABLE)	
	public ArrayList<String> displayColumns;

	@DatabaseField(foreign = true)
	public Playlist playlist;

	@DatabaseField(foreign = true)
	public ClipsList clipsList;

	@DatabaseField(columnName = Columns.HIGHLIGHTABLE)
	public boolean highlightable;

	public static AsyncRuntimeExceptionDao<ClipsTable, Integer> getDao()
	{
		return DatabaseManager.getDao(ClipsTable.class, Integer.class);
	}

	public static class Columns
	{
		public static final String PLAYLIST_FOREIGN_ID = "playlist_id";
		public static final String DISPLAY_COLUMNS = "display_columns";
		public static final String HIGHLIGHTABLE = "highlightable";
	}

	/**
	 * Gives empty, non-null lists so the other methods can run on the result; the table is not
	 * saved and its id stays unset.
	 */
	public static ClipsTable createDefault()
	{
		ClipsTable table = new ClipsTable();
		table.displayColumns = new ArrayList<String>();
		table.highlightable = false;
		table.clipsList = new ClipsList();
		table.clipsList.total = 0;
		table.clipsList.clips = new ArrayList<Clip>();
		return table;
	}

	/**
	 * Returns null for a missing list or an out-of-range index, and can also return null for an
	 * unfilled slot.
	 */
	public Clip getClip(int clipIndex)
	{
		if (clipsList == null || clipsList.clips == null || clipIndex < 0 || clipIndex >= clipsList.clips.size())
		{
			return null;
		}

		return clipsList.clips.get(clipIndex);
	}

	public Clip findClip(String clipId)
	{
		if (clipsList == null || clipsList.clips == null)
		{
			return null;
		}

		for (Clip clip : clipsList.clips)
		{
			// The list may hold empty slots for clips not loaded yet
			if (clip != null && clip.clipId.equals(clipId))
			{
				return clip;
			}
		}

		return null;
	}

	/**
	 * Collects distinct angle names; clipsList and each loaded clip's clipAngles must be non-null.
	 */
	public Set<String> getAllAngles()
	{
		Set<String> angleNames = new HashSet<String>();
		for (Clip clip : clipsList.clips)
		{
			if (clip == null)
			{
				continue;
			}

			for (ClipAngle clipAngle : clip.clipAngles)
			{
				angleNames.add(clipAngle.angleName);
			}
		}
		return angleNames;
	}

	/**
	 * Gathers keys whose value is neither null nor empty, as TextUtils.isEmpty checks both; each
	 * loaded clip needs non-null breakdownData.
	 */
	public Set<String> getAllColumnsWithData()
	{
		Set<String> columnsWithData = new HashSet<String>();
		for (Clip clip : clipsList.clips)
		{
			if (clip == null)
			{
				continue;
			}

			for (Map.Entry<String, String> entry : clip.breakdownData.entrySet())
			{
				if (!TextUtils.isEmpty(entry.getValue()))
					columnsWithData.add(entry.getKey());
			}
		}
		return columnsWithData;
	}

	/**
	 * The list never shrinks: a total of 5 with one clip at originalOrder 2 gives [null, null,
	 * clip, null, null], while a total of 1 over 3 slots keeps 3. Each clip's originalOrder must
	 * be below the resulting size or set throws.
	 */
	public ClipsTable setTotal(int total)
	{
		clipsList.total = total;
		int actualTotal = Math.max(clipsList.total, clipsList.clips.size());
		List<Clip> currentClips = clipsList.clips;
		// Collections.nCopies returns a fixed list, so it is wrapped in an ArrayList to allow set.
		clipsList.clips = new ArrayList<Clip>(Collections.nCopies(actualTotal, (Clip)null));
		for (Clip clip : currentClips)
		{
			if (clip != null)
			{
				clipsList.clips.set(clip.originalOrder, clip);
			}
		}
		return this;
	}				

	/**
	 * Only this table changes; the other table's lists are read. highlightable becomes the OR of
	 * both, the other's display columns are appended in order without duplicates, and the other's
	 * clips overwrite this table's clips at the same originalOrder.
	 */
	public ClipsTable join(ClipsTable clipsTable2)
	{
		ClipsTable destinationClipsTable = this;
		// Calculate our new basic properties
		destinationClipsTable.highlightable = (destinationClipsTable.highlightable || clipsTable2.highlightable);
		// Calculate our new display columns
		for (String columnName : clipsTable2.displayColumns)
		{
			if (!destinationClipsTable.displayColumns.contains(columnName))
			{
				destinationClipsTable.displayColumns.add(columnName);
			}
		}
		// Calculate our new clip list total 
		int maxOrder = 0;
		for (Clip clip : destinationClipsTable.clipsList.clips)
		{
			if (clip != null)
			{
				maxOrder = Math.max(maxOrder, clip.originalOrder + 1);
			}
		}
		for (Clip clip : clipsTable2.clipsList.clips)
		{
			if (clip != null)
			{
				maxOrder = Math.max(maxOrder, clip.originalOrder + 1);
			}
		}
		// The slot count is the largest of the highest originalOrder + 1 and both totals: this
		// table with orders 0 and 1 and total 10, joined with orders up to 5 and total 0, gives
		// max(6, 10, 0) = 10 slots.
		maxOrder = Math.max(Math.max(maxOrder, destinationClipsTable.clipsList.total), clipsTable2.clipsList.total);
		// Perform the merge
		List<Clip> currentClips = destinationClipsTable.clipsList.clips;
		// Only the slot count grows here; clipsList.total keeps its previous value.
		destinationClipsTable.clipsList.clips = new ArrayList<Clip>(Collections.nCopies(maxOrder, (Clip)null));
		// Put our previous clips at their target positions
		for (Clip clip : currentClips)
		{
			if (clip != null)
			{
				destinationClipsTable.clipsList.clips.set(clip.originalOrder, clip);
			}
		}
		// Now put the other table's clips at their target positions
		for (Clip clip : clipsTable2.clipsList.clips)
		{
			if (clip != null)
			{
				destinationClipsTable.clipsList.clips.set(clip.originalOrder, clip);
			}
		}
		return destinationClipsTable;
	}
	
	/**
	 * Display columns and highlightable are kept; only the total and the clips are reset.
	 */
	public ClipsTable clear(){
		clipsList.total = 0;
		clipsList.clips = new ArrayList<Clip>();
		return this;
	}

	public ClipsTable addAnnotations (AnnotationMap annotationMap, String playlistId, boolean isPrimaryClipsTable)
	{
		Clip clip;
		ClipAngle clipAngle;
		AsyncRuntimeExceptionDao<AnnotationLookup, Integer> annotationLookupDao = AnnotationLookup.getDao();
		// The current session user's id scopes both the deleted and the created lookup rows.
		com.elritec.base.clients.local_storage.models.core.User user = com.elritec.base.di.Injections.get(SessionManager.class).getUser();

		// Delete our existing annotation lookup entries
		if (isPrimaryClipsTable)
		{
			// A failed delete is reported and the method carries on, still adding the new rows.
			try
			{
				DeleteBuilder<AnnotationLookup, Integer> deleteBuilder = annotationLookupDao.deleteBuilder();
				// Removing this playlist's rows for the current user before inserting means a
				// repeat call replaces the lookup rows instead of adding to them.
				deleteBuilder.where().eq("playlist_id", playlistId)
						.and().eq("user_id", user.userId);
				deleteBuilder.delete();
			}
			catch (SQLException e)
			{
				Hudlog.reportException(e);
			}
		}

		// Add all annotations into clips and create annotation lookup objects
		for (Map.Entry<String, HashMap<String, ArrayList<Annotation>>> clipIdToAngleMap : annotationMap.entrySet())
		{
			// Clip ids absent from this table, and angle ids absent from the clip, are skipped
			// without error.
			clip = findClip(clipIdToAngleMap.getKey());
			if (clip == null)
				continue;

			for (Map.Entry<String, ArrayList<Annotation>> angleAnnotations : clipIdToAngleMap.getValue().entrySet())
			{
				clipAngle = clip.findAngle(angleAnnotations.getKey());
				if (clipAngle == null)
					continue;

				// The angle's list is replaced by the map's list itself; tables that are not
				// primary get only this in-memory assignment.
				clipAngle.annotations = angleAnnotations.getValue();

				if (isPrimaryClipsTable)
				{
					for (Annotation annotation : angleAnnotations.getValue())
					{
						annotationLookupDao.create(new AnnotationLookup(user.userId, playlistId, annotation.annotationId));
					}
				}
			}
		}
		return this;
	}
}
