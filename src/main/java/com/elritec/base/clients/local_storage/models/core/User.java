/*
 * ORMLite entity and domain model for a user, keyed by userId, holding profile fields, the chosen
 * current team and the auth token. Teams are not columns. getAllTeams, isOnTeam and getCurrentTeam
 * fill the volatile teams list on demand from TeamService, while getRoles reads only what is
 * already cached. The auth token is stored encrypted in the token_secure column. The older
 * plaintext token column is the fallback when encryption or decryption fails, and the plaintext is
 * kept in memory after first use.
 */
package com.elritec.base.clients.local_storage.models.core;

import android.text.TextUtils;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.platform.services.TeamService;
import com.elritec.base.di.Injections;
import com.elritec.base.models.core.Sport;
import com.elritec.base.utilities.EncryptionUtils;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import com.google.common.base.Objects;
import com.google.common.base.Optional;

import com.google.common.collect.Sets;
import com.google.common.collect.ImmutableMap;

/**
 * This class doubles as a database table as well as a domain model object.
 */

@DatabaseTable
public class User extends DatabaseResource<User, String> {
    public static final String TABLE_NAME = "user";

    public static class Columns {
        public static final String USER_ID = "user_id";
        public static final String TOKEN = "token";
        public static final String TOKEN_SECURE = "token_secure";
        public static final String USERNAME = "username";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String PHOTO_URIS = "photo_uris";
        public static final String CURRENT_TEAM = "current_team";
        public static final String CURRENT_USER = "current_user";
        public static final String BACKDOORED_USER_ID = "backdoored_user_id";
    }

    @DatabaseField(columnName = Columns.USER_ID, id = true, index = true)
    public String userId;

    @DatabaseField(columnName = Columns.TOKEN)
    @Deprecated
    public String token;

    /**
     * Ciphertext from EncryptionUtils; apart from ORMLite loading, only setUnencryptedAuthToken
     * writes it in this class, and getAuthToken reads it.
     */
    @DatabaseField(columnName = Columns.TOKEN_SECURE)
    private String encryptedToken;

    @DatabaseField(columnName = Columns.USERNAME)
    public String username;

    @DatabaseField(columnName = Columns.CURRENT_TEAM)
    public String currentTeamId;

    @DatabaseField(columnName = Columns.CURRENT_USER)
    public boolean isCurrentUser;

    @DatabaseField(columnName = Columns.FIRST_NAME)
    public String firstName;

    @DatabaseField(columnName = Columns.LAST_NAME)
    public String lastName;

