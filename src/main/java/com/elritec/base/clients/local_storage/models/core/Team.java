/*
 * ORMLite entity and domain model for a team, keyed by teamId, with lookups derived from its
 * columns. The role column is a plain string checked against the Roles constants by hasRole and
 * its wrappers. The sport is resolved lazily from sportId, and feature access is checked against a
 * serialized list of privilege ids. Equality and hashing use teamId alone, so separately loaded
 * copies of one team compare equal.
 */
package com.elritec.base.clients.local_storage.models.core;

import com.elritec.base.clients.local_storage.models.video.SeasonCategory;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.platform.models.FeaturePrivilege;
import com.elritec.base.models.core.Sport;
import com.elritec.base.models.user.UserRole;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * This class doubles as a database table as well as a domain model object.
 */
@DatabaseTable
public class Team extends DatabaseResource<Team, String> {
    public static final String TABLE_NAME = "team";
    public static final String PACKAGE_PLATINUM = "Platinum";
    public static final String PACKAGE_GOLD = "Gold";
    public static final String PACKAGE_SILVER = "Silver";

    /**
     * These are the role strings as stored in the role column; hasRole compares them with exact,
     * case-sensitive equality.
     */
    public static class Roles {
        public static final String Participant = "Participant";
        public static final String Coach = "Coach";
        public static final String Administrator = "Administrator";
        public static final String Recruiter = "Recruiter";
        public static final String Insider = "Insider";
    }

    public static class Columns {
        public static final String TEAM_ID = "team_id";
        public static final String ARE_HIGHLIGHTS_PUBLIC = "are_highlights_public";
        public static final String CAN_ATHLETES_HEAR_AUDIO = "can_athletes_hear_audio";
        public static final String NAME = "name";
        public static final String ORDER = "order";
        public static final String SPORT_ID = "sport_id";
        public static final String SCHOOL_ID = "school_id";
        public static final String SCHOOL_NAME = "school_name";
        public static final String SCHOOL_NAME_ABBREVIATION = "school_name_abbreviation";
        public static final String SCHOOL_LATITUDE = "school_latitude";
        public static final String SCHOOL_LONGITUDE = "school_longitude";
        public static final String PACKAGE_TYPE = "package_type";
        public static final String SCHOOL_COLOR = "school_color";
        public static final String ROLE = "role";
        public static final String TEAM_LEVEL = "team_level";
        public static final String IS_EXCHANGE_ONLY = "exchange_only";
        public static final String IS_ELITE = "is_elite";
        public static final String IS_ON_HOLD = "on_hold";
        public static final String TEAM_PHOTO_URI = "team_photo_uri";
        public static final String TEAM_LOGO_URI = "team_logo_uri";
        public static final String PRIVILEGES = "privileges";

    }

    @DatabaseField(columnName = Columns.TEAM_ID, id = true, index = true)
    public String teamId;

    @DatabaseField(columnName = Columns.ARE_HIGHLIGHTS_PUBLIC)
    public boolean areHighlightsPublic;

    @DatabaseField(columnName = Columns.NAME)
    public String name;

    @DatabaseField(columnName = Columns.ORDER)
    public int order;

    @DatabaseField(columnName = Columns.SPORT_ID)
    public long sportId;

    @DatabaseField(columnName = Columns.SCHOOL_ID)
    public String schoolId;

    @DatabaseField(columnName = Columns.SCHOOL_NAME)
    public String schoolName;

    @DatabaseField(columnName = Columns.SCHOOL_NAME_ABBREVIATION)
    public String schoolNameAbbreviated;

    @DatabaseField(columnName = Columns.SCHOOL_LATITUDE)
    public double schoolLatitude;

    @DatabaseField(columnName = Columns.SCHOOL_LONGITUDE)
    public double schoolLongitude;

    @DatabaseField(columnName = Columns.ROLE)
    public String role;

    @DatabaseField(columnName = Columns.TEAM_LEVEL)
    public String teamLevel;

    @DatabaseField(columnName = Columns.CAN_ATHLETES_HEAR_AUDIO)
    public boolean canAthletesHearAudio;

    /**
     * DataType.SERIALIZABLE stores the whole list as one serialized value, so it cannot be queried
     * by element; null means no privileges were stored.
     */
    @DatabaseField(columnName = Columns.PRIVILEGES, dataType = DataType.SERIALIZABLE)
    public ArrayList<Long> privileges;

    @DatabaseField(columnName = Columns.TEAM_LOGO_URI)
    public String teamLogoUri;

    @DatabaseField(columnName = Columns.TEAM_PHOTO_URI)
    public String teamPhotoUri;

    /**
     * This field is not annotated, so ORMLite neither stores nor loads it; the same holds for
     * seasons, seasonCategories and sport.
     */
    public School school;

    /**
     * ORMLite fills this from the Season rows whose team column points to this team; the plain
     * seasons list below is a separate field that this class never fills.
     */
    @ForeignCollectionField
    public ForeignCollection<Season> seasonCollection;

    @ForeignCollectionField
    public ForeignCollection<SeasonCategory> seasonCategoriesCollection;

    public List<Season> seasons;
    public List<SeasonCategory> seasonCategories;

    /**
     * Cache for getSport, set only when sportId matches a Sport value.
     */
    private Sport sport;

    public String getRole() {
        return role;
    }

    /**
     * Scans Sport.values() on the first call and caches any match. If nothing matches, it returns
     * FOOTBALL without caching it, so every call scans again. For example, a sportId with no
     * matching Sport yields FOOTBALL each time.
     */
    public Sport getSport() {
        if (sport != null) {
            return sport;
        }

        for (Sport s : Sport.values()) {
            if (s.sportId == sportId) {
                sport = s;
                return s;
            }
        }

        return Sport.FOOTBALL;
    }

    public int getSportDrawableResource() {
        Sport s = getSport();
        return s.sportDrawableResource;
    }

    public UserRole getUserRole() {
        return UserRole.getInstance(role);
    }

    /**
     * Returns true if role equals any of the arguments. A null role or an empty argument list
     * gives false; for example, role "Coach" checked against (Coach, Administrator) returns true
     * at the first argument.
     */
    public boolean hasRole(String... roles) {
        for (String r : roles) {
            if (r.equals(role)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCoachOrAdmin() {
        return hasRole(Roles.Coach, Roles.Administrator);
    }

    public boolean isAthlete() {
        return hasRole(Roles.Participant);
    }

    /**
     * A null privileges list means no privileges, so this returns false instead of throwing.
     */
    public boolean hasPrivilege(FeaturePrivilege privilege) {
        if (privileges == null) {
            return false;
        } else {
            return privileges.contains(privilege.getId());
        }
    }

    /**
     * Uses only teamId, to match equals; a null teamId gives 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((teamId == null) ? 0 : teamId.hashCode());
        return result;
    }

    /**
     * Two Teams are equal when their teamIds are both null or equal, whatever their other fields
     * hold; because instanceof is used, a subclass instance can equal a Team.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Team))
            return false;
        Team other = (Team) obj;
        if (teamId == null) {
            if (other.teamId != null)
                return false;
        } else if (!teamId.equals(other.teamId))
            return false;
        return true;
    }
}
