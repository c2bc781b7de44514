/*
 * Persists a category row keyed by categoryId, with parent and link ids, a numeric classification
 * code, a name and a sort order. The name is read as parts joined by " - ": getFormattedName keeps
 * all but the last part and getDateString returns that last part trimmed, each computed once and
 * cached. getLinkedGame finds the first stored category with a given link id. Parcelable support
 * writes and reads eight fields in one fixed order, so writeToParcel and the Parcel constructor
 * must change together; foreign links and subcategories are not parcelled.
 */
package com.elritec.hudroid.video.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable
public class GameCategory extends DatabaseResource<GameCategory, String> implements Parcelable
{
	public static class Columns
	{
		public static final String CATEGORY_ID = "category_id";
		public static final String GAME_ID = "game_id";
		public static final String LINK_ID = "link_id";
		public static final String PARENT_ID = "parent_id";
		public static final String CLASSIFICATION = "classification";
		public static final String NAME = "name";
		public static final String ORDER = "order";
	}

	/**
	 * Each constant's value matches its declaration position, 0 to 14; the persisted
	 * classification field is a plain int, not this enum.
	 */
	public enum Classification
	{
		Season (0),
		Game (1),
		Clinic (2),
		SpecialProject (3),
		GameFootage (4),
		Practice (5),
		OpponentScout (6),
		OtherItems (7),
		EndOfSeason (8),
		Misc (9),
		FilmStudy (10),
		FilmExchange (11),
		Drills (12),
		DsvAnywhere (13),
		MobileUploads (14) ;

		public int value;
		Classification(int value)
		{
			this.value = value;
		}
	}

	@DatabaseField(id = true, index = true, columnName = Columns.CATEGORY_ID)
	public String categoryId;

	@DatabaseField(columnName = Columns.PARENT_ID)
	public String parentId;

	@DatabaseField(columnName = Columns.LINK_ID)
	public String linkId;

	@DatabaseField(columnName = Columns.GAME_ID)
	public String gameId;

	@DatabaseField(columnName = Columns.CLASSIFICATION)
	public int classification;

	@DatabaseField(columnName = Columns.NAME)
	public String name;

	@DatabaseField(columnName = Columns.ORDER)
	public int order;

	@DatabaseField(foreign = true)
	@Expose(deserialize = false)
	public SeasonCategory seasonCategory;

	public List<PlaylistCategory> subcategories;
	
	@ForeignCollectionField
	@Expose(deserialize = false)
	public ForeignCollection<PlaylistCategory> playlistCategoriesCollection;

	/**
	 * Not a column, so it lives only in memory and in parcels.
	 */
	public String parentName;

	public static AsyncRuntimeExceptionDao<GameCategory, String> getDao()
	{
		return DatabaseManager.getDao(GameCategory.class, String.class);
	}

	/**
	 * Cached on first use and never cleared, so a later change to name is not reflected.
	 */
	private String formattedName;

	/**
	 * "A - B - C" becomes "A - B". Because split drops trailing empty parts, "A - " gives an empty
	 * string. name must be non-null.
	 */
	public String getFormattedName()
	{
		if (formattedName != null)
		{
			return formattedName;
		}
		// Drop the last " - " separated part of the name
		if (name.contains(" - "))
		{
			String[] nameParts = name.split(" - ");
			// Note containing one less than the length; because we want to
			// remove the last item
			StringBuilder newName = new StringBuilder();
			for (int i = 0; i < nameParts.length - 1; i++)
			{
				if (i > 0) newName.append(" - ");
				newName.append(nameParts[i]);
			}
			formattedName = newName.toString();
		}
		else
		{
			formattedName = name;
		}

		return formattedName;
	}

	/**
	 * Cached like formattedName; set to an empty string when the name has no " - ".
	 */
	private String dateString;
	public String getDateString()
	{
		if (dateString != null)
		{
			return dateString;
		}

		// "A - B - C" gives "C", and "A - " gives "A", since split drops the trailing empty part.
		if (name.contains(" - "))
		{
			String[] nameParts = name.split(" - ");
			dateString = nameParts[nameParts.length-1].trim();
		}
		else
		{
			dateString = "";
		}

		return dateString;
	}

	/**
	 * Returns the first row the link-id query yields, or null when none match.
	 */
	public static GameCategory getLinkedGame(String linkId)
	{
		GameCategory linkedGame;
		List<GameCategory> linkedGameCategories = GameCategory.getDao().queryForEq(GameCategory.Columns.LINK_ID, linkId);
		if (linkedGameCategories.size() > 0)
		{
			linkedGame = linkedGameCategories.get(0);
		}
		else
		{
			linkedGame = null;
		}
		return linkedGame;
	}
	
	/**
	 * Depends only on categoryId, matching equals; a null id hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((categoryId == null) ? 0 : categoryId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof GameCategory))
			return false;
		GameCategory other = (GameCategory) obj;
		if (categoryId == null) {
			if (other.categoryId != null)
				return false;
		} else if (!categoryId.equals(other.categoryId))
			return false;
		return true;
	}
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the reads in the Parcel constructor; seasonCategory,
	 * subcategories and the cached strings are not written.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(categoryId);
		parcel.writeString(parentId);
		parcel.writeString(linkId);
		parcel.writeString(gameId);
		parcel.writeInt(classification);
		parcel.writeString(name);
		parcel.writeInt(order);
		parcel.writeString(parentName);
	}
	
	public GameCategory(){}
	
	private GameCategory(Parcel parcel) {
		categoryId = parcel.readString();
		parentId = parcel.readString();
		linkId = parcel.readString();
		gameId = parcel.readString();
		classification = parcel.readInt();
		name = parcel.readString();
		order = parcel.readInt();
		parentName = parcel.readString();
	}

	/**
	 * Android calls this to rebuild instances and arrays from parcels through the private
	 * constructor.
	 */
	public static final Parcelable.Creator<GameCategory> CREATOR = new Parcelable.Creator<GameCategory>() {
		@Override
		public GameCategory createFromParcel(Parcel parcel) {
			return new GameCategory(parcel);
		}

		@Override
		public GameCategory[] newArray(int i) {
			return new GameCategory[i];
		}
	};

}
