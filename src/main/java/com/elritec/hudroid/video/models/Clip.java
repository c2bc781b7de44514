/*
 * Persists one clip of a clips list through OrmLite, keyed by its clip id, with its angles,
 * breakdown values and highlighted user ids. Angle lookups and thumbnail paths read the in-memory
 * clipAngles list, not the foreign collection, so that list must be filled before these helpers
 * return anything. getPlayNumberToDisplay builds a label from breakdown data or list position and
 * caches it. Equality and hashing use only clipId, so two instances with the same id count as the
 * same clip.
 */
package com.elritec.hudroid.video.models;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@DatabaseTable
public class Clip extends DatabaseResource<Clip, String>
{
	@DatabaseField(foreign = true, columnName = Columns.FOREIGN_CLIP_LIST_ID)
	public ClipsList clipList;

	@DatabaseField(id = true, index = true, columnName = Columns.CLIP_ID)
	public String clipId;

	@DatabaseField(columnName = Columns.ORIGINAL_ORDER)
	public int originalOrder;

	@ForeignCollectionField
	public ForeignCollection<ClipAngle> clipAngleCollection;

	/**
	 * Not annotated as a column, so it is not stored; every lookup here reads this list and gets
	 * null while it is unset.
	 */
	public List<ClipAngle> clipAngles;

	@DatabaseField(dataType = DataType.SERIALIZABLE, columnName = Columns.BREAKDOWN_DATA)
	public HashMap<String, String> breakdownData;

	@DatabaseField(dataType = DataType.SERIALIZABLE, columnName = Columns.HIGHLIGHTED_USERS)
	public ArrayList<Long> highlightedUsers;

	/**
	 * No column annotation, so this flag lives only in memory.
	 */
	public boolean isTeamHighlight;

	/**
	 * Filled on the first getPlayNumberToDisplay call and never reset, so later changes to
	 * breakdownData or originalOrder are not reflected.
	 */
	private String cachedPlayNumberToDisplay;

	public static AsyncRuntimeExceptionDao<Clip, String> getDao()
	{
		return DatabaseManager.getDao(Clip.class, String.class);
	}

	public Clip()
	{

	}

	public Clip(List<ClipAngle> clipAngles, HashMap<String, String> breakdownData, String clipId, int originalOrder)
	{
		this.clipAngles = clipAngles;
		this.breakdownData = breakdownData;
		this.clipId = clipId;
		this.originalOrder = originalOrder;
	}

	public ClipAngle getFirstAngle()
	{
		if (clipAngles == null)
		{
			return null;
		}

		if (clipAngles.size() > 0)
		{
			return clipAngles.get(0);
		}

		return null;
	}

	/**
	 * Linear search that returns the first angle whose id matches, or null when the list is unset
	 * or nothing matches.
	 */
	public ClipAngle getAngle(String angleId)
	{
		if (clipAngles == null)
		{
			return null;
		}

		for (ClipAngle angle : clipAngles)
		{
			if (angle.clipAngleId.equals(angleId))
			{
				return angle;
			}
		}
		return null;
	}

	public String getLargeThumbnailPath()
	{
		ClipAngle firstAngle = getFirstAngle();
		if (firstAngle == null)
		{
			return null;
		}
		return firstAngle.getLargeThumbnailPath();
	}

	public String getSmallThumbnailPath()
	{
		ClipAngle firstAngle = getFirstAngle();
		if (firstAngle == null)
		{
			return null;
		}
		return firstAngle.getSmallThumbnailPath();
	}

	/**
	 * Bounds-checked access: a negative index or one past the end yields null instead of throwing.
	 */
	public ClipAngle getAngle(int index)
	{
		if (clipAngles == null)
		{
			return null;
		}

		if (clipAngles.size() > index && index >= 0)
		{
			return clipAngles.get(index);
		}

		return null;
	}

	/**
	 * Computes the label once, then keeps only the text before the first dot when a dot splits it
	 * into parts, so "12.3" becomes "12".
	 */
	public String getPlayNumberToDisplay()
	{
		if (cachedPlayNumberToDisplay == null)
		{
			cachedPlayNumberToDisplay = getPlayNumberToDisplayHelper();
			// If there's a '.' then we don't want to show it
			String values[] = cachedPlayNumberToDisplay.split("\\.");
			if (values.length > 1)
			{
				cachedPlayNumberToDisplay = values[0];
			}
		}
		return cachedPlayNumberToDisplay;
	}

	/**
	 * The first non-null of "PLAY #", "POSS #" and "CLIP #" wins, so a clip with both "PLAY #" =
	 * "7" and "POSS #" = "3" shows "7"; an empty string value is returned as it is.
	 */
	private String getPlayNumberToDisplayHelper()
	{
		String numberToDisplay;
		// Prefer the play, possession, then clip number; fall back to the position
		if (breakdownData == null)
		{
			// Evaluated left to right, so originalOrder 4 gives 4 + 1 = 5 before concatenation,
			// producing "5" rather than "41".
			numberToDisplay = originalOrder + 1 + "";
		}
		else if ((numberToDisplay = breakdownData.get("PLAY #")) != null) { }
		else if ((numberToDisplay = breakdownData.get("POSS #")) != null) { }
		else if ((numberToDisplay = breakdownData.get("CLIP #")) != null) { }
		else
		{
			numberToDisplay = originalOrder + 1 + "";
		}

		return numberToDisplay;
	}

	public static class Columns
	{
		public static final String FOREIGN_CLIP_LIST_ID = "foreign_clip_list_id";
		public static final String CLIP_ID = "clip_id";
		public static final String ORIGINAL_ORDER = "original_order";
		public static final String BREAKDOWN_DATA = "breakdown_data";
		public static final String HIGHLIGHTED_USERS = "highlighted_users";
	}

	/**
	 * Same match rule as getAngle(String), but it iterates clipAngles directly, so the list must
	 * be set before calling.
	 */
	public ClipAngle findAngle(String angleId)
	{
		ClipAngle clipAngle;
		for (ClipAngle angle : clipAngles)
		{
			if (angle.clipAngleId.equals(angleId))
			{
				clipAngle = angle;
				return clipAngle;
			}
		}

		return null;
	}

	/**
	 * Depends only on clipId, matching equals; a null id hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((clipId == null) ? 0 : clipId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Clip))
			return false;
		Clip other = (Clip) obj;
		if (clipId == null) {
			if (other.clipId != null)
				return false;
		} else if (!clipId.equals(other.clipId))
			return false;
		return true;
	}
}
