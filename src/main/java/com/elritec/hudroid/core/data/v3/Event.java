package com.elritec.hudroid.core.data.v3;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * The event (game or practice) a v3 video was recorded at. Videos keep only its id; the date is
 * filled when the event itself is loaded.
 */
@DatabaseTable(tableName = Event.TABLE_NAME)
public class Event extends DatabaseResource<Event, String> {
    public static final String TABLE_NAME = "event_v3";

    @DatabaseField(id = true, columnName = Columns.ID)
    private String id;

    @DatabaseField(columnName = Columns.DATE)
    private Date date;

    public String getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public static class Columns {
        public static final String ID = "id";
        public static final String DATE = "date";
    }
}
