/*
 * Static privilege checks that combine feature privileges, team roles and, for capture, the
 * device's camera. Privilege lookups go through a FeaturePrivilegeService fetched from Injections
 * on each call. Roles come from Team.hasRole, with the Team loaded from TeamRepository when only
 * an id is given. Each check uses one of three scopes: any of the user's teams, one team by id, or
 * the user's current team id. The public methods are thin wrappers that pick the privilege, the
 * roles and the scope.
 */
package com.elritec.hudroid.core.utilities;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.repositories.TeamRepository;
import com.elritec.base.clients.platform.models.FeaturePrivilege;
import com.elritec.base.clients.platform.services.FeaturePrivilegeService;
import com.elritec.base.di.Injections;

public class PrivilegeUtils {

    private PrivilegeUtils() {
        // no instances, pure static
    }

    public static boolean hasUploadUserVideoToReelAnyTeam(User user) {
        return PrivilegeUtils.hasPrivilegeAnyTeam(user, FeaturePrivilege.ANDROID_UPLOAD_USER_VIDEO_TO_REEL);
    }

    /**
     * A null user or null team list returns false, as does an empty list. Otherwise the method
     * returns true at the first team that passes teamHasPrivilegeForRole.
     */
    private static boolean hasPrivilegeForRoleAnyTeam(
            User user,
            FeaturePrivilege privilege,
            String... roles) {
        if (user == null || user.getAllTeams() == null) {
            return false;
        }

        for (Team team : user.getAllTeams()) {
            if (teamHasPrivilegeForRole(team, privilege, roles)) {
                return true;
            }
        }
        return false;
    }

    private static boolean teamHasPrivilegeForRole(
            Team team,
            FeaturePrivilege privilege,
            String... roles) {
        // The && short-circuits, so the role check runs only for teams that already hold the
        // privilege.
        return teamHasPrivilege(team, privilege) && team.hasRole(roles);
    }

    public static boolean hasPerfCenterPlayerV2AnyTeam(User user) {
        return hasPrivilegeAnyTeam(user, FeaturePrivilege.ANDROID_PERF_PLAYER_V2);
    }

    /**
     * Null handling and the scan over teams are left entirely to FeaturePrivilegeService.
     */
    private static boolean hasPrivilegeAnyTeam(
            User user,
            FeaturePrivilege privilege) {

        return Injections.get(FeaturePrivilegeService.class).hasPrivilegeAnyTeam(
                user,
                privilege
        );
    }

    private static boolean teamHasPrivilege(Team team, FeaturePrivilege privilege) {
        return Injections.get(FeaturePrivilegeService.class).teamHasPrivilege(team, privilege);
    }

    /**
     * Overload keyed by team id, with no local Team lookup; the service resolves the id.
     */
    private static boolean teamHasPrivilege(String teamId, FeaturePrivilege privilege) {
        return Injections.get(FeaturePrivilegeService.class).teamHasPrivilege(teamId, privilege);
    }

