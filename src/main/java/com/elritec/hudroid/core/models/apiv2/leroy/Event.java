/*
 * A game record persisted through OrmLite with EventDao, whose timed play marks are loaded eagerly
 * as a foreign collection. From those marks it derives, lazily and once, a time-sorted list of
 * scoring marks used by getScoreAtTime, and a list of periods with start, end and duration built
 * by getPeriodMarks. ISO 8601 date strings are parsed on first access and kept in private cache
 * fields. Team, video and match details are serialized into single columns, while the annotation,
 * bookmark, whistle, unmatched mark and video segment lists have no column mapping.
 */
package com.elritec.hudroid.core.models.apiv2.leroy;

import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.core.database.daos.EventDao;
import com.elritec.hudroid.core.models.apiv2.leroy.enums.EventStatus;
import com.elritec.hudroid.core.utilities.FormatUtility;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@DatabaseTable(daoClass = EventDao.class)
public class Event extends DatabaseResource<Event, String> {
    /**
     * Mark type strings that count toward the score; getScoringMarks and getScoreAtTime match
     * Mark.type against these exactly.
     */
    public static final String TYPE_SCORE_ADJ_POS = "ScoreAdjPos";
    public static final String TYPE_SCORE_ADJ_NEG = "ScoreAdjNeg";
    public static final String TYPE_FT_MAKE = "FtMake";
    public static final String TYPE_TWO_POINT_MAKE = "TwoPtMake";
    public static final String TYPE_THREE_POINT_MAKE = "ThreePtMake";

    /**
     * Column names used by the field annotations below.
     */
    public static class Columns {
        public static final String EVENT_ID = "event_id";
        public static final String TEAM_ID = "team_id";
        public static final String COMPANION_TEAM_ID = "companion_team_id";
        public static final String COMPANION_CUTUP_ID = "companion_cutup_id";
        public static final String SEASON_ID = "season_id";
        public static final String CREATOR_USER_ID = "creator_user_id";
        public static final String NAME = "name";
        public static final String TYPE = "type";
        public static final String STATUS = "status";
        public static final String DATE_PLAYED = "date_played";
        public static final String DATE_UPLOADED = "date_uploaded";
        public static final String DATE_UPDATED = "date_updated";
        public static final String HOME_TEAM = "home_team";
        public static final String AWAY_TEAM = "away_team";
        public static final String TEAM1 = "team1";
        public static final String TEAM2 = "team2";
        public static final String VIDEO = "video";
        public static final String MATCH_INFORMATION = "match_information";
        public static final String MOBILE_START_DATE = "mobile_start_date";
        public static final String LOCAL_SWIFT_PATH = "local_swift_path";
        public static final String IS_DELETED = "is_deleted";
        public static final String GAME_ID = "game_id";
        public static final String MARKS = "marks";
    }

    /**
     * Primary key; equals and hashCode compare only this value.
     */
    @DatabaseField(columnName = Columns.EVENT_ID, id = true)
    public String eventId;
    @DatabaseField(columnName = Columns.TEAM_ID)
    public String teamId;
    @DatabaseField(columnName = Columns.COMPANION_TEAM_ID)
    public String companionTeamId;
    @DatabaseField(columnName = Columns.COMPANION_CUTUP_ID)
    public String companionCutupId;
    @DatabaseField(columnName = Columns.SEASON_ID)
    public String seasonId;
    @DatabaseField(columnName = Columns.CREATOR_USER_ID)
    public String creatorUserId;
    @DatabaseField(columnName = Columns.NAME)
    public String name;
    @DatabaseField(columnName = Columns.TYPE)
    public String type;
    @DatabaseField(columnName = Columns.GAME_ID)
    public String gameId;
    @DatabaseField(columnName = Columns.STATUS)
    public EventStatus status;
    @DatabaseField(columnName = Columns.DATE_PLAYED)
    public String datePlayed;
    @DatabaseField(columnName = Columns.DATE_UPLOADED)
    public String dateUploaded;
    @DatabaseField(columnName = Columns.DATE_UPDATED)
    public String dateUpdated;
    @DatabaseField(columnName = Columns.MOBILE_START_DATE)
    public String mobileStartDate;
    /**
     * Serialized into a single column, so EventTeam must stay Serializable; the same holds for the
     * other SERIALIZABLE fields below.
     */
    @DatabaseField(columnName = Columns.HOME_TEAM, dataType = DataType.SERIALIZABLE)
    public EventTeam homeTeam;
    @DatabaseField(columnName = Columns.AWAY_TEAM, dataType = DataType.SERIALIZABLE)
    public EventTeam awayTeam;
    @DatabaseField(columnName = Columns.TEAM1, dataType = DataType.SERIALIZABLE)
    public EventTeam team1;
    @DatabaseField(columnName = Columns.TEAM2, dataType = DataType.SERIALIZABLE)
    public EventTeam team2;
    @DatabaseField(columnName = Columns.VIDEO, dataType = DataType.SERIALIZABLE)
    public EventVideo video;
    @DatabaseField(columnName = Columns.MATCH_INFORMATION, dataType = DataType.SERIALIZABLE)
    public MatchInformation matchInformation;
    @DatabaseField(columnName = Columns.LOCAL_SWIFT_PATH)
    public String localSwiftPath;
    @DatabaseField(columnName = Columns.IS_DELETED)
    public boolean isDeleted;
    /**
     * Loaded eagerly with the event, so it is filled when the event is read; getPeriodMarks and
     * getScoringMarks both read from it.
     */
    @ForeignCollectionField(columnName = Columns.MARKS, eager = true)
    public Collection<Mark> marks;

