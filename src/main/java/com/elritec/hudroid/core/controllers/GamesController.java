/*
 * Delivers a team's games to the main thread as GamesListEvent, either read from the local
 * database (loadGames, fromCache true) or fetched from the network (fetchGames, fromCache false).
 * A network success also replaces the stored games for that team on a background thread after the
 * response is returned, so a later loadGames sees the new list. A network failure posts an event
 * with a null list.
 */
package com.elritec.hudroid.core.controllers;

import com.android.volley.Response;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.models.Game;
import com.elritec.hudroid.core.models.GamesList;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.network.cache.CachingThreadPolicy;
import com.elritec.network.cache.DataCacher;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.network.interfaces.RequestCallbackSuccess;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class GamesController extends BaseController {

    public static void loadGames(final User user, final Team team){
        // Reads stored games by teamId and forwards whatever list arrives as a cache-sourced
        // event.
        Game.fetchFromDb(team.teamId, new Response.Listener<List<Game>>() {
            @Override
            public void onResponse(List<Game> gamesList) {
                postOnMainThread(new GamesListEvent(gamesList, user, team, true));
            }
        });
    }

    public static void fetchGames(final User user, final Team team){

        HudlHttpClient
                .getGames(team.teamId)
                .setDataCachingStrategy(new DataCacher<GamesList>() {
                    @Override
                    public void cache(final GamesList response) {
                        final AsyncRuntimeExceptionDao<Game, Long> dao = Game.getDao();

                        // Delete and reinsert run as one batch task, so the team's stored games
                        // are swapped together rather than row by row.
                        dao.callBatchTasks(new Callable<Object>() {
                            @Override public Object call() throws SQLException {
                                DeleteBuilder<Game, Long> deleteBuilder = dao.deleteBuilder();
                                // Clears every row for this team first, so games no longer
                                // returned by the server do not remain locally.
                                deleteBuilder.where().eq("team_id", team.teamId);
                                deleteBuilder.delete();
                                for (Game game : response){
                                    // Links each game to the local core Team model, a different
                                    // class from the base Team parameter; the lookup runs once per
                                    // game.
                                    game.team = com.elritec.hudroid.core.models.Team.findById(team.teamId);
                                    game.createOrUpdate();
                                }
                                return null;
                            }
                        });
                    }
                }, CachingThreadPolicy.BACKGROUND_THREAD_AFTER_RETURN)
                .enqueue(new RequestCallbackSuccess<GamesList>() {
                    @Override
                    public void onSuccess(HudlResponse<GamesList> response) {
                        postOnMainThread(new GamesListEvent(response.getResponse(), user, team, false));
                    }
                }, new RequestCallbackError() {
                    @Override
                    public void onError(NetworkError error) {
                        // Failure is marked only by the null list, since fromCache is false here
                        // as it is on success.
                        postOnMainThread(new GamesListEvent(null, user, team, false));
                    }
                });
    }

    public static class GamesListEvent extends BaseControllerEvent {

        public List<Game> gamesList;
        public boolean fromCache;

        public GamesListEvent(List<Game> gamesList, User user, Team team, boolean fromCache){
            super(user, team);
            this.gamesList = gamesList;
            this.fromCache = fromCache;
        }
    }
}
