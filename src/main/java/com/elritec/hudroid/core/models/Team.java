/*
 * Stores a team row through ORMLite and adds lookups on top of it: a Sport resolved from the
 * stored numeric id, role and privilege checks, photo and logo fallbacks, a same-day game search
 * and a static cache keyed by team id. findById fills that cache one team at a time from the DAO.
 * updateTeamsCache and clearTeamCache replace or empty the same map. The flat school columns hold
 * values that TeamList copies from the unstored school field. The Sport enum and the Roles and
 * Columns constants supply the values these methods compare against, and equality and hashing
 * depend on teamId alone.
 */
package com.elritec.hudroid.core.models;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elritec.base.clients.local_storage.models.core.School;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.video.models.SeasonCategory;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Models
 */
@DatabaseTable
public class Team extends DatabaseResource<Team, String>
{
    // Packages
    public static final String PACKAGE_GOLD = "Gold";
    public static final String PACKAGE_SILVER = "Silver";
    public static final String PACKAGE_PLATINUM = "Platinum";

    public static final String TABLE_NAME = "team";
    @DatabaseField(columnName = Team.Columns.NAME)
    public String name;
    /**
     * Primary key of the row; findById, the cache map, equals and hashCode all key on this value.
     */
    @DatabaseField(columnName = Team.Columns.TEAM_ID, id = true, index = true)
    public String teamId;
    /**
     * Resolved to a Sport by getSport, where any id outside 1 to 22 gives FOOTBALL.
     */
    @DatabaseField(columnName = Team.Columns.SPORT_ID)
    public long sportId;
    @DatabaseField(columnName = Team.Columns.TEAM_LOGO_URI, canBeNull = true)
    public String teamLogoUri;
    @DatabaseField(columnName = Team.Columns.TEAM_PHOTO_URI, canBeNull = true)
    public String teamPhotoUri;
    @DatabaseField(columnName = Team.Columns.IS_ON_HOLD, canBeNull = true)
    public boolean isOnHold;
    @DatabaseField(columnName = Team.Columns.CAN_ATHLETES_HEAR_AUDIO, canBeNull = true)
    public boolean canAthletesHearAudio;
    @DatabaseField(columnName = Team.Columns.ARE_HIGHLIGHTS_PUBLIC, canBeNull = true)
    public boolean areHighlightsPublic;
    @DatabaseField(columnName = Team.Columns.IS_ELITE)
    public boolean isElite;
    @DatabaseField(columnName = Team.Columns.IS_EXCHANGE_ONLY)
    public boolean isExchangeOnly;

    /**
     * The plain lists carry no DatabaseField annotation, so they are not stored in this table; the
     * ForeignCollectionField collections are filled by ORMLite from rows in other tables that
     * point back at this team.
     */
    public List<Season> seasons;
    @ForeignCollectionField
    public ForeignCollection<Season> seasonCollection;
    public List<SeasonCategory> seasonCategories;
    @ForeignCollectionField
    public ForeignCollection<SeasonCategory> seasonCategoriesCollection;

    @DatabaseField(columnName = Team.Columns.ROLE)
    public String role;

    /**
     * Stored serialized in a single column; hasPrivilege treats a null list as having no
     * privileges at all.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = Team.Columns.PRIVILEGES)
    public ArrayList<Long> privileges;

    @DatabaseField(columnName = Team.Columns.ORDER)
    public int order;

    @DatabaseField(columnName = Team.Columns.SCHOOL_NAME)
    public String schoolName;
    @DatabaseField(columnName = Team.Columns.SCHOOL_ID)
    public String schoolId;
    @DatabaseField(columnName = Team.Columns.SCHOOL_COLOR)
    public String schoolColor;
    @DatabaseField(columnName = Team.Columns.SCHOOL_NAME_ABBREVIATION)
    public String schoolNameAbbreviated;
    @DatabaseField(columnName = Team.Columns.SCHOOL_LATITUDE)
    public double schoolLatitude;
    @DatabaseField(columnName = Team.Columns.SCHOOL_LONGITUDE)
    public double schoolLongitude;

    /**
     * Gson reads this from the JSON key "package", while the database column is package_type.
     */
    @SerializedName("package")
    @DatabaseField(columnName = Team.Columns.PACKAGE_TYPE)
    public String packageType;

    /**
     * Not stored; TeamList.removeInvalidTeams copies its name, id, primary color, abbreviation and
     * coordinates into the school columns above.
     */
    public School school;

    public static AsyncRuntimeExceptionDao<Team, String> getDao()
    {
        return DatabaseManager.getDao(Team.class, String.class);
    }

    /*
     * Utility methods - not db properties.
     */
    private Sport sport;

