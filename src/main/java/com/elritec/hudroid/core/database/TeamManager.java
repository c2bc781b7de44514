/*
 * Static helpers for loading and saving a team's tree of season, game and playlist categories.
 * getSeasonsToGameCategoryLevel turns the team's lazily loaded foreign collections into plain
 * sorted lists, and it writes them onto the passed objects, replacing team.seasonCategories and
 * each season's subcategories. storeSeasonList then compares the stored tree against a new list
 * inside one callBatchTasks call. It deletes seasons and game categories that are no longer
 * present, and rewrites parent links and order numbers for everything in the new list. Matching
 * relies on indexOf, so it depends on how SeasonCategory and GameCategory define equals.
 */
package com.elritec.hudroid.core.database;

import com.elritec.hudroid.core.models.Team;
import com.elritec.hudroid.video.database.GameCategoryManager;
import com.elritec.hudroid.video.database.SeasonCategoryManager;
import com.elritec.hudroid.video.models.GameCategory;
import com.elritec.hudroid.video.models.PlaylistCategory;
import com.elritec.hudroid.video.models.SeasonCategory;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class TeamManager {

    /**
     * Returns null when no team has that id, as with any queryForId through the wrapper.
     */
    public static Team queryForId(final String id) {
        AsyncRuntimeExceptionDao<Team, String> teamDao = Team.getDao();
        return teamDao.queryForId(id);
    }

    public static Dao.CreateOrUpdateStatus createOrUpdateTeam(final Team team) {
        AsyncRuntimeExceptionDao<Team, String> teamDao = Team.getDao();
        // The returned status tells the caller whether the team was inserted or updated.
        return teamDao.createOrUpdate(team);
    }

    public static List<SeasonCategory> getSeasonsToGameCategoryLevel(Team team) {
        // Copying into a new list drops anything a caller had placed in seasonCategories earlier,
        // so the result always reflects seasonCategoriesCollection.
        team.seasonCategories = new ArrayList<>();
        for (SeasonCategory seasonCategory : team.seasonCategoriesCollection) {
            team.seasonCategories.add(seasonCategory);
        }
        for (SeasonCategory seasonCategory : team.seasonCategories) {
            seasonCategory.subcategories = new ArrayList<>();
            for (GameCategory gameCategory : seasonCategory.gameCategories) {
                seasonCategory.subcategories.add(gameCategory);
            }
        }
        Collections.sort(team.seasonCategories, new Comparator<SeasonCategory>() {
            @Override
            public int compare(SeasonCategory lhs, SeasonCategory rhs) {
                // Negating compareTo sorts names in descending order; for names "A" and "B", "B"
                // comes first. Every name must be non-null.
                return lhs.name.compareTo(rhs.name) * -1;
            }
        });

        for (SeasonCategory seasonCategory : team.seasonCategories) {
            Collections.sort(seasonCategory.subcategories, new Comparator<GameCategory>() {
                @Override
                public int compare(GameCategory lhs, GameCategory rhs) {
                    // Ascending by order: for orders 3 and 5 the result is -2, so 3 comes first.
                    return lhs.order - rhs.order;
                }
            });
        }
        return team.seasonCategories;
    }

    public static void storeSeasonList(final List<SeasonCategory> seasonList, final Team team, final String authorId) {
        final AsyncRuntimeExceptionDao<SeasonCategory, String> seasonCategoryDAO = SeasonCategory.getDao();
        // Update season list
        try {
            seasonCategoryDAO.callBatchTasks(new Callable<Void>() {
                                                 @Override
                                                 public Void call() {
                                                     // Search for deleted season categories
                                                     List<SeasonCategory> previousSeasons = TeamManager.getSeasonsToGameCategoryLevel(team);
                                                     for (int s = 0; s < previousSeasons.size(); s++) {
                                                         SeasonCategory seasonCategory = previousSeasons.get(s);
                                                         int index = seasonList.indexOf(seasonCategory);
                                                         if (index == -1) {
                                                             // A stored season that has no equal in seasonList is
                                                             // deleted, along with whatever SeasonCategoryManager
                                                             // removes with it.
                                                             SeasonCategoryManager.deleteSeasonCategory(seasonCategory, authorId);
                                                         } else {
                                                             SeasonCategory seasonCategoryNew = seasonList.get(index);
                                                             for (GameCategory gameCategory : seasonCategory.subcategories) {
                                                                 // index is reused here to look up game categories
                                                                 // inside the matching new season; this runs only for
                                                                 // seasons that are kept.
                                                                 index = seasonCategoryNew.subcategories.indexOf(gameCategory);
                                                                 if (index == -1) {
                                                                     GameCategoryManager.deleteGameCategory(gameCategory, authorId);
                                                                 }
                                                             }
                                                         }
                                                     }

                                                     // The three counters never reset between parents.
                                                     // For two seasons with two games each, the games get
                                                     // orders 0, 1, 2, 3 rather than 0, 1, 0, 1; playlist
                                                     // orders run on across the whole tree in the same
                                                     // way.
                                                     int seasonOrder = 0;
                                                     int gameCategoryOrder = 0;
                                                     int gameOrder = 0;
                                                     for (SeasonCategory season : seasonList) {
                                                         // The parent link is set before createOrUpdate so
                                                         // the stored row points at its parent.
                                                         season.team = team;
                                                         season.order = seasonOrder++;
                                                         season.createOrUpdate();
                                                         for (GameCategory game : season.subcategories) {
                                                             game.seasonCategory = season;
                                                             game.order = gameCategoryOrder++;
                                                             game.createOrUpdate();

                                                             for (PlaylistCategory playlist : game.subcategories) {
                                                                 playlist.gameCategory = game;
                                                                 playlist.order = gameOrder++;
                                                                 playlist.createOrUpdate();
                                                             }
                                                         }
                                                     }
                                                     return null;
                                                 }
                                             }

            );
        } catch (Exception e) {
            Hudlog.reportException(e);
        }
    }

}
