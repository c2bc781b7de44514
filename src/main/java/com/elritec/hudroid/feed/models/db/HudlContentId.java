/*
 * Database model of a content id made of a type, a related id and a secondary related id. Its
 * primary key is the string form of all three parts, and equality and hashing use only that key.
 * It also has two shorter string forms of type plus related id: one with the type name and one
 * with its numeric value.
 */
package com.elritec.hudroid.feed.models.db;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.hudroid.feed.models.api.items.HudlContentIdDto;
import com.elritec.hudroid.feed.models.enums.HudlContentType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = HudlContentId.TABLE_NAME)
@Deprecated
public class HudlContentId extends DatabaseResource<HudlContentId, String> {

    public static final String TABLE_NAME = "hudl_content_id";

    @DatabaseField(columnName = Columns.LOCAL_ID, id = true)
    public String localId;

    @DatabaseField(columnName = Columns.TYPE, dataType = DataType.ENUM_STRING)
    public HudlContentType type;

    @DatabaseField(columnName = Columns.RELATED_ID)
    public String relatedId;

    @DatabaseField(columnName = Columns.SECONDARY_RELATED_ID)
    public String secondaryRelatedId;

    public HudlContentId() {}

    public HudlContentId(HudlContentIdDto idDto) {
        type = idDto.type;
        relatedId = idDto.relatedId;
        secondaryRelatedId = idDto.secondaryRelatedId;
        // The key is derived after all three fields are assigned; calling toFullString first would
        // format unset fields or throw on a null type.
        localId = toFullString();
    }

    public HudlContentId(HudlContentType type, String relatedId,
            String secondaryRelatedId) {
        this.type = type;
        this.relatedId = relatedId;
        this.secondaryRelatedId = secondaryRelatedId;
        localId = toFullString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HudlContentId && ((HudlContentId) other).localId
                .equals(localId);
    }

    @Override
    public int hashCode() {
        return localId.hashCode();
    }

    public String toFullString() {
        // Example: type Unknown, relatedId "12" and a null secondary id give "Unknown-12-null", so
        // a null part still takes part in the key.
        return String
                .format("%s-%s-%s", type.name(), relatedId, secondaryRelatedId);
    }

    public String toSimpleStringWithValueAsType() {
        // Uses the numeric type value, but for Unknown it substitutes getOrigValue unless that is
        // -1. Example: Unknown with getOrigValue 7 and relatedId "12" gives "7-12".
        int resultType = type.getValue();
        if (type.getValue() == HudlContentType.Unknown.getValue()) {
            if (type.getOrigValue() != -1) {
                resultType = type.getOrigValue();
            }
        }

        return String.format("%s-%s", resultType, relatedId);
    }

    public String toSimpleString() {
        return String.format("%s-%s", type.name(), relatedId);
    }

    @Override
    public String toString() {
        // The shorter form leaves out the secondary id, so two ids that differ only in it print
        // the same even though they are not equal.
        return toSimpleString();
    }

    public static class Columns {
        public static final String LOCAL_ID = "local_id";
        public static final String TYPE = "type";
        public static final String RELATED_ID = "related_id";
        public static final String SECONDARY_RELATED_ID = "secondary_related_id";
    }
}
