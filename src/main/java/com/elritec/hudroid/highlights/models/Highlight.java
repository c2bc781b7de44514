/*
 * Maps one highlight reel to a row of an ORMLite table keyed by reelId, and lets the same object
 * move between Android components as a Parcelable. Persisted data lives in public fields whose
 * column names come from the nested Columns constants, and getDao fetches the matching DAO through
 * the Injections registry. The derived getters read those fields: getDate parses and caches a
 * Date, getDateString formats it, getHighlightType ranks the flags, and getUrl picks a rendered
 * URI. writeToParcel and the private Parcel constructor must write and read the fields in exactly
 * the same order and types.
 */
package com.elritec.hudroid.highlights.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.elritec.base.models.highlights.HighlightType;
import com.elritec.base.utilities.FormatUtility;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.DateFormat;
import java.util.Date;

/**
 * Represents a highlight reel stored in the local database.
 */
@DatabaseTable
public class Highlight extends DatabaseResource<Highlight, String> implements Parcelable {

    public static final String TABLE_NAME = "highlight";

    /**
     * This is the primary key (id = true), and it matches the String key type in
     * DatabaseResource<Highlight, String> and in getDao.
     */
    @DatabaseField(columnName = Columns.REEL_ID, id = true)
    public String reelId;

    @DatabaseField(columnName = Columns.IS_PREMIUM)
    public boolean isPremium;

    @DatabaseField(columnName = Columns.IS_TOP_PLAY)
    public boolean isTopPlay;

    @DatabaseField(columnName = Columns.THUMBNAIL_URI)
    public String thumbnailUri;

    @DatabaseField(columnName = Columns.IS_PUBLIC)
    public boolean isPublic;

    /**
     * Raw date text that getDate parses as ISO 8601; if it yields no Date, dateCreated is parsed
     * instead.
     */
    @DatabaseField(columnName = Columns.DATE)
    public String date;

    @DatabaseField(columnName = Columns.DATE_CREATED)
    public String dateCreated;

    @DatabaseField(columnName = Columns.SCHOOL_NAME)
    public String schoolName;

    @DatabaseField(columnName = Columns.PREMIUM_NAME)
    public String premiumName;

    @DatabaseField(columnName = Columns.RENDERED_URI)
    public String renderedUri;

    @DatabaseField(columnName = Columns.PRIVATE_RENDERED_URI)
    public String privateRenderedUri;

    @DatabaseField(columnName = Columns.SPORT_ID)
    public long sportId;

    @DatabaseField(columnName = Columns.CATEGORY_TYPE)
    public int categoryType;

    @DatabaseField(columnName = Columns.OPPONENT_NAME)
    public String opponentName;

    @DatabaseField(columnName = Columns.SEASON)
    public String season;

    private Date parsedDate;

    @DatabaseField(columnName = Columns.DATE_UPDATED)
    public String dateUpdated;

    @DatabaseField(columnName = Columns.DURATION)
    public long durationMs;

    @DatabaseField(columnName = Columns.VIEWS)
    public long views;

    @DatabaseField(columnName = Columns.SHORTENED_URL)
    public String shortenedUrl;

    /**
     * ORMLite needs a no-argument constructor to build objects when it reads rows.
     */
    public Highlight() {
    }

    /**
     * Looks up OrmLiteDaoManager from Injections on every call, so the injection registry must be
     * set up before this runs.
     */
    public static AsyncRuntimeExceptionDao<Highlight, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(Highlight.class, String.class);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public Date getDate() {
        // After the first non-null result, later changes to date or dateCreated are not seen.
        if (parsedDate != null) {
            return parsedDate;
        }

        // Tries date first and falls back to dateCreated. If both yield null, parsedDate stays
        // null and parsing is tried again on the next call.
        parsedDate = FormatUtility.iso8601StringToDate(date);
        if (parsedDate == null) {
            parsedDate = FormatUtility.iso8601StringToDate(dateCreated);
        }

        return parsedDate;
    }

    public String getDateString() {
        Date date = getDate();
        // A missing or unparseable date gives the literal "Unknown" instead of an "on ..." phrase.
        if (date == null) {
            return "Unknown";
        }

        // Uses the default date style and locale, so the text differs between devices.
        return "on " + DateFormat.getDateInstance().format(date);
    }

