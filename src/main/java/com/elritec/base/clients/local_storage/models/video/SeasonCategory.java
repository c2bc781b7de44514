/*
 * Persists a season as an ORMLite row keyed by categoryId, with a foreign Team and a foreign
 * collection of GameCategory rows, and also carries it between components as a Parcelable. getDao
 * fetches the DAO through the injected OrmLiteDaoManager. Equality and hashing use the id alone.
 * The parcel holds only the id, linkId, name, classification, order and the non-persisted
 * subcategories list, so a parcelled copy has null team and gameCategories.
 */
package com.elritec.base.clients.local_storage.models.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable
/**
 * Represents a season and the {@link GameCategory}'s that make it up.
 */
public class SeasonCategory extends DatabaseResource<SeasonCategory, String> implements Parcelable {

  /** Database column name references */
  public static class Columns {
    public static final String CATEGORY_ID = "category_id";
    public static final String LINK_ID = "link_id";
    public static final String NAME = "name";
    public static final String CLASSIFICATION = "classification";
    public static final String ORDER = "order";
  }

  /**
   * Primary key and the only field that equals and hashCode look at; its String type matches the
   * DAO's id type.
   */
  @DatabaseField(id = true, columnName = Columns.CATEGORY_ID, index = true)
  public String categoryId;

  @DatabaseField(columnName = Columns.LINK_ID)
  public String linkId;

  @DatabaseField(columnName = Columns.NAME)
  public String name;

  @DatabaseField(columnName = Columns.CLASSIFICATION)
  public int classification;

  @DatabaseField(columnName = Columns.ORDER)
  public int order;

  /**
   * Filled by ORMLite from GameCategory rows that point back at this season; never parcelled, so
   * it stays null on an instance built from a Parcel.
   */
  @ForeignCollectionField
  public ForeignCollection<GameCategory> gameCategories;

  /**
   * Stored as a foreign id column; not parcelled, so createFromParcel leaves it null.
   */
  @DatabaseField(foreign = true)
  public Team team;

  public List<GameCategory> subcategories;

  /**
   * Asks Injections for the shared OrmLiteDaoManager on every call, then requests the DAO for
   * String ids.
   */
  public static AsyncRuntimeExceptionDao<SeasonCategory, String> getDao() {
    OrmLiteDaoManager ormLiteDaoManager = Injections.get(OrmLiteDaoManager.class);
    return ormLiteDaoManager.getDao(SeasonCategory.class, String.class);
  }

  /** Empty constructor used by ormlite */
  public SeasonCategory() {
  }

  /**
   * Two instances with the same categoryId are equal even if their names differ, and two instances
   * with null ids are also equal.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) { return true; }
    if (object == null) { return false; }
    if (!(object instanceof SeasonCategory)) { return false; }
    SeasonCategory otherGroup = (SeasonCategory)object;
    if (categoryId == null) {
      if (otherGroup.categoryId != null) { return false; }
    } else if (!categoryId.equals(otherGroup.categoryId)) { return false; }
    return true;
  }

  /**
   * Matches equals: the result is 31 plus the id's hash, or exactly 31 for a null id.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((categoryId == null) ? 0 : categoryId.hashCode());
    return result;
  }

  /** Used to parcel the SeasonCategory */
  public static final Parcelable.Creator<SeasonCategory> CREATOR = new Parcelable.Creator<SeasonCategory>() {
    public SeasonCategory createFromParcel(Parcel in) {
      return new SeasonCategory(in);
    }

    public SeasonCategory[] newArray(int size) {
      return new SeasonCategory[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Public way into the private Parcel constructor; the marker argument is ignored and only
   * distinguishes the signature.
   */
  public SeasonCategory(Parcel in, ConstructorMarker marker) {
    this(in);
  }

  /** Used to wrap the SeasonCategory Parcelable */
  private SeasonCategory(Parcel in) {
    // Reads must mirror writeToParcel exactly: three strings, two ints, then the list; any
    // reordering shifts every later value.
    categoryId = in.readString();
    linkId = in.readString();
    name = in.readString();
    classification = in.readInt();
    order = in.readInt();
    // readList appends into an existing list, so the list must be created first.
    subcategories = new ArrayList<>();
    // GameCategoryList's class loader is used to resolve the classes of the parcelled list
    // elements.
    in.readList(subcategories, GameCategoryList.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // NOTE: You must ensure you place the parceled values in the same order as you wrote them in
    dest.writeString(categoryId);
    dest.writeString(linkId);
    dest.writeString(name);
    dest.writeInt(classification);
    dest.writeInt(order);
    // writeList throws at runtime for any element Parcel.writeValue cannot handle; a null list is
    // written as null.
    dest.writeList(subcategories);
  }
}
