/*
 * Stores a signed-in user's identity, token and choice of current team, and derives team-based
 * answers from a teams list that is not saved with the row. ensureTeamsCache fills that list on
 * demand from UserManager.getAllTeams, guarded by teamsLock. getAllTeams, getCurrentTeam, isOnTeam
 * and hasMobileCaptureAnyTeam load the list first. getRoles, getPackages, getSports and
 * hasSportWithRole read it as it is and give empty results before it is loaded. getCurrentTeam can
 * change currentTeamId and save it, so the name helpers that call it can write too.
 */
package com.elritec.hudroid.core.models;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.collect.Sets;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.core.database.UserManager;
import com.elritec.hudroid.core.session.SessionManager;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@DatabaseTable
public class User extends DatabaseResource<User, String> {
    @DatabaseField(columnName = User.Columns.USER_ID, id = true, index = true)
    public String userId;

    @DatabaseField(columnName = Columns.TOKEN)
    public String token;

    @DatabaseField(columnName = Columns.USERNAME)
    public String username;

    /**
     * Id of the selected team; getCurrentTeam sets it to the first team's id when it is empty.
     */
    @DatabaseField(columnName = Columns.CURRENT_TEAM)
    public String currentTeamId;

    @DatabaseField(columnName = Columns.CURRENT_USER)
    public boolean isCurrentUser;

    // lock before accessing teams
    public final Object teamsLock = new Object();
    // use getCurrentTeam() or getAllTeams() to prevent NPEs
    public volatile List<Team> teams;

    @DatabaseField(columnName = Columns.FIRST_NAME)
    public String firstName;

    @DatabaseField(columnName = Columns.LAST_NAME)
    public String lastName;
    