    /**
     * A null or empty list gives false; otherwise the result is true only when every team is on
     * hold, so [on hold, not on hold] returns false at the second team.
     */
    public static boolean allTeamsOnHold(List<Team> teams)
    {
        if(teams == null || 0 == teams.size())
        {
            return false;
        }
        for (Team team : teams)
        {
            if (!team.isOnHold)
            {
                return false;
            }
        }
        return true;
    }

    public Sport getSport()
    {
        if (sport != null)
        {
            return sport;
        }

        // Linear scan over the enum; a match is memoized, but the FOOTBALL default is not, so an
        // unknown id scans again on every call.
        for (Sport sport : Sport.values())
        {
            if (sport.sportId == sportId)
            {
                this.sport = sport;
                return sport;
            }
        }

        // Default to football when the sport id is unknown.
        return Sport.FOOTBALL;
    }

    public int getSportDrawableResource()
    {
        return getSport().sportDrawableResource;
    }

    public boolean hasPrivilege(long privilegeId)
    {
        if (privileges == null)
        {
            return false;
        }

        // The long argument is boxed to Long, so contains matches by value, for example 59L
        // against a stored 59.
        return privileges.contains(privilegeId);
    }

    /**
     * True when any argument equals the stored role; a null stored role or an empty argument list
     * gives false.
     */
    public boolean hasRole(String... roles)
    {
        for (String role : roles)
        {
            if (role.equals(this.role))
            {
                return true;
            }
        }

        return false;
    }

    public String getRole()
    {
        return role;
    }

    public boolean isCoachOrAdmin()
    {
        return hasRole(Roles.Coach, Roles.Administrator);
    }

    public boolean isAthlete()
    {
        return hasRole(Roles.Participant);
    }

    public String getTeamPhoto()
    {
        // Prefers the photo and falls back to the logo; getTeamLogo does the reverse, and when
        // both are empty the other field is returned as it is, possibly null.
        return !TextUtils.isEmpty(teamPhotoUri) ? teamPhotoUri : teamLogoUri;
    }

    public String getTeamLogo()
    {
        return !TextUtils.isEmpty(teamLogoUri) ? teamLogoUri : teamPhotoUri;
    }

    /**
     * Returns the first of the team's games that falls on the same calendar day as date, or null;
     * a game at 08:00 matches a date at 22:00 of the same day, and games without a date are
     * skipped.
     */
    public Game isGameDay(Date date)
    {
        List<Game> teamGames = Game.fetchFromDbSync(teamId);

        // A default GregorianCalendar uses the device time zone, so day-of-year and year are
        // compared in local time.
        GregorianCalendar currentDay = new GregorianCalendar();
        currentDay.setTime(date);

        for (Game game : teamGames)
        {
            GregorianCalendar day = new GregorianCalendar();

            if (game.getDate() == null)
            {
                continue;
            }

            day.setTime(game.getDate());

            if((currentDay.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) && (currentDay.get(Calendar.YEAR) == day.get(Calendar.YEAR)))
            {
                return game;
            }
        }

        return null;
    }

    /**
     * A null or empty id returns null without a query; on a miss the DAO is queried and only a
     * non-null result is cached, so an unknown id reaches the database on every call.
     */
    public static Team findById(String teamId)
    {
        if (StringUtils.isEmpty(teamId))
        {
            return null;
        }

        if (!mTeamCache.containsKey(teamId))
        {
            Team team = Team.getDao().queryForId(teamId);

            if (team != null) mTeamCache.put(teamId, team);

            return team;
        }

        return mTeamCache.get(teamId);
    }

    /**
     * Static map shared by findById, clearTeamCache and updateTeamsCache, keyed by teamId.
     */
    private static Map<String, Team> mTeamCache = new HashMap<String, Team>();
    public static void clearTeamCache()
    {
        mTeamCache.clear();
    }

    /**
     * Replaces the whole cache with the given teams; if two share a teamId, the later one wins.
     */
    public static void updateTeamsCache(List<Team> allTeams)
    {
        clearTeamCache();

        for (Team team : allTeams)
        {
            mTeamCache.put(team.teamId, team);
        }
    }

    @NonNull
    public String getPrimaryColorString()
    {
        // Never null: an empty schoolColor falls back to the fixed string "232A31", the same value
        // TeamList gives exchange-only teams.
        return StringUtils.isNotEmpty(schoolColor) ? schoolColor : "232A31";
    }