    /**
     * These lists carry no database annotation, so they are not stored in the events table.
     */
    public List<Note> annotations;
    public List<Bookmark> bookmarks;
    public List<Whistle> mobileWhistles;
    public List<Mark> unmatchedMarks;
    public List<VideoSegment> videoSegments;

    /**
     * Filled by getScoringMarks on its first call and returned as is on later calls.
     */
    private List<Mark> mScoringMarks;

    /**
     * Home and away totals returned by getScoreAtTime.
     */
    public static class EventScore {
        public int homeTeamScore;
        public int awayTeamScore;

        public EventScore(int home, int away) {
            homeTeamScore = home;
            awayTeamScore = away;
        }
    }

    /**
     * One period of play; the constructor sets only name and endTimeMs, and getPeriodMarks fills
     * ordinal, startTimeMs and durationMs after sorting.
     */
    public static class PeriodMark implements Comparable {
        public int ordinal;
        public String name;
        public int endTimeMs;
        public int startTimeMs;
        public int durationMs;

        public PeriodMark(String name, int endMs) {
            this.name = name;
            endTimeMs = endMs;
        }

        /**
         * Orders by end time, then by name when end times match; anything that is not a PeriodMark
         * sorts before this one.
         */
        @Override
        public int compareTo(Object o) {
            if (o == null || !(o instanceof PeriodMark))
                return 1;

            PeriodMark pm = (PeriodMark)o;

            if (endTimeMs < pm.endTimeMs)
                return -1;
            else if (endTimeMs > pm.endTimeMs)
                return 1;
            else
                return name.compareTo(pm.name);
        }
    }
    /**
     * Filled by getPeriodMarks on its first call and returned as is on later calls.
     */
    private List<PeriodMark> mPeriodMarks;

    private Date _cachedDatePlayed;
    private Date _cachedDateUploaded;
    private Date _cachedMobileStartDate;
    private Date _cachedDateUpdated;

    /**
     * Parses datePlayed on first call and keeps the Date; the other date getters follow the same
     * pattern.
     */
    public Date getDatePlayed() {
        if (_cachedDatePlayed == null)
            _cachedDatePlayed = FormatUtility.iso8601StringToDate(datePlayed);
        return _cachedDatePlayed;
    }

    public Date getDateUploaded() {
        if (_cachedDateUploaded == null)
            _cachedDateUploaded = FormatUtility.iso8601StringToDate(dateUploaded);
        return  _cachedDateUploaded;
    }

    public Date getMobileStartDate() {
        if (_cachedMobileStartDate == null)
            _cachedMobileStartDate = FormatUtility.iso8601StringToDate(mobileStartDate);
        return _cachedMobileStartDate;
    }

    public Date getDateUpdated() {
        if (_cachedDateUpdated == null)
            _cachedDateUpdated = FormatUtility.iso8601StringToDate(dateUpdated);
        return _cachedDateUpdated;
    }

    /**
     * Sums scoring marks strictly before currentTimeMs into the home or away total according to
     * Mark.isHome. The loop stops at the first mark at or after that time, which works only
     * because getScoringMarks returns marks sorted by markTimeMs. Example: a home TwoPtMake at
     * 1000, an away ThreePtMake at 2000 and a home FtMake at 3000, with currentTimeMs 3000, give
     * home 2 and away 3, since the free throw at 3000 is excluded.
     */
    public EventScore getScoreAtTime(int currentTimeMs) {
        int homeScore = 0;
        int awayScore = 0;

        for (Mark m : getScoringMarks()) {
            if (m.markTimeMs >= currentTimeMs)
                break;

            int scoreValue = 0;
            // Adjustments move the score by one point either way; a type outside these cases would
            // add zero, though getScoringMarks admits only these five.
            switch (m.type) {
                case Event.TYPE_SCORE_ADJ_POS:
                    scoreValue = 1;
                    break;
                case Event.TYPE_SCORE_ADJ_NEG:
                    scoreValue = -1;
                    break;
                case Event.TYPE_FT_MAKE:
                    scoreValue = 1;
                    break;
                case Event.TYPE_TWO_POINT_MAKE:
                    scoreValue = 2;
                    break;
                case Event.TYPE_THREE_POINT_MAKE:
                    scoreValue = 3;
                    break;
            }

            if (m.isHome)
                homeScore += scoreValue;
            else
                awayScore += scoreValue;
        }

        return new EventScore(homeScore, awayScore);
    }

