/*
 * Produces SeasonCategoriesEvent for a team. fetchSeasonCategories downloads the categories
 * synchronously on a background thread and stores them through TeamManager on that same thread
 * before the response is read. loadSeasonCategories reads the stored categories instead. Both
 * attach the current season id from loadCurrentSeason, which checks the local Season table and
 * falls back to a blocking teams request, so it belongs off the main thread.
 */
package com.elritec.hudroid.core.controllers;

import com.elritec.hudroid.core.database.TeamManager;
import com.elritec.hudroid.core.models.Season;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.hudroid.core.models.TeamList;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.video.models.SeasonCategory;
import com.elritec.hudroid.video.models.SeasonCategoryList;
import com.elritec.logging.Hudlog;
import com.elritec.network.cache.CachingThreadPolicy;
import com.elritec.network.cache.DataCacher;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SeasonsController extends BaseController {

    public static void fetchSeasonCategories(final User user, final Team team) {
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // execute() blocks this background thread, and the caching step runs first on it.
                // The stored seasons are therefore in place before loadCurrentSeason queries them
                // below.
                SeasonCategoryList seasonCategories = (SeasonCategoryList)
                        HudlHttpClient.getCategories(team.teamId)
                                .setDataCachingStrategy(new DataCacher<SeasonCategoryList>() {
                                    @Override
                                    public void cache(SeasonCategoryList response) {
                                        TeamManager.storeSeasonList(response, com.elritec.hudroid.core.models.Team.findById(team.teamId), user.userId);
                                    }
                                }, CachingThreadPolicy.CURRENT_THREAD_BEFORE_RETURN)
                                .execute().getResponse();


                // A failed fetch still posts an event, with null categories but a possibly
                // resolved current season id.
                if (seasonCategories == null) {
                    postOnMainThread(new SeasonCategoriesEvent(null,
                            loadCurrentSeason(team), false, user, team));
                } else {
                    Collections.sort(seasonCategories, new Comparator<SeasonCategory>() {
                        @Override
                        public int compare(SeasonCategory seasonCategory, SeasonCategory seasonCategory2) {
                            // Negating compareTo reverses natural string order, so names sort
                            // descending; for example, "B" is placed before "A".
                            return seasonCategory.name.compareTo(seasonCategory2.name) * -1;
                        }
                    });
                    postOnMainThread(new SeasonCategoriesEvent(seasonCategories,
                            loadCurrentSeason(team), false, user, team));
                }
            }
        });
    }

    public static void loadSeasonCategories(final User user, final Team team) {
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Marked fromCache true; the categories come from the local core Team model's
                // stored seasons.
                List<SeasonCategory> seasonCategories = TeamManager.getSeasonsToGameCategoryLevel(com.elritec.hudroid.core.models.Team.findById(team.teamId));
                postOnMainThread(new SeasonCategoriesEvent(seasonCategories,
                        loadCurrentSeason(team), true, user, team));
            }
        });
    }

    public static String loadCurrentSeason(Team team) {
        List<Season> seasons = null;

        try {
            // A query error is reported and leaves seasons null, which sends control to the
            // network fallback below.
            seasons = Season.getDao().queryBuilder().where().eq("current_season", true)
                    .and().eq("team_id", team.teamId).query();
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
        if (seasons == null || seasons.size() == 0) {

            // Blocking request for all teams; if several entries match the id, the last one's
            // seasons win, and they are not stored here.
            TeamList response = (TeamList) HudlHttpClient.getTeams().execute().getResponse();

            if (response != null) {
                for (com.elritec.hudroid.core.models.Team addedTeam : response) {
                    if (addedTeam.teamId.equals(team.teamId)) {
                        seasons = addedTeam.seasons;
                    }
                }
            }
        }

        // Returns the first season flagged current. A null list, an empty list, or a list with
        // none flagged all yield null. The database query already filters on current_season, so
        // the flag check mainly matters for the network fallback list.
        if (seasons != null) {
            if (seasons.size() != 0) {
                for (Season season : seasons) {
                    if (season.isCurrentSeason) {
                        return season.seasonId;
                    }
                }
            } else {
                return null;
            }
        }
        return null;
    }

    public static class SeasonCategoriesEvent extends BaseControllerEvent {
        public List<SeasonCategory> seasonCategoryList;
        public String currentSeasonId;
        public boolean fromCache;

        public SeasonCategoriesEvent(List<SeasonCategory> seasonCategoryList,
                                     String currentSeasonId, boolean fromCache, User user, Team team) {
            super(user, team);
            this.currentSeasonId = currentSeasonId;
            this.fromCache = fromCache;
            this.seasonCategoryList = seasonCategoryList;
        }
    }

}
