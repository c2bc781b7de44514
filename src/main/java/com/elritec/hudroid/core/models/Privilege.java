package com.elritec.hudroid.core.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.elritec.hudroid.core.utilities.DeviceHelper;
import com.elritec.hudroid.core.utilities.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Feature checks keyed by privilege id and team. Per-team answers are cached in PRIVILEGES_CACHE
 * until clearPrivilegesCache runs, so a privilege change on a team is not seen before then.
 */
public class Privilege {

    public static final long ANDROID_SPOT_SHADOW = 117L;

    public static final long ANDROID_MOBILE_CAPTURE_LIVE = 59L;
    public static final long ANDROID_MESSAGING_BETA = 432L;
    public static final long ANDROID_MESSAGING = 433L;
    public static final long ANDROID_SLOW_MOTION = 359L;

    public static final long LOGIN_REDIRECT_TO_LIBRARY = 531L;

    public static final long FILE_SHARING = 297L;
    public static final long READ_RECEIPTS = 298L;
    public static final long READ_ONLY_CONVERSATIONS = 396L;
    public static final long CONVERSATION_MUTING = 357L;

    public static final long MOBILE_USER_TRACE = 80L;

    public static final long ANDROID_HIGHLIGHT_MARKING = 64L;

    public static final long MOBILE_EXCHANGES = 68L;
    public static final long PUSH_EXCHANGES = 285L;

    public static final long MOBILE_VIDEO_CAPTURE = 37L;

    public static final long ANDROID_UNIVERSAL_HIGHLIGHT_EDITOR_SPOT_SHADOW = 386L;

    public static final long ANDROID_ATHLETE_UNIVERSAL_HIGHLIGHT_EDITOR = 381L;
    public static final long ANDROID_COACH_UNIVERSAL_HIGHLIGHT_EDITOR = 384L;

    // Athlete Select
    public static final long ANDROID_ATHLETE_SELECT_BETA = 425L;
    public static final long ANDROID_ATHLETE_SELECT_BANNER = 426L;
    public static final long ANDROID_ATHLETE_DOWNLOAD_HIGHLIGHTS = 406L;
    public static final long ANDROID_ATHLETE_SLOW_MOTION = 424L;
    public static final long ANDROID_ATHLETE_SELECT_PURCHASE_OVERRIDE = 459L;
    public static final long ANDROID_ATHLETE_SELECT_AFTER_REEL = 427L;
    public static final long ANDROID_ATHLETE_EDIT_GAME_REEL = 467L;

    public static final long MESSAGING_PLATFORM = 249L;

    public static final long ANDROID_PERF_PLAYER = 252L;
    public static final long ANDROID_PERF_PLAYER_V2 = 296L;

    public static final long ANDROID_PLAYBOOK = 188L;
    public static final long LEROY = 148L;
    public static final long ANDROID_PLAYBACK_CACHING = 280L;
    public static final long ANDROID_YOUBORA_LOGGING_ENABLED = 10024L;

    public static final long ANDROID_REACT_NATIVE_MESSAGING_BETA = 477L;

    public static final long ANDROID_REACT_NATIVE_MESSAGING = 515L;

    public static final long ANDROID_TAG_IN_APP_NOTIFICATIONS = 479L;

    public static final long ANDROID_UPLOAD_USER_VIDEO_TO_REEL = 463L;

    public static final long ANDROID_USER_ACTIVITY_TRACKING_ALPHA = 10040L;


    private static final long LIBRARY_STORAGE_ENFORCEMENT = 471L;

    private static final long V3_HIGHLIGHTS_DISABLED = 568L;

    // Exchanges
    private static final long EXCHANGE_LEAGUE_ADMIN_TOOLS = 277L;
    private static final long ACCESS_EXCHANGE_POOL = 500L;

    // Ad Ops
    private static final long AD_OPS_DISPLAY_SPONSORED_CONTENT = 10035L;
    /**
     * Public only so tests can reach it, as VisibleForTesting marks.
     */
    @VisibleForTesting
    public static final long AD_OPS_CREATE_SPONSORED_CONTENT_AD_SLOTS = 10036L;

