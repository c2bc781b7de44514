package com.elritec.base.clients.local_storage.models.core;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "school")
public class School extends DatabaseResource<School, String> {
    public static class Columns {
        public static final String SCHOOL_ID = "school_id";
        public static final String NAME = "name";
        public static final String ABBREVIATED_NAME = "abbreviated_name";
        public static final String PRIMARY_COLOR = "primary_color";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
    }

    @DatabaseField(columnName = Columns.SCHOOL_ID, id = true, index = true)
    public String schoolId;

    @DatabaseField(columnName = Columns.NAME)
    public String name;

    @DatabaseField(columnName = Columns.ABBREVIATED_NAME)
    public String abbreviatedName;

    @DatabaseField(columnName = Columns.PRIMARY_COLOR)
    public String primaryColor;

    @DatabaseField(columnName = Columns.LATITUDE)
    public double latitude;

    @DatabaseField(columnName = Columns.LONGITUDE)
    public double longitude;
}