    /**
     * Builds periods from end-of-period marks: quarter and half ends map to numbered names and
     * overtime to OT, so EndHalfOne and EndQuarterOne both give period 1.
     */
    public List<PeriodMark> getPeriodMarks() {
        if (mPeriodMarks != null)
            return mPeriodMarks;

        mPeriodMarks = new ArrayList<>();

        if (marks != null) {
            for (Mark m : marks) {
                switch (m.type) {
                    case "EndQuarterOne":
                        mPeriodMarks.add(new PeriodMark("1", m.markTimeMs));
                        break;
                    case "EndQuarterTwo":
                        mPeriodMarks.add(new PeriodMark("2", m.markTimeMs));
                        break;
                    case "EndQuarterThree":
                        mPeriodMarks.add(new PeriodMark("3", m.markTimeMs));
                        break;
                    case "EndQuarterFour":
                        mPeriodMarks.add(new PeriodMark("4", m.markTimeMs));
                        break;
                    case "EndHalfOne":
                        mPeriodMarks.add(new PeriodMark("1", m.markTimeMs));
                        break;
                    case "EndHalfTwo":
                        mPeriodMarks.add(new PeriodMark("2", m.markTimeMs));
                        break;
                    case "EndOverTime":
                        mPeriodMarks.add(new PeriodMark("OT", m.markTimeMs));
                        break;
                }
            }
        }

        // With no period-end marks, the whole video becomes period 1, ending at video.durationMs.
        if (mPeriodMarks.size() == 0)
            mPeriodMarks.add(new PeriodMark("1", video.durationMs));

        // Sorting by end time must come before taking the last entry and before start times are
        // chained below.
        Collections.sort(mPeriodMarks);

        // Add a trailing period if the video or any mark runs past the last period end
        PeriodMark lastMark = mPeriodMarks.get(mPeriodMarks.size() - 1);
        // The end of play is the latest of the last period end, the video length and every mark
        // time.
        int endMs = Math.max(lastMark.endTimeMs, video.durationMs);
        if (marks != null) {
            for (Mark m : marks)
                endMs = Math.max(endMs, m.markTimeMs);
        }

        // The trailing period takes the name after the last one: 1 to 2 and so on up to 4 to OT,
        // OT stays OT, and any other name gives a dash. Example: quarter one and two ends at
        // 600000 and 1200000 with a 1500000 ms video add period 3 ending at 1500000.
        if (endMs > lastMark.endTimeMs) {
            String name;
            switch (lastMark.name) {
                case "1":
                    name = "2";
                    break;
                case "2":
                    name = "3";
                    break;
                case "3":
                    name = "4";
                    break;
                case "4":
                    name = "OT";
                    break;
                case "OT":
                    name = "OT";
                    break;
                default:
                    name = "-";
                    break;
            }
            mPeriodMarks.add(new PeriodMark(name, endMs));
        }

        // Chains each period to start where the previous one ended, the first at 0. In the example
        // above, starts are 0, 600000 and 1200000, durations 600000, 600000 and 300000, and
        // ordinals 0, 1 and 2.
        for (int i = 0; i < mPeriodMarks.size(); i++) {
            PeriodMark period = mPeriodMarks.get(i);
            period.startTimeMs = i == 0 ? 0 : mPeriodMarks.get(i - 1).endTimeMs;
            period.durationMs = period.endTimeMs - period.startTimeMs;
            period.ordinal = i;
        }

        return mPeriodMarks;
    }

    /**
     * Keeps only marks of the five scoring types and sorts them by markTimeMs ascending; when
     * marks is null, an empty list is cached and returned.
     */
    public List<Mark> getScoringMarks() {
        if (mScoringMarks != null)
            return mScoringMarks;

        mScoringMarks = new ArrayList<>();

        if (marks == null)
            return mScoringMarks;

        for (Mark m : marks) {
            switch (m.type) {
                case Event.TYPE_SCORE_ADJ_POS:
                case Event.TYPE_SCORE_ADJ_NEG:
                case Event.TYPE_FT_MAKE:
                case Event.TYPE_TWO_POINT_MAKE:
                case Event.TYPE_THREE_POINT_MAKE:
                    mScoringMarks.add(m);
                    break;
            }
        }

        Collections.sort(mScoringMarks, new Comparator<Mark>() {
            @Override
            public int compare(Mark lhs, Mark rhs) {
                return Integer.valueOf(lhs.markTimeMs).compareTo(rhs.markTimeMs);
            }});

        return mScoringMarks;
    }

    /**
     * Two events are equal when their eventId strings are equal, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Event)
            return eventId.equals(((Event)o).eventId);
        else
            return false;
    }

    /**
     * Matches equals by hashing only eventId; a null eventId hashes to 0.
     */
    @Override
    public int hashCode() {
        return eventId != null ? eventId.hashCode() : 0;
    }
}
