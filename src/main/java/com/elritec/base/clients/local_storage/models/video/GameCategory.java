/*
 * Maps one game-level category row, keyed by its category id string, and lets it move between
 * Android components as a Parcel. The parcel constructor reads back exactly the eight fields that
 * writeToParcel writes, in the same order, so the two must change together. The foreign
 * collection, subcategories, seasonCategory and the two cached strings are not carried in the
 * parcel. Equality and hashing rest on categoryId alone. getDateString and getFormattedName split
 * name on " - " into a trailing date part and the text before it, and each caches its result on
 * the first call.
 */
package com.elritec.base.clients.local_storage.models.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import com.google.gson.annotations.Expose;

@DatabaseTable
public class GameCategory extends DatabaseResource<GameCategory, String> implements Parcelable{

    @DatabaseField(columnName = Columns.CATEGORY_ID, id = true, index = true)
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

    /**
     * Has no column annotation, so it is not persisted, yet it is written to and read from the
     * parcel.
     */
    public String parentName;

    /**
     * ORMLite fills this from PlaylistCategory rows whose gameCategory foreign field points here.
     * The Expose flag keeps Gson from deserializing it, which takes effect only when Gson is built
     * to honour Expose.
     */
    @Expose(deserialize = false)
    @ForeignCollectionField
    public ForeignCollection<PlaylistCategory> playlistCategoriesCollection;

    /**
     * Plain list that is neither persisted nor parceled, kept apart from
     * playlistCategoriesCollection.
     */
    public List<PlaylistCategory> subcategories;

    @Expose(deserialize = false)
    @DatabaseField(foreign = true)
    public SeasonCategory seasonCategory;

    /**
     * Lazy caches for getDateString and getFormattedName: null means not yet computed. They are
     * never cleared when name changes.
     */
    private String dateString;
    private String formattedName;

    public static class Columns {
        public static final String CATEGORY_ID = "category_id";
        public static final String PARENT_ID = "parent_id";
        public static final String LINK_ID = "link_id";
        public static final String GAME_ID = "game_id";
        public static final String CLASSIFICATION = "classification";
        public static final String NAME = "name";
        public static final String ORDER = "order";
    }

    // Get the DAO for this class
    public static AsyncRuntimeExceptionDao<GameCategory, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(GameCategory.class, String.class);
    }

    /**
     * Get a game via its linked game id
     */
    public static GameCategory getLinkedGame(String gameId){
        AsyncRuntimeExceptionDao<GameCategory, String> gameCategoryDao = GameCategory.getDao();
        // Returns the first row whose link_id equals gameId, or null when none match. If several
        // rows match, the query decides which comes first.
        List<GameCategory> queryResults = gameCategoryDao.queryForEq(Columns.LINK_ID, gameId);

        return queryResults.size() > 0 ? queryResults.get(0) : null;
    }

    /**
     * Default constructor
     */
    public GameCategory(){
    }

    /**
     * Constructor for parcelable functionality
     */
    private GameCategory(Parcel in){
        // Each read must mirror writeToParcel field for field, because a mismatch shifts every
        // later value.
        categoryId = in.readString();
        parentId = in.readString();
        linkId = in.readString();
        gameId = in.readString();
        classification = in.readInt();
        name = in.readString();
        order = in.readInt();
        parentName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that the private constructor reads back.
        dest.writeString(categoryId);
        dest.writeString(parentId);
        dest.writeString(linkId);
        dest.writeString(gameId);
        dest.writeInt(classification);
        dest.writeString(name);
        dest.writeInt(order);
        dest.writeString(parentName);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<GameCategory> CREATOR
            = new Parcelable.Creator<GameCategory>() {
        public GameCategory createFromParcel(Parcel in) {
            return new GameCategory(in);
        }

        public GameCategory[] newArray(int size) {
            return new GameCategory[size];
        }
    };


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses only categoryId, matching equals, so a null id hashes to 31.
        result = prime * result + ((categoryId == null) ? 0 : categoryId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // The instanceof check lets a subclass instance equal a GameCategory with the same
        // categoryId, and two null ids count as equal.
        if (!(obj instanceof GameCategory)) return false;
        GameCategory other = (GameCategory) obj;
        if (categoryId == null) {
            if (other.categoryId != null) return false;
        } else if (!categoryId.equals(other.categoryId)) return false;
        return true;
    }

    /**
     * value is set explicitly, so it stays fixed if the constants are reordered, unlike ordinal().
     */
    public static enum Classification
    {
        Season(0),
        Game(1),
        Clinic(2),
        SpecialProject(3),
        GameFootage(4),
        Practice(5),
        OpponentScout(6),
        OtherItems(7),
        EndOfSeason(8),
        Misc(9),
        FilmStudy(10),
        FilmExchange(11),
        Drills(12),
        DsvAnywhere(13),
        MobileUploads(14);

        public int value;

        Classification(int value)
        {
            this.value = value;
        }
    }

    public String getDateString() {
        if (dateString != null) {
            return dateString;
        }
        // For example, the name "Week 3 - Opponent - 10/12/15" splits into three tokens and yields
        // "10/12/15". A name without " - " caches an empty string, so later calls return it
        // without checking again.
        if (name.contains(" - ")) {
            String[] tokens = name.split(" - ");
            // The date is the last " - " separated part of the name
            dateString = tokens[tokens.length - 1].trim();
            return dateString;
        } else {
            dateString = "";
            return "";
        }
    }

    public String getFormattedName() {
        if (formattedName != null) {
            return formattedName;
        }
        if (name.contains(" - ")) {
            String[] tokens = name.split( " - " );
            StringBuilder sb = new StringBuilder();
            // Joins every token except the last with " - ", so the same name gives "Week 3 -
            // Opponent". These tokens are not trimmed, unlike the date in getDateString. Without
            // the separator, the whole name is returned unchanged.
            for ( int i = 0; i < tokens.length - 1; i++ ) {
                if (i > 0) sb.append(" - ");
                sb.append(tokens[i]);
            }
            formattedName = sb.toString();
            return formattedName;
        } else {
            formattedName = name;
            return name;
        }
    }
}