    /**
     * Keyed by team id and privilege id. False answers are cached too. 50 is only the initial
     * capacity, not a limit.
     */
    private static final Map<String, Boolean> PRIVILEGES_CACHE = new ConcurrentHashMap<>(50);

    /**
     * @param teamId The id of the team
     * @return True if the given team has mobile clip capture. False otherwise
     */
    public static boolean hasMobileCapture(@Nullable String teamId) {
        // The camera is checked first, so devices without one skip both team lookups.
        return DeviceHelper.hasCamera() && teamHasPrivilege(teamId, ANDROID_MOBILE_CAPTURE_LIVE) && hasRole(teamId, "Administrator", "Coach");
    }

    /**
     * Checks to see if a team has mobile share
     *
     * @param teamId The id of the team
     * @return True if the team has mobile share. False otherwise
     */
    public static boolean hasMobileExchanges(@Nullable String teamId) {
        // Requires the Administrator role; Coach alone does not pass here.
        return hasRole(teamId, "Administrator") && teamHasPrivilege(teamId, MOBILE_EXCHANGES);
    }

    /**
     * Logic for checking for highlighting capabilities
     *
     * @param team The teamId to check highlighting capabilities for
     * @return Whether or not the provided team can highlight
     */
    public static boolean hasHighlighting(@Nullable final String team) {
        return teamHasPrivilege(team, ANDROID_HIGHLIGHT_MARKING) && hasRole(team, "Participant");
    }

    /**
     * Whether v2 or v3 of highlights should be shown.
     * The opposite of V3_HIGHLIGHTS_DISABLED privilege.
     *
     * @param team The teamId to check privilege for.
     * @return True if the privilege has not been set and v3 highlights should show.
     * False if v3 highlights have been disabled for the given team.
     */
    public static boolean hasV3Highlighting(@Nullable final String team) {
        // Inverted check. A null, empty or unknown team has no privilege, so this returns true for
        // it.
        return !teamHasPrivilege(team, Privilege.V3_HIGHLIGHTS_DISABLED);
    }

    /**
     * Whether or not Youbora analytics logging should occur.
     *
     * @return If any youbora logs get sent to Youbora's servers.
     */
    public static boolean hasYouboraLoggingPrivilege(@Nullable final String teamId) {
        return teamHasPrivilege(teamId, ANDROID_YOUBORA_LOGGING_ENABLED);
    }

    /**
     * Checks the user for any team that allows users to edit universal reels.
     *
     * @param user The user to check teams for universal highlight editing
     * @return true if any team on the user allows reel editing for athletes
     */
    public static boolean hasAnyUniversalReelEditor(@Nullable User user) {
        // Only the Participant role on any team is checked; no privilege id is involved.
        return hasRoleAnyTeam(user, "Participant");
    }

    /**
     * Checks to see if a team has spot shadow
     *
     * @param teamId The id of the team to check
     * @return True if the team has spot shadow
     * False otherwise
     */
    public static boolean hasSpotShadow(@Nullable String teamId) {
        return teamHasPrivilege(teamId, ANDROID_SPOT_SHADOW);
    }

    /**
     * Checks to see if a team has comparison trace enabled
     *
     * @param teamId id of team to check
     * @return True if trace is enabled for the team. False otherwise
     */
    public static boolean hasTrace(@Nullable String teamId) {
        return teamHasPrivilege(teamId, MOBILE_USER_TRACE);
    }

    public static boolean hasMessagingPlatform(@Nullable User user) {
        return hasPrivilegeAnyTeam(user, MESSAGING_PLATFORM);
    }

    public static boolean hasPerfCenterPlayerV2AnyTeam(@Nullable User user) {
        return hasPrivilegeAnyTeam(user, ANDROID_PERF_PLAYER_V2);
    }

    public static boolean hasExchangePushNotifications(@Nullable User user) {
        return hasPrivilegeAnyTeam(user, PUSH_EXCHANGES);
    }

