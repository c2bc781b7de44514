/*
 * Identifies a piece of community content by type, related id and an optional secondary id. It is
 * stored in its own ORMLite table and passed between Android components as a Parcelable. The
 * primary key localId is the full name-based string, and equals and hashCode use only that key.
 * Name-based strings serve local use, while the value-based strings sent to the API replace an
 * Unknown type with its original numeric value whenever that value is not -1.
 */
package com.elritec.hudroid.feed.models.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.models.feed.api.response.items.CommunityContentIdDto;
import com.elritec.base.models.feed.enums.CommunityContentType;
import com.elritec.base.utilities.StringUtils;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = CommunityContentId.TABLE_NAME)
public class CommunityContentId extends DatabaseResource<CommunityContentId, String> implements Parcelable {
    public static final String TABLE_NAME = "community_content_id";

    @DatabaseField(columnName = Columns.LOCAL_ID, id = true)
    public String localId;

    @DatabaseField(columnName = Columns.RELATED_ID)
    public String relatedId;

    @DatabaseField(columnName = Columns.SECONDARY_RELATED_ID)
    public String secondaryRelatedId;

    @DatabaseField(columnName = Columns.TYPE, dataType = DataType.ENUM_STRING)
    public CommunityContentType type;

    /**
     * Used when ORMLite loads rows, and the fields are filled from the columns afterwards. localId
     * stays null until then, so hashCode and equals must not run on such an instance.
     */
    public CommunityContentId() { }

    public CommunityContentId(CommunityContentType newType, String newId) {
        this(newType, newId, null);
    }

    public CommunityContentId(CommunityContentType newType, String newId, String newSecondaryId) {
        this.type = newType;
        this.relatedId = newId;
        this.secondaryRelatedId = newSecondaryId;
        // localId is derived only after all three fields are set, because toFullString reads them.
        // For example, type Unknown with related id "42" and no secondary id gives
        // "Unknown-42-null".
        this.localId = toFullString();
    }

    public CommunityContentId(CommunityContentIdDto contentId) {
        this.type = contentId.type;
        this.relatedId = contentId.relatedId;
        this.secondaryRelatedId = contentId.secondaryRelatedId;
        this.localId = this.toFullString();
    }

    /*
    For the API, an Unknown type is sent with its original type value when that value is known.
     */
    public String toApiString() {
        // The three-part form is used only when a non-empty secondary id exists, so the secondary
        // part never appears as "null" in API strings.
        return (hasSecondaryRelatedId())
                ? toFullStringWithValueAsType()
                : toSimpleStringWithValueAsType();

    }

    public String toFullString() {
        // type must be non-null. A null secondary id is written as the text "null", and it is
        // still part of the key.
        return String.format("%s-%s-%s", type.name(), relatedId, secondaryRelatedId);
    }

    public String toFullStringWithValueAsType() {
        // For example, Unknown with an original value of 7, related id "42" and secondary id "9"
        // gives "7-42-9". An original value of -1 keeps Unknown's own value.
        int typeValue = type.getValue();
        if (CommunityContentType.Unknown.getValue() == typeValue) {
            int origTypeValue = type.getOrigValue();
            if (origTypeValue != -1) {
                typeValue = origTypeValue;
            }
        }
        return String.format("%s-%s-%s", typeValue, relatedId, secondaryRelatedId);
    }

    public String toSimpleString() {
        return String.format("%s-%s", type.name(), relatedId);
    }

    public String toSimpleStringWithValueAsType() {
        int typeValue = type.getValue();
        if (CommunityContentType.Unknown.getValue() == typeValue) {
            int origTypeValue = type.getOrigValue();
            if (origTypeValue != -1) {
                typeValue = origTypeValue;
            }
        }
        return String.format("%s-%s", typeValue, relatedId);
    }

    @Override
    public boolean equals(Object other) {
        // Identity rests only on localId, so two objects with the same key but edited fields still
        // compare equal.
        return (other instanceof CommunityContentId)
                && ((CommunityContentId) other).localId.equals(localId);
    }

    @Override
    public int hashCode() {
        return localId.hashCode();
    }

    @Override
    public String toString() {
        return this.toSimpleString();
    }

    public static final Creator<CommunityContentId> CREATOR = new Creator<CommunityContentId>() {
        @Override
        public CommunityContentId createFromParcel(Parcel in) {
            return new CommunityContentId(in);
        }

        @Override
        public CommunityContentId[] newArray(int size) {
            return new CommunityContentId[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in the Parcel constructor: local id, related
        // id, secondary id, then type name.
        parcel.writeString(this.localId);
        parcel.writeString(this.relatedId);
        parcel.writeString(this.secondaryRelatedId);
        parcel.writeString(type.name());
    }

    public CommunityContentId(Parcel in) {
        this.localId = in.readString();
        this.relatedId = in.readString();
        this.secondaryRelatedId = in.readString();
        // valueOf throws if the name is not a constant of CommunityContentType, and writing
        // requires a non-null type because of type.name().
        this.type = CommunityContentType.valueOf(in.readString());
    }

    public boolean hasSecondaryRelatedId() {
        return StringUtils.isNotEmpty(this.secondaryRelatedId);
    }

    /**
     * These column names are shared by the field annotations and by any query that names these
     * columns.
     */
    public static class Columns {
        public static final String LOCAL_ID = "local_id";
        public static final String RELATED_ID = "related_id";
        public static final String SECONDARY_RELATED_ID = "secondary_related_id";
        public static final String TYPE = "type";
    }
}
