/*
 * A timed play within an event, stored in its own table and linked to its Event by the event_id
 * foreign key. Event loads its marks as a foreign collection and reads type, markTimeMs and isHome
 * to compute scores and periods.
 */
package com.elritec.hudroid.core.models.apiv2.leroy;

import com.elritec.hudroid.core.database.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Mark extends DatabaseResource<Mark, String> {
    public static class Columns {
        public static final String MARK_ID = "mark_id";
        public static final String EVENT_ID = "event_id";
        public static final String PLAYER = "player";
        public static final String TYPE = "type";
        public static final String START_TIME_MS = "start_time_ms";
        public static final String MARK_TIME_MS = "mark_time_ms";
        public static final String END_TIME_MS = "end_time_ms";
        public static final String IS_HOME = "is_home";
    }

    // IMPORTANT: this field serves as a foreign key. The tag annotation is referencing "event_id"
    // which is the column name on the Event table.
    @DatabaseField(columnName = Columns.EVENT_ID, foreign = true)
    public Event event;
    /**
     * Primary key; equals and hashCode depend only on it.
     */
    @DatabaseField(columnName = Columns.MARK_ID, id = true)
    public String markId;
    @DatabaseField(columnName = Columns.PLAYER)
    public String player;
    /**
     * Matched as exact strings against the Event scoring types and the period-end names in
     * Event.getPeriodMarks.
     */
    @DatabaseField(columnName = Columns.TYPE)
    public String type;
    @DatabaseField(columnName = Columns.START_TIME_MS)
    public int startTimeMs;
    /**
     * In milliseconds; Event sorts scoring marks and places period ends by this value, not by
     * startTimeMs or endTimeMs.
     */
    @DatabaseField(columnName = Columns.MARK_TIME_MS)
    public int markTimeMs;
    @DatabaseField(columnName = Columns.END_TIME_MS)
    public int endTimeMs;
    /**
     * Chooses which side getScoreAtTime credits; false adds to the away total.
     */
    @DatabaseField(columnName = Columns.IS_HOME)
    public boolean isHome;

    /**
     * Marks are equal when their markId strings match.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Mark)
            return markId.equals(((Mark)o).markId);
        else
            return false;
    }

    @Override
    public int hashCode() {
        return markId != null ? markId.hashCode() : 0;
    }
}