    public static boolean hasSlowMotionAnyTeam(@Nullable User user) {
        return hasPrivilegeAnyTeam(user, ANDROID_SLOW_MOTION);
    }

    public static boolean hasStorageEnforcement(@Nullable String teamId) {
        return teamHasPrivilege(teamId, LIBRARY_STORAGE_ENFORCEMENT);
    }

    public static boolean hasAthleteSelectPurchaseOverride(@Nullable User user) {
        return hasPrivilegeForRoleAnyTeam(user, ANDROID_ATHLETE_SELECT_PURCHASE_OVERRIDE, "Participant");
    }

    /**
     * Used to check for AthleteSelect beta access privilege
     */
    public static boolean hasAthleteSelectBeta(@Nullable User user) {
        return hasPrivilegeForRoleAnyTeam(user, ANDROID_ATHLETE_SELECT_BETA, "Participant");
    }

    /**
     * Used to check for athlete highlight downloading privilege.
     * The user must also have AthleteSelect beta access.
     */
    public static boolean hasAthleteSelectReelDownload(@Nullable User user) {
        // The download privilege and the beta privilege are each looked for across all teams, so
        // they may come from two different teams.
        return hasPrivilegeForRoleAnyTeam(user, ANDROID_ATHLETE_DOWNLOAD_HIGHLIGHTS, "Participant") && hasAthleteSelectBeta(user);
    }

    public static boolean hasAthleteSelectSlowMotion(@Nullable User user) {
        return hasPrivilegeForRoleAnyTeam(user, ANDROID_ATHLETE_SLOW_MOTION, "Participant") && hasAthleteSelectBeta(user);
    }

    public static boolean hasAthleteSelectPurchaseBanner(@Nullable User user) {
        return hasPrivilegeForRoleAnyTeam(user, ANDROID_ATHLETE_SELECT_BANNER, "Participant") && hasAthleteSelectBeta(user);
    }

    public static boolean hasAthleteSelectPurchaseAfterSuccessReel(@Nullable User user) {
        return hasPrivilegeForRoleAnyTeam(user, ANDROID_ATHLETE_SELECT_AFTER_REEL, "Participant") && hasAthleteSelectBeta(user);
    }

    public static boolean hasAthletePremiumReelEdit(@Nullable User user) {
        // Same rule as hasAnyUniversalReelEditor: any Participant team passes, with no privilege
        // id.
        return hasRoleAnyTeam(user, "Participant");
    }

    public static boolean hasAthleteGameReelEdit(@Nullable User user) {
        // Needs the privilege on some Participant team, plus any Participant team at all.
        return hasPrivilegeForRoleAnyTeam(user, ANDROID_ATHLETE_EDIT_GAME_REEL, "Participant") && hasAnyUniversalReelEditor(user);
    }

    public static boolean hasUniversalHighlightEditor(@Nullable User user, @Nullable String teamId) {
        // Administrator or Coach on teamId takes precedence over Participant. The editor privilege
        // is then looked for on any of the user's teams, not only teamId. With neither role, or an
        // unknown team, the result is false.
        if (teamHasRole(teamId, "Administrator", "Coach")) {
            return hasPrivilegeAnyTeam(user, ANDROID_COACH_UNIVERSAL_HIGHLIGHT_EDITOR);
        } else if (teamHasRole(teamId, "Participant")) {
            return hasPrivilegeAnyTeam(user, ANDROID_ATHLETE_UNIVERSAL_HIGHLIGHT_EDITOR);
        }
        return false;
    }

    public static boolean hasHighlightEditorSpotShadow(@Nullable User user) {
        return hasPrivilegeAnyTeam(user, ANDROID_UNIVERSAL_HIGHLIGHT_EDITOR_SPOT_SHADOW);
    }

    public static boolean hasUploadUserVideoToReelAnyTeam(@Nullable User user) {
        return hasPrivilegeAnyTeam(user, Privilege.ANDROID_UPLOAD_USER_VIDEO_TO_REEL);
    }

