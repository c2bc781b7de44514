/*
 * Reads and writes a user's teams and current-user flag in the local ORMLite database, and keeps
 * the Crashlytics user identifiers in step with the current user. storeTeamList replaces the
 * user's TeamLookup rows while holding user.teamsLock, saves each team and its seasons, and then
 * reloads user.teams through getAllTeams. getCurrentUser and setNoCurrentUser both pass their
 * outcome to setLoggingInfo. SQL errors are reported through Hudlog and swallowed, not rethrown.
 */
package com.elritec.hudroid.core.database;

import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.models.Season;
import com.elritec.hudroid.core.models.Team;
import com.elritec.hudroid.core.models.User;
import com.elritec.hudroid.core.models.lookuptables.TeamLookup;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class UserManager {

    @NonNull
    public static List<Team> getAllTeams(User user) {
        // Starts as an empty list, so an SQLException returns an empty list instead of null, which
        // keeps the @NonNull promise.
        List<Team> teams = new ArrayList<Team>();

        try {
            // Two-step join: the lookup rows give the team ids, then the Team rows with those ids
            // are loaded in ascending "order".
            List<TeamLookup> teamLookups = TeamLookup.getDao().queryForEq("user_id", user.userId);
            List<String> teamIds = new ArrayList<String>(teamLookups.size());
            for(TeamLookup tl:teamLookups) {
                teamIds.add(tl.teamId);
            }
            teams = Team.getDao().queryBuilder().orderBy("order", true).where().in("team_id", teamIds).query();
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }

        return teams;
    }

    public static User getCurrentUser() {

        User currentUser = null;

        try {
            // Takes the first row flagged current_user. If there is no such row, get(0) throws
            // IndexOutOfBoundsException, which is caught and leaves null.
            currentUser = User.getDao().queryForEq("current_user", true).get(0);
        } catch (NullPointerException| IndexOutOfBoundsException e) {
        }

        // Runs on every read, so a missing current user also clears the crash-report identifiers.
        setLoggingInfo(currentUser);

        return currentUser;
    }

    /**
     * Clears the session and clears out current user from the database
     */
    public static Single<Void> setNoCurrentUser() {
        // Nothing runs until the Single is subscribed; the work then runs on a new thread. The
        // session is cleared before the stored flag is set to false.
        return Single.fromCallable(new Func0<Void>() {
            @Override
            public Void call() {
                Injections.get(SessionManager.class).setUser(null);

                User curUser = getCurrentUser();
                if (curUser != null) {
                    curUser.isCurrentUser = false;
                    curUser.createOrUpdate();
                }

                /* explicitly overwrite to null */
                setLoggingInfo(null);
                return null;
            }
        }).subscribeOn(Schedulers.newThread());
    }

    public static void storeTeamList(List<Team> teams, User user) {

        try {
            // The lock is held across the delete, the inserts and the reload, so two calls for the
            // same user cannot interleave their lookup rows.
            synchronized (user.teamsLock) {
                // Deletes every lookup row for this user first, so teams missing from the list
                // lose their link; an empty list leaves the user with no teams.
                DeleteBuilder<TeamLookup, Integer> deleteBuilder = TeamLookup.getDao().deleteBuilder();
                deleteBuilder.where().eq("user_id", user.userId);
                deleteBuilder.delete();

                for (Team team : teams) {
                    TeamLookup teamLookup;

                    TeamManager.createOrUpdateTeam(team);
                    teamLookup = new TeamLookup(user.userId, team.teamId);

                    TeamLookup.getDao().create(teamLookup);

                    // Save the seasons so we have up to date info.
                    for (Season season : team.seasons) {
                        // Sets the back-reference so that the season's team_id foreign column is
                        // written.
                        season.team = team;
                        Season.getDao().createOrUpdate(season);
                    }
                }

                user.teams = getAllTeams(user); // Force fresh teams from DB to include DB changes
            }
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    private static void setLoggingInfo(User currentUser) {
        // Debug builds never touch Crashlytics.
        if (HudlApplication.isDebugBuild()) {
            return;
        }
        boolean hasCurrentUser = currentUser != null;
        Crashlytics.setUserIdentifier(hasCurrentUser ? currentUser.userId : null);
        Team currentTeam = hasCurrentUser ? currentUser.getCurrentTeam().orNull() : null;
        // Falls back to "Unknown" when there is no user or the user has no current team.
        Crashlytics.setString("currentTeam", currentTeam != null ? currentTeam.teamId : "Unknown");
    }
}