    @DatabaseField(columnName = Columns.PHOTO_URIS, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> photoUris;

    /**
     * Not a column; it is volatile so that the double-checked load in ensureTeamsCache makes the
     * assigned list visible to other threads.
     */
    public volatile List<Team> teams;

    private final Object teamsLock = new Object();

    /**
     * Neither field is annotated, so both are lost when the user is reloaded from the database.
     */
    public boolean isSysAdmin;
    public int jerseyNumber;

    @DatabaseField(columnName = Columns.BACKDOORED_USER_ID)
    public String backdooredUserId;

    public Optional<Team> getCurrentTeam() {
        ensureTeamsCache();

        return getCurrentTeam(teams);
    }

    /**
     * This method is provided for callers that have already fetched a list of teams and
     * want to determine which one is currently active for this user.
     *
     * @param userTeams The user's teams.
     * @return The user's current team.
     */
    public Optional<Team> getCurrentTeam(List<Team> userTeams) {
        // Null teams and football recruiting teams are dropped first, so neither can become the
        // current team.
        List<Team> teams = getValidTeams(userTeams);
        if (teams.isEmpty()) {
            return Optional.absent();
        }

        // With no stored choice, the first valid team becomes current and updateAsync is called.
        // For example, teams [recruiting R, B, C] with an empty currentTeamId give B, and
        // currentTeamId becomes B's id.
        if (TextUtils.isEmpty(currentTeamId)) {
            Team team = teams.get(0);
            currentTeamId = team.teamId;
            updateAsync();

            return Optional.of(team);
        }

        for (final Team team : teams) {
            if (team.teamId.equals(currentTeamId)) {
                return Optional.of(team);
            }
        }

        // A stored id that matches no valid team falls back to the first valid team without
        // changing currentTeamId.
        return Optional.of(teams.get(0));
    }

    /**
     * Double-checked locking on teamsLock means concurrent callers trigger a single TeamService
     * load. An empty list counts as not loaded, so a user with no teams queries TeamService on
     * every call.
     */
    private void ensureTeamsCache() {
        if (teams == null || teams.isEmpty()) {
            synchronized (teamsLock) {
                if (teams == null || teams.isEmpty()) {
                    TeamService teamService = Injections.get(TeamService.class);
                    teams = teamService.allUsersTeams(userId);
                }
            }
        }
    }

    private List<Team> getValidTeams(List<Team> tempoTeams) {
        if (tempoTeams == null) {
            return Collections.emptyList();
        }

        // Drop null teams and football recruiting teams
        List<Team> validTeams = new ArrayList<>(tempoTeams.size());
        for (Team t : tempoTeams) {
            boolean isInvalidTeam = t == null || t.sportId == Sport.FOOTBALL_RECRUITING.sportId;
            if (isInvalidTeam) {
                continue;
            }
            validTeams.add(t);
        }
        return validTeams;
    }

    private boolean hasImage() {
        return photoUris != null && !photoUris.isEmpty();
    }

    /**
     * Compares teams as well, so the same user with and without a loaded team list is unequal;
     * cachedAuthToken and the plaintext token are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        User user = (User) obj;
        return isCurrentUser == user.isCurrentUser &&
                isSysAdmin == user.isSysAdmin &&
                jerseyNumber == user.jerseyNumber &&
                Objects.equal(userId, user.userId) &&
                Objects.equal(encryptedToken, user.encryptedToken) &&
                Objects.equal(username, user.username) &&
                Objects.equal(currentTeamId, user.currentTeamId) &&
                Objects.equal(firstName, user.firstName) &&
                Objects.equal(lastName, user.lastName) &&
                Objects.equal(photoUris, user.photoUris) &&
                Objects.equal(teams, user.teams) &&
                Objects.equal(backdooredUserId, user.backdooredUserId);
    }

    /**
     * Hashes exactly the fields that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(userId, encryptedToken, username, currentTeamId, isCurrentUser,
                firstName, lastName, photoUris, teams, isSysAdmin, jerseyNumber,
                backdooredUserId);
    }

    /**
     * Gets a list of teams for this user, loading them through TeamService if the
     * cached list is not populated yet.
     */
    public List<Team> getAllTeams() {
        ensureTeamsCache();
        return teams;
    }

    /**
     * Matches by teamId against all teams, including the recruiting teams that getCurrentTeam
     * skips, and may trigger a TeamService load.
     */
    public boolean isOnTeam(String teamId) {
        for (Team team : getAllTeams()) {
            if (team.teamId.equals(teamId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return The user's auth token, decrypted when an encrypted value is stored; falls back
     * to the plaintext token column when there is no encrypted value or it can't be decrypted.
     */
    public String getAuthToken() {
        // Returns the in-memory plaintext first, which setUnencryptedAuthToken or an earlier
        // successful decryption stored.
        if (cachedAuthToken != null) {
            return cachedAuthToken;
        }

        if (encryptedToken == null) {
            return token; // The token may have been stored unencrypted when encryption failed.
        }

        String decryptedToken = EncryptionUtils.decrypt(encryptedToken);
        if (decryptedToken != null) {
            cachedAuthToken = decryptedToken;
            return decryptedToken;
        }

        // When decryption fails, this logs the failure along with whether a plaintext token exists
        // and returns that plaintext, which may be null. The result is not cached, so the next
        // call tries to decrypt again.
        Hudlog.logError("Have an encryptedToken value but it couldn't be decrypted",
                "getAuthToken", ImmutableMap.of("User", userId, "HasEncryptedToken", true, "HasUnencryptedToken", token != null));

        return token;
    }

    private String cachedAuthToken;

    /**
     * Reads the teams field without loading it, so the set stays empty until another call has
     * filled the cache; a role shared by several teams appears once.
     */
    public Set<String> getRoles() {
        Set<String> roles = Sets.newHashSet();
        if (teams != null) {
            for (final Team team : teams) {
                roles.add(team.role);
            }
        }
        return roles;
    }

    /**
     * Returns the first photo URI, or null when there are none.
     */
    public String getSmallestImage() {
        if (!hasImage()) {
            return null;
        }

        return photoUris.get(0);
    }

    /**
     * Stores the user's auth token encrypted, keeping the plaintext value cached in memory.
     *
     * @param unencryptedAuthToken The unencrypted user auth token to be securely stored
     */
    public void setUnencryptedAuthToken(String unencryptedAuthToken) {
        // Cached before encrypting, so getAuthToken returns this value even if encryption fails.
        this.cachedAuthToken = unencryptedAuthToken;

        this.encryptedToken = EncryptionUtils.encrypt(unencryptedAuthToken);
        // If encryption fails for a non-null token, the token is stored in the plaintext column
        // instead, and a null token clears that column. After a successful encryption the
        // plaintext column is left as it was.
        if (this.encryptedToken == null && unencryptedAuthToken != null) {
            Hudlog.logError("Have a plaintext auth token but it couldn't be encrypted", "setUnencryptedAuthToken", ImmutableMap.of("User", userId));
            this.token = unencryptedAuthToken; // Just fallback to not encrypting it.
        } else if (unencryptedAuthToken == null) {
            this.token = null;
        }
    }
}