    @Override
    public int hashCode()
    {
        // Built from teamId only, to stay consistent with equals; a null id hashes to 31.
        return 31 + (teamId == null ? 0 : teamId.hashCode());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof Team))
        {
            return false;
        }

        // Two teams are equal when their teamIds are equal, including when both are null; no other
        // field is compared.
        Team other = (Team) obj;
        if (teamId == null)
        {
            if (other.teamId != null)
            {
                return false;
            }
        }
        else if (!teamId.equals(other.teamId))
        {
            return false;
        }

        return true;
    }

    /*
     * Sub classes
     */
    public static class Columns
    {
        /**
         * Column names used by the DatabaseField annotations above; some differ from the field
         * names, such as isOnHold stored in on_hold.
         */
        public static final String NAME = "name";
        public static final String TEAM_ID = "team_id";
        public static final String SPORT_ID = "sport_id";
        public static final String TEAM_LOGO_URI = "team_logo_uri";
        public static final String TEAM_PHOTO_URI = "team_photo_uri";
        public static final String IS_ON_HOLD = "on_hold";
        public static final String IS_EXCHANGE_ONLY = "exchange_only";

        public static final String ROLE = "role";
        public static final String PRIVILEGES = "privileges";
        public static final String ORDER = "order";
        public static final String SCHOOL_COLOR = "school_color";
        public static final String SCHOOL_NAME = "school_name";
        public static final String SCHOOL_ID = "school_id";
        public static final String SCHOOL_NAME_ABBREVIATION = "school_name_abbreviation";
        public static final String SCHOOL_LATITUDE = "school_latitude";
        public static final String SCHOOL_LONGITUDE = "school_longitude";
        public static final String CAN_ATHLETES_HEAR_AUDIO = "can_athletes_hear_audio";
        public static final String ARE_HIGHLIGHTS_PUBLIC = "are_highlights_public";
        public static final String PACKAGE_TYPE = "package_type";
        public static final String IS_ELITE = "is_elite";
    }

    /**
     * Each sportId, from 1 to 22, is matched against Team.sportId; CROSS_COUNTRY shares the
     * TRACK_AND_FIELD drawable, and PERFORMING_ARTS shares the DANCE_AND_DRILL drawable.
     */
    public enum Sport
    {
        // @formatter:off
        FOOTBALL (1, R.drawable.icon_sport_football),
        BASKETBALL (2, R.drawable.icon_sport_basketball),
        WRESTLING (3, R.drawable.icon_sport_wrestling),
        VOLLEYBALL (4, R.drawable.icon_sport_volleyball),
        BASEBALL (5, R.drawable.icon_sport_baseball),
        SOCCER(6, R.drawable.icon_sport_soccer),
        LACROSSE(7, R.drawable.icon_sport_lacrosse),
        GOLF(8, R.drawable.icon_sport_golf),
        GYMNASTICS(9, R.drawable.icon_sport_gymnastics),
        SOFTBALL(10, R.drawable.icon_sport_softball),
        SWIMMING_AND_DIVING(11, R.drawable.icon_sport_swimming),
        TRACK_AND_FIELD(12, R.drawable.icon_sport_trackandfield),
        ICE_HOCKEY(13, R.drawable.icon_sport_hockey),
        FIELD_HOCKEY(14, R.drawable.icon_sport_fieldhockey),
        WATER_POLO(15, R.drawable.icon_sport_waterpolo),
        CHEER_AND_SPIRIT(16, R.drawable.icon_sport_cheer),
        DANCE_AND_DRILL(17, R.drawable.icon_sport_dance),
        CRICKET(18, R.drawable.icon_sport_cricket),
        CROSS_COUNTRY(19, R.drawable.icon_sport_trackandfield),
        PERFORMING_ARTS(20, R.drawable.icon_sport_dance),
        RUGBY(21, R.drawable.icon_sport_rugby),
        TENNIS(22, R.drawable.icon_sport_tennis);
        // @formatter:on

        public final long sportId;
        public final int sportDrawableResource;

        Sport(long sportId, int sportDrawableResource)
        {
            this.sportId = sportId;
            this.sportDrawableResource = sportDrawableResource;
        }

        public String friendlyName()
        {
            String s = this.name();
            // Keeps the first character and lowercases the rest, leaving underscores in place:
            // GOLF gives "Golf" and ICE_HOCKEY gives "Ice_hockey".
            return s.substring(0, 1) + s.substring(1).toLowerCase();
        }
    }

    /**
     * Values compared against Team.role by hasRole, isCoachOrAdmin, isAthlete and the User name
     * helpers.
     */
    public static class Roles
    {
        public static final String Insider = "Insider";
        public static final String Participant = "Participant";
        public static final String Coach = "Coach";
        public static final String Administrator = "Administrator";
        public static final String Recruiter = "Recruiter";
    }
}