    /**
     * Gets the highlight type from the individual fields.
     */
    public HighlightType getHighlightType() {
        // Order matters: a reel flagged as both top play and premium reports TOP_PLAY. isPublic is
        // never read, so every reel that is neither top play nor premium is PUBLIC.
        if (isTopPlay) {
            return HighlightType.TOP_PLAY;
        }

        if (isPremium) {
            return HighlightType.PREMIUM;
        }

        return HighlightType.PUBLIC;
    }

    public String getName() {
        // Returns premiumName unchanged, which is null when that column was never filled.
        return premiumName;
    }

    public String getUrl() {
        // Prefers the private URI. For example, private "p" with public "r" gives "p", and private
        // null gives "r".
        return privateRenderedUri == null ? renderedUri : privateRenderedUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel format that Highlight(Parcel) reads back. Adding or
        // moving a field needs the same change in both places.
        dest.writeString(this.reelId);
        // Booleans are written as one byte, 1 or 0, and read back as true when the byte is
        // nonzero.
        dest.writeByte(this.isPremium ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTopPlay ? (byte) 1 : (byte) 0);
        dest.writeString(this.thumbnailUri);
        dest.writeByte(this.isPublic ? (byte) 1 : (byte) 0);
        dest.writeString(this.date);
        dest.writeString(this.dateCreated);
        dest.writeString(this.schoolName);
        dest.writeString(this.premiumName);
        dest.writeString(this.renderedUri);
        dest.writeString(this.privateRenderedUri);
        dest.writeLong(this.sportId);
        dest.writeInt(this.categoryType);
        dest.writeString(this.opponentName);
        dest.writeString(this.season);
        // -1 marks "no cached date", so a Date whose time is exactly -1 ms would be restored as
        // null.
        dest.writeLong(this.parsedDate != null ? this.parsedDate.getTime() : -1);
        dest.writeString(this.dateUpdated);
        dest.writeLong(this.durationMs);
        dest.writeLong(this.views);
        dest.writeString(this.shortenedUrl);
    }

    /**
     * Reads in the exact order writeToParcel wrote; any mismatch would shift every later value.
     */
    private Highlight(Parcel in) {
        this.reelId = in.readString();
        this.isPremium = in.readByte() != 0;
        this.isTopPlay = in.readByte() != 0;
        this.thumbnailUri = in.readString();
        this.isPublic = in.readByte() != 0;
        this.date = in.readString();
        this.dateCreated = in.readString();
        this.schoolName = in.readString();
        this.premiumName = in.readString();
        this.renderedUri = in.readString();
        this.privateRenderedUri = in.readString();
        this.sportId = in.readLong();
        this.categoryType = in.readInt();
        this.opponentName = in.readString();
        this.season = in.readString();
        long tmpParsedDate = in.readLong();
        // Restores the cache so that getDate on the copy returns without reparsing.
        this.parsedDate = tmpParsedDate == -1 ? null : new Date(tmpParsedDate);
        this.dateUpdated = in.readString();
        this.durationMs = in.readLong();
        this.views = in.readLong();
        this.shortenedUrl = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up CREATOR to rebuild Highlight objects and arrays from
     * a Parcel.
     */
    public static Creator<Highlight> CREATOR = new Creator<Highlight>() {
        public Highlight createFromParcel(Parcel source) {
            return new Highlight(source);
        }

        public Highlight[] newArray(int size) {
            return new Highlight[size];
        }
    };

    public static class Columns {
        public static final String REEL_ID = "reel_id";
        public static final String IS_PREMIUM = "is_premium";
        public static final String IS_TOP_PLAY = "is_top_play";
        public static final String THUMBNAIL_URI = "thumbnail_uri";
        public static final String IS_PUBLIC = "is_public";
        public static final String DATE = "date";
        public static final String DATE_CREATED = "date_created";
        public static final String SCHOOL_NAME = "school_name";
        public static final String PREMIUM_NAME = "premium_name";
        public static final String RENDERED_URI = "rendered_uri";
        public static final String PRIVATE_RENDERED_URI = "private_rendered_uri";
        public static final String SPORT_ID = "sport_id";
        public static final String CATEGORY_TYPE = "category_type";
        public static final String OPPONENT_NAME = "opponent_name";
        public static final String SEASON = "season";
        public static final String DATE_UPDATED = "date_updated";
        public static final String DURATION = "duration";
        public static final String VIEWS = "views";
        public static final String SHORTENED_URL = "shortened_url";
    }
}