    public static boolean hasTagInAppNotificationsAnyTeam(@Nullable User user) {
        return hasPrivilegeAnyTeam(user, Privilege.ANDROID_TAG_IN_APP_NOTIFICATIONS);
    }

    /**
     * @param teamId The id of the team to check
     * @return If the team has the exchange league admin tools privilege
     */
    public static boolean hasExchangeLeagueAdminTools(@Nullable String teamId) {
        return teamHasPrivilege(teamId, EXCHANGE_LEAGUE_ADMIN_TOOLS);
    }

    /**
     * @param teamId The id of the team to check
     * @return True only if the team has exchange pool.
     */
    public static boolean hasAccessExchangePool(@Nullable String teamId) {
        return teamHasPrivilege(teamId, ACCESS_EXCHANGE_POOL);
    }

    /**
     * Checks whether the user has access to the AdOps' sponsored content
     *
     * @param user The user to check teams for Ad Ops sponsored content access
     */
    public static boolean hasAdOpsDisplaySponsoredContentAnyTeam(@Nullable User user) {
        return hasPrivilegeAnyTeam(user, AD_OPS_DISPLAY_SPONSORED_CONTENT);
    }

    /**
     * Checks whether the user has access to the AdOps' creation functionality for sponsored content ad slots
     *
     * @param user The user to check teams for creating Ad Ops sponsored content
     */
    public static boolean hasAdOpsCreateSponsoredContentAdSlotsAnyTeam(@Nullable User user) {
        return hasPrivilegeAnyTeam(user, AD_OPS_CREATE_SPONSORED_CONTENT_AD_SLOTS);
    }

    /**
     * Checks to see if the given team has at least one of the given roles
     *
     * @param teamId The id of the team to check
     * @param roles  An array of UserRole values to check
     * @return True if the given team has the one of the given roles, false otherwise
     */
    private static boolean teamHasRole(String teamId, String... roles) {

        Team team = Team.findById(teamId);
        return team != null && team.hasRole(roles);
    }

    public static void clearPrivilegesCache() {
        // Cached answers, false ones included, stay until this runs.
        PRIVILEGES_CACHE.clear();
    }

    private static String getCacheKey(@NonNull String teamId, long privilegeId) {
        // For example, team "42" and privilege 117 give the key "42-117". Both teamHasPrivilege
        // overloads use this key, so each reuses what the other cached.
        return StringUtils.defaultFormat("%s-%d", teamId, privilegeId);
    }

    /**
     * Checks to see if the given team has the given privilege
     * This method is slightly faster than teamHasPrivilege(@Nullable String teamId, long privilegeId)
     * because the team can be passed in directly instead of looked up by id
     *
     * @param team        The team to check
     * @param privilegeId The id of the privilege to check
     * @return True if the team has the given privilege, false otherwise
     */
    private static boolean teamHasPrivilege(@Nullable Team team, long privilegeId) {
        if (team == null) {
            return false;
        }

        // Team.findById is not called on a cache miss here; the team passed in is asked directly.
        String cacheKey = getCacheKey(team.teamId, privilegeId);
        boolean hasPrivilege;
        // The lock keeps the lookup and the insert together, so concurrent callers for the same
        // key compute the answer once.
        synchronized (PRIVILEGES_CACHE) {
            if (PRIVILEGES_CACHE.containsKey(cacheKey)) {
                hasPrivilege = PRIVILEGES_CACHE.get(cacheKey);
            } else {
                hasPrivilege = team.hasPrivilege(privilegeId);
                PRIVILEGES_CACHE.put(cacheKey, hasPrivilege);
            }
        }
        return hasPrivilege;
    }

