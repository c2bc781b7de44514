/*
 * Publishes a user's teams as a TeamsEvent on the main thread, with both paths doing their work on
 * a background thread. loadTeams reads the teams stored for the user. fetchTeams requests teams
 * and privilege ids in parallel, drops invalid teams, and merges privileges when they arrived. It
 * then stores the list and updates the Team cache before posting. TeamsEvent carries a null team
 * in every case.
 */
package com.elritec.hudroid.core.controllers;

import com.elritec.hudroid.core.database.UserManager;
import com.elritec.hudroid.core.models.PrivilegeIdsMap;
import com.elritec.hudroid.core.models.Team;
import com.elritec.hudroid.core.models.TeamList;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.network.utils.ParallelHudlRequestManager;

import java.util.List;

public class TeamsController extends BaseController {

    public static void loadTeams(final User user) {
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Looks up the local core User by id to reach the teams stored for it.
                List<Team> localTeams = UserManager.getAllTeams(com.elritec.hudroid.core.models.User.getDao().queryForId(user.userId));
                TeamList uiTeams = new TeamList(localTeams);
                postOnMainThread(new TeamsEvent(user, uiTeams, true));
            }
        });
    }

    public static void fetchTeams(final User user) {
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {

                ParallelHudlRequestManager requestManager = new ParallelHudlRequestManager();
                requestManager.addRequest(HudlHttpClient.getTeams());
                requestManager.addRequest(HudlHttpClient.getPrivilegeIds(user.userId));
                // Waits for both requests; responses are read back by the order they were added, 0
                // for teams and 1 for privileges.
                requestManager.startRequestsAndWait();

                TeamList teams = (TeamList) requestManager.getResponse(0);

                PrivilegeIdsMap privileges = (PrivilegeIdsMap) requestManager.getResponse(1);

                // Bad Response
                if (teams == null) {
                    // A failure is posted with a null list and fromCache true, so listeners must
                    // test teamList rather than fromCache.
                    postOnMainThread(new TeamsEvent(user, null, true));
                } else {
                    teams.removeInvalidTeams();
                    // Missing privileges do not fail the fetch; the teams are stored and posted
                    // without them.
                    if (privileges != null) {
                        teams.mergePrivileges(privileges);
                    }

                    UserManager.storeTeamList(teams, com.elritec.hudroid.core.models.User.getDao().queryForId(user.userId));
                    Team.updateTeamsCache(teams);

                    postOnMainThread(new TeamsEvent(user, teams, false));
                }
            }
        });
    }

    public static class TeamsEvent extends BaseControllerEvent {
        public TeamList teamList;
        public boolean fromCache;

        public TeamsEvent(User user, TeamList teamList, boolean fromCache) {
            super(user, null);
            this.teamList = teamList;
            this.fromCache = fromCache;
        }
    }
}
