/*
 * Maps a stored season category row that belongs to a Team and owns GameCategory rows, and lets it
 * travel between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle the same fields in the same order; team and the ORMLite collection are
 * not parceled, only the in-memory subcategories list.
 */
package com.elritec.hudroid.video.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.core.models.Team;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable
public class SeasonCategory extends DatabaseResource<SeasonCategory, String> implements Parcelable {

    @DatabaseField(id = true, columnName = Columns.CATEGORY_ID, index = true)
    public String categoryId;

    @DatabaseField(columnName = Columns.NAME)
    public String name;

    @DatabaseField(columnName = Columns.LINK_ID)
    public String linkId;

    @DatabaseField(columnName = Columns.CLASSIFICATION)
    public int classification;

    @DatabaseField(columnName = Columns.ORDER)
    public int order;

    /**
     * Not a database field; set in code and the only child list carried through a Parcel.
     */
    public List<GameCategory> subcategories;

    /**
     * Populated by ORMLite from the database, separate from subcategories.
     */
    @ForeignCollectionField
    public ForeignCollection<GameCategory> gameCategories;

    @DatabaseField(foreign = true)
    public Team team;

    public static class Columns {
        public static final String CATEGORY_ID = "category_id";
        public static final String NAME = "name";
        public static final String LINK_ID = "link_id";
        public static final String CLASSIFICATION = "classification";
        public static final String ORDER = "order";
    }

    public static AsyncRuntimeExceptionDao<SeasonCategory, String> getDao() {
        return DatabaseManager.getDao(SeasonCategory.class, String.class);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result =
                prime * result + ((categoryId == null) ? 0 : categoryId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof SeasonCategory))
            return false;
        SeasonCategory other = (SeasonCategory) obj;
        if (categoryId == null) {
            if (other.categoryId != null)
                return false;
        } else if (!categoryId.equals(other.categoryId))
            return false;
        return true;
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit one, and ORMLite builds
     * rows through a no-argument constructor.
     */
    public SeasonCategory() {  }

    /**
     * Reads categoryId, linkId, name, classification, order, then the list, mirroring
     * writeToParcel; swapping any two reads would shift every later value. The list is always
     * created here, so a restored object never has null subcategories.
     */
    private SeasonCategory(Parcel in) {
        categoryId = in.readString();
        linkId = in.readString();
        name = in.readString();
        classification = in.readInt();
        order = in.readInt();
        subcategories = new ArrayList<>();
        in.readList(subcategories, GameCategoryList.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(categoryId);
        out.writeString(linkId);
        out.writeString(name);
        out.writeInt(classification);
        out.writeInt(order);
        // Each GameCategory in the list must be a type Parcel can write, or writing fails at
        // runtime.
        out.writeList(subcategories);
    }

    /**
     * Android looks up this static field by name to rebuild objects from a Parcel.
     */
    public static final Parcelable.Creator<SeasonCategory> CREATOR
            = new Parcelable.Creator<SeasonCategory>() {
        public SeasonCategory createFromParcel(Parcel in) {
            return new SeasonCategory(in);
        }

        public SeasonCategory[] newArray(int size) {
            return new SeasonCategory[size];
        }
    };
}