    /**
     * Checks to see if the given team has the given privilege
     * This method is slightly slower than teamHasPrivilege(@Nullable Team team, long privilegeId) because
     * it has to look the team up. If the team is available before calling this method, it would
     * be more efficient to just pass it in
     *
     * @param teamId      The id of the team to check
     * @param privilegeId The id of the privilege to check for
     * @return True if the team has the given privilege, false otherwise
     */
    private static boolean teamHasPrivilege(@Nullable String teamId, long privilegeId) {

        // A null or empty id returns false without touching the cache.
        if (StringUtils.isEmpty(teamId)) {
            return false;
        }

        String cacheKey = getCacheKey(teamId, privilegeId);
        boolean hasPrivilege;
        synchronized (PRIVILEGES_CACHE) {
            if (PRIVILEGES_CACHE.containsKey(cacheKey)) {
                hasPrivilege = PRIVILEGES_CACHE.get(cacheKey);
            } else {
                Team team = Team.findById(teamId);
                // An unknown team is not cached, so the lookup runs again once the team exists.
                if (team == null) {
                    return false;
                }

                hasPrivilege = team.hasPrivilege(privilegeId);
                PRIVILEGES_CACHE.put(cacheKey, hasPrivilege);
            }
        }
        return hasPrivilege;
    }

    /**
     * Checks to see if the given team has at least one of the given roles
     *
     * @param teamId The id of the team to check
     * @param roles  An array of UserRole values to check
     * @return True if the given team has the one of the given roles, false otherwise
     */
    public static boolean hasRole(String teamId, String... roles) {
        // A null id or a null roles array gives false. An empty roles array is passed to
        // Team.hasRole as is.
        if (teamId == null || roles == null) {
            return false;
        }

        Team team = Team.findById(teamId);
        return team != null && team.hasRole(roles);
    }

    /**
     * Checks to see if a team has the given privilege AND one of the given roles
     *
     * @param team        The team to check
     * @param privilegeId The id of the privilege to check for
     * @param roles       An array of UserRole values
     * @return True if the team has the given role and the privilege, false if it fails either check
     */
    private static boolean teamHasPrivilegeForRole(Team team, long privilegeId, String... roles) {

        // Short-circuit: a null team fails teamHasPrivilege first, so team.hasRole is never
        // reached with null.
        return teamHasPrivilege(team, privilegeId) && team.hasRole(roles);
    }

    /**
     * Checks the user for any team that has the given privilege, returning on the first found
     *
     * @param user        The user to check teams for a matching privilege
     * @param privilegeId The id of the privilege to check
     * @return True if any team on the user has the given privilege. False otherwise
     */
    public static boolean hasPrivilegeAnyTeam(@Nullable User user, long privilegeId) {

        // A null user or null team list gives false, and so does an empty list. The loop stops at
        // the first team that matches.
        if (user == null || user.getAllTeams() == null) {
            return false;
        }

        for (Team t : user.getAllTeams()) {
            if (teamHasPrivilege(t, privilegeId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks the user for any team that has the given privilege AND role, returning on the first found.
     *
     * @param user        The user to check teams for a matching privilege
     * @param privilegeId The id of the privilege to check teams for
     * @param roles       An array of UserRole values
     * @return True if any team on the user has the given role and privilege. False otherwise
     */
    private static boolean hasPrivilegeForRoleAnyTeam(@Nullable User user, long privilegeId, String... roles) {

        // Same guards as hasPrivilegeAnyTeam. Privilege and role must both hold on the same team.
        if (user == null || user.getAllTeams() == null) {
            return false;
        }

        for (Team t : user.getAllTeams()) {
            if (teamHasPrivilegeForRole(t, privilegeId, roles)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks the user for any team that has any of the given roles, returning on the first found
     *
     * @param user  The user to check teams for role match
     * @param roles An array of UserRole values
     * @return True if any of the teams on the user have any of the given roles. False otherwise
     */
    private static boolean hasRoleAnyTeam(@Nullable User user, String... roles) {

        if (user == null || user.getAllTeams() == null) {
            return false;
        }

        for (Team t : user.getAllTeams()) {
            // Role check only. It neither uses nor fills the privilege cache.
            if (t.hasRole(roles)) {
                return true;
            }
        }

        return false;
    }
}