    @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = Columns.PHOTO_URIS)
    public ArrayList<String> photoUris;

    /**
     * Neither this nor jerseyNumber is stored, but both take part in equals and hashCode.
     */
    public boolean isSysAdmin;

    public int jerseyNumber;

    /*
     * Simple accessors
     */
    public List<Team> getAllTeams() {
        ensureTeamsCache();

        return teams;
    }

    /**
     * Reads teams without loading them first; each distinct role appears once, and a null role
     * becomes a null element.
     */
    public Set<String> getRoles() {
        Set<String> roles = Sets.newHashSet();

        if (teams != null) {
            for (Team team : teams) {
                roles.add(team.getRole());
            }
        }

        return roles;
    }

    public Set<String> getPackages() {
        Set<String> packages = Sets.newHashSet();

        if (teams != null) {
            for (Team team : teams) {
                packages.add(team.packageType);
            }
        }

        return packages;
    }

    /**
     * Uses getSport, so teams with unknown sport ids are counted as FOOTBALL.
     */
    public Set<String> getSports() {
        Set<String> sports = Sets.newHashSet();

        if (teams != null) {
            for (Team team : teams) {
                sports.add(team.getSport().name());
            }
        }

        return sports;
    }

    /**
     * Both conditions must hold on the same team: a basketball Coach team plus a football
     * Participant team gives false for FOOTBALL with Coach.
     */
    public boolean hasSportWithRole(Team.Sport sport, String... roles) {
        if (teams == null) {
            return false;
        }

        for (Team team : teams) {
            if (sport.equals(team.getSport())
                    && team.hasRole(roles)) {
                return true;
            }
        }

        return false;
    }

    public Optional<Team> getCurrentTeam() {
        ensureTeamsCache();

        return getCurrentTeam(this.teams);
    }

    /**
     * An empty list gives absent; with no stored id the first team is chosen, its id recorded and
     * updateAsync called; a stored id that matches nothing returns teams[0] but leaves
     * currentTeamId unchanged.
     */
    public Optional<Team> getCurrentTeam(List<Team> teams) {
        if (teams == null || teams.size() == 0) {
            return Optional.absent();
        }

        if (TextUtils.isEmpty(currentTeamId)) {
            Team newCurrentTeam = teams.get(0);

            this.currentTeamId = newCurrentTeam.teamId;
            updateAsync();

            return Optional.of(newCurrentTeam);
        }

        // Otherwise find the team based on the current team ID.
        for (Team team : teams) {
            if (team.teamId.equals(currentTeamId)) {
                return Optional.of(team);
            }
        }

        // Couldn't find current team, fall back to the first one.
        return Optional.of(teams.get(0));
    }

    /**
     * Retrieves the team with the given id for this user.
     */
    public Optional<Team> getTeamWithId(String teamId) {
        // A null teamId never matches, because the comparison is team.teamId.equals(teamId), so it
        // returns absent.
        List<Team> teams = getAllTeams();
        if (teams == null || teams.size() == 0) {
            return Optional.absent();
        }

        for (Team team : teams) {
            if (team.teamId.equals(teamId)) {
                return Optional.of(team);
            }
        }

        return Optional.absent();
    }

    public boolean isOnTeam(String teamId) {
        ensureTeamsCache();

        for (Team team : teams) {
            if (team.teamId.equals(teamId)) {
                return true;
            }
        }

        return false;
    }

    /*
     * Convenience methods
     */

    public String getSmallestImage() {
        // Returns the first entry, while getLargestImage returns the last, so a list with one
        // entry gives the same URI from both.
        if (!hasImage()) {
            return null;
        } else {
            return photoUris.get(0);
        }
    }

    public String getLargestImage() {
        if (!hasImage()) {
            return null;
        } else {
            return photoUris.get(photoUris.size() - 1);
        }
    }

    public boolean hasImage() {
        return photoUris != null && photoUris.size() > 0;
    }

    public String getFullName() {
        return getFullName(true);
    }
    
    
    /**
     * Traces: first "Ann", no last name gives "Ann " with a trailing space; no first name, last
     * "Smith", current team role Administrator gives "Coach Smith"; both empty with includeCoach
     * false gives "".
     */
    public String getFullName(boolean includeCoach) {
        StringBuilder fullName = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            fullName.append(firstName);
            fullName.append(" ");
        } else if (includeCoach) {
            Optional<Team> currentTeam = getCurrentTeam();
            if (currentTeam.isPresent()
                    && currentTeam.get().hasRole(
                            Team.Roles.Coach,
                            Team.Roles.Administrator)) {
                fullName.append(Team.Roles.Coach);
                fullName.append(" ");
            }

        }

        if (!TextUtils.isEmpty(lastName)) {
            fullName.append(lastName);
        }

        return fullName.toString();
    }

    /**
     * This method tries to return the best single word name for the user. It
     * will try to return the user's first name first, if there is none. It will
     * try to return the user's role if they are an admin or coach. If that does
     * not exist it will try to return the user's last name. If that does not
     * exist as well it will return Athlete for participants. Otherwise it
     * returns an empty string.
     */
    public String getSingleWordName() {
        // Without a current team this returns "" even when names are set.
        Optional<Team> currentTeam = getCurrentTeam();
        if (currentTeam.isPresent()) {
            if (!TextUtils.isEmpty(firstName)) {
                return firstName;
            }
            if (currentTeam.get().hasRole(Team.Roles.Coach,
                    Team.Roles.Administrator)) {
                return Team.Roles.Coach;
            }
            if (!TextUtils.isEmpty(lastName)) {
                return lastName;
            }
            if (currentTeam.get().hasRole(Team.Roles.Participant)) {
                return "Athlete";
            }
        }

        return "";
    }

    public boolean hasMobileCaptureAnyTeam() {
        ensureTeamsCache();

        PackageManager packageManager = HudlApplication.getApplication().
                getPackageManager();

        // The camera check comes before the team scan, and a null PackageManager counts as having
        // no camera.
        boolean hasCamera = (packageManager != null) &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);

        if (!hasCamera) {
            return false;
        }

        // 59 is the mobile capture privilege
        for (Team team : teams) {
            if (team.hasPrivilege(59L)
                    && team.hasRole(Team.Roles.Administrator, Team.Roles.Coach)) {
                return true;
            }
        }
        return false;
    }

    /*
     * Private
     */

    private void ensureTeamsCache() {
        // Double-checked under teamsLock, with the volatile field publishing the result; an empty
        // list counts as not loaded, so a user with no teams queries UserManager on every call.
        if (teams == null || teams.isEmpty()) {
            synchronized (teamsLock) {
                if (teams == null || teams.isEmpty()) {
                    teams = UserManager.getAllTeams(this);
                }
            }
        }
    }

    public static AsyncRuntimeExceptionDao<User, String> getDao() {
        return DatabaseManager.getDao(User.class,
                String.class);
    }

    public static boolean isLoggedInAndValid() {
        // Delegates to the injected SessionManager; no User instance state is involved.
        return Injections.get(SessionManager.class).isLoggedInAndValid();
    }

    public boolean isOnEliteTeam() {
        List<Team> teams = getAllTeams();
        if (teams != null) {
            for (Team team : teams) {
                // Null entries in the list are skipped.
                if (team != null && team.isElite) {
                    return true;
                }
            }
        }

        return false;
    }

    /*
     * Model Requirements
     */

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares classes with getClass, so an instance of a subclass is never equal to a plain
        // User.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        User user = (User) obj;

        // teamsLock is a new object per instance and is left out of the comparison.
        return isCurrentUser == user.isCurrentUser
                && isSysAdmin == user.isSysAdmin
                && jerseyNumber == user.jerseyNumber &&
                Objects.equal(userId, user.userId) &&
                Objects.equal(token, user.token) &&
                Objects.equal(username, user.username) &&
                Objects.equal(currentTeamId, user.currentTeamId) &&
                Objects.equal(firstName, user.firstName) &&
                Objects.equal(lastName, user.lastName) &&
                Objects.equal(photoUris, user.photoUris) &&
                Objects.equal(teams, user.teams);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, leaving teamsLock out.
        return Objects.hashCode(userId, token, username, currentTeamId, isCurrentUser, firstName,
                lastName, photoUris, teams, isSysAdmin, jerseyNumber);
    }

    /**
     * Column names for the DatabaseField annotations; teams, isSysAdmin and jerseyNumber have no
     * column.
     */
    public static class Columns {
        public static final String USER_ID = "user_id";
        public static final String TOKEN = "token";
        public static final String USERNAME = "username";
        public static final String CURRENT_TEAM = "current_team";
        public static final String CURRENT_USER = "current_user";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String PHOTO_URIS = "photo_uris";
    }
}