    /**
     * Role-only scan over all teams; no privilege is consulted.
     */
    private static boolean hasRoleAnyTeam(User user, String... roles) {
        if (user == null || user.getAllTeams() == null) {
            return false;
        }

        for (Team team : user.getAllTeams()) {
            if (team.hasRole(roles)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null id or null roles returns false, as does an id that TeamRepository cannot find.
     */
    private static boolean hasRole(String teamId, String... roles) {
        if (teamId == null || roles == null) {
            return false;
        }
        Team team = Injections.get(TeamRepository.class).findById(teamId);

        return team != null && team.hasRole(roles);
    }

    /**
     * Athlete Reel Privileges
     **/
    public static boolean hasRecruiterActivity(User user) {
        // This method and the next two make the same role-only check, true when any team carries
        // "Participant".
        return hasRoleAnyTeam(user, "Participant");
    }

    public static boolean hasAthletePremiumReelEdit(User user) {
        return hasRoleAnyTeam(
                user,
                "Participant");
    }

    public static boolean hasAnyUniversalReelEditor(User user) {
        return hasRoleAnyTeam(user, "Participant");
    }

    public static boolean hasAthleteGameReelEdit(User user) {
        // Needs a team that holds the game-reel privilege with the Participant role. The second
        // operand then repeats a Participant check across all teams, which passes whenever the
        // first operand does.
        return hasPrivilegeForRoleAnyTeam(user, FeaturePrivilege.ANDROID_ATHLETE_EDIT_GAME_REEL, "Participant") && hasAnyUniversalReelEditor(
                user);
    }

    public static boolean hasMobileCapture(String teamId) {
        // The camera check runs first and short-circuits; the team must then hold the live-capture
        // privilege and an Administrator or Coach role, the role being looked up through
        // TeamRepository.
        return DeviceHelper.hasCamera() && teamHasPrivilege(
                teamId,
                FeaturePrivilege.ANDROID_MOBILE_CAPTURE_LIVE) && hasRole(
                teamId,
                "Administrator",
                "Coach");
    }

    /**
     * Unlike the other any-team checks, this one asks each Team directly through hasPrivilege
     * instead of going through FeaturePrivilegeService.
     */
    public static boolean hasMobileCaptureAnyTeam(User user) {
        if (!DeviceHelper.hasCamera()) {
            return false;
        }
        for (Team t : user.getAllTeams()) {
            if (t.hasPrivilege(FeaturePrivilege.ANDROID_MOBILE_CAPTURE_LIVE)
                    && t.hasRole("Administrator", "Coach")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasExchangePushNotifications(User user) {
        return hasPrivilegeAnyTeam(user, FeaturePrivilege.PUSH_EXCHANGES);
    }

    public static boolean hasTagInAppNotificationsAnyTeam(User user) {
        return hasPrivilegeAnyTeam(user, FeaturePrivilege.ANDROID_TAG_IN_APP_NOTIFICATIONS);
    }

    public static boolean hasHighlightEditorSpotShadow(User user) {
        return hasPrivilegeAnyTeam(user, FeaturePrivilege.ANDROID_UNIVERSAL_HIGHLIGHT_EDITOR_SPOT_SHADOW);
    }

    public static boolean hasHudlBetaCommenting(String teamId) {
        return teamHasPrivilege(teamId, FeaturePrivilege.COMMENTING_IN_BETA);
    }

    public static boolean hasTrace(String teamId) {
        return teamHasPrivilege(teamId, FeaturePrivilege.MOBILE_USER_TRACE);
    }

    public static boolean hasYouboraLoggingPrivilege(String teamId) {
        return teamHasPrivilege(teamId, FeaturePrivilege.ANDROID_YOUBORA_LOGGING_ENABLED);
    }

    public static boolean hasV3Highlighting(String teamId) {
        // Inverted check: returns true unless the team holds the privilege that disables
        // highlighting. With that privilege absent, the result is true.
        return !teamHasPrivilege(teamId, FeaturePrivilege.V3_HIGHLIGHTS_DISABLED);
    }

    /**
     * Whether video activity tracking to Snowplow is enabled for the current team
     */
    public static boolean hasVideoActivityTrackingEnabled(User user) {
        // Only the current team id is checked, yet a null team list still returns false. A null
        // currentTeamId returns false too. The two opt-out methods below follow the same pattern.
        boolean result = false;
        if (user != null && user.getAllTeams() != null) {
            final String teamId = user.currentTeamId;
            if (teamId != null) {
                result = teamHasPrivilege(teamId, FeaturePrivilege.SNOWPLOW_VIDEO_ACTIVITY_TRACKING_ENABLED);
            }
        }
        return result;
    }

    /**
     * Used to opt users out of user activity tracking
     */
    public static boolean hasUserActivityTrackingOptOut(User user) {
        boolean result = false;
        if (user != null && user.getAllTeams() != null) {
            final String teamId = user.currentTeamId;
            if (teamId != null) {
                result = teamHasPrivilege(teamId, FeaturePrivilege.SNOWPLOW_USER_ACTIVITY_TRACKING_OPT_OUT);
            }
        }
        return result;
    }

    /**
     * Used to opt teams out of team activity tracking
     */
    public static boolean hasTeamActivityTrackingOptOut(User user) {
        boolean result = false;
        if (user != null && user.getAllTeams() != null) {
            final String teamId = user.currentTeamId;
            if (teamId != null) {
                result = teamHasPrivilege(teamId, FeaturePrivilege.SNOWPLOW_TEAM_ACTIVITY_TRACKING_OPT_OUT);
            }
        }
        return result;
    }

    public static boolean hasStorageEnforcement(String teamId) {
        return teamHasPrivilege(teamId, FeaturePrivilege.LIBRARY_STORAGE_ENFORCEMENT);
    }

}
