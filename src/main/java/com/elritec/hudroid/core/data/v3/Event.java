package com.elritec.hudroid.core.data.v3;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * The event (game, practice, ...) a V3 video belongs to: its id and date, as the video fetch
 * returns them. Video keeps it as a foreign field.
 */
@DatabaseTable(tableName = Event.TABLE_NAME)
public class Event extends DatabaseResource<Event, String> {
    public static final String TABLE_NAME = "event_v3";

    @DatabaseField(id = true, index = true)
    private String id;

    @DatabaseField(columnName = Columns.DATE)
    private Date date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public static class Columns {
        static final String DATE = "date";
    }
}
