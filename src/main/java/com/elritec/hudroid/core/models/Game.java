package com.elritec.hudroid.core.models;

import com.android.volley.Response;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.core.utilities.FormatUtility;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.List;

/**
 * A team's game, stored in the same "game" table as
 * com.elritec.base.clients.local_storage.models.core.Game (the legacy twin the old controllers,
 * Team and the home dashboard use).
 */
@DatabaseTable
public class Game extends DatabaseResource<Game, String> {

    @DatabaseField(columnName = "game_id", id = true)
    public String gameId;

    @DatabaseField(columnName = "team_id", foreign = true)
    public Team team;

    @DatabaseField(columnName = "date")
    public String date;

    @DatabaseField(columnName = "opponent")
    public String opponent;

    @DatabaseField(columnName = "is_home")
    public Boolean isHome;

    @DatabaseField(columnName = "game_type")
    public int gameType;

    /** The game's video category, as the server sends it; not stored. */
    public String categoryId;

    private Date parsedDate;

    public Game() {
    }

    public Date getDate() {
        if (parsedDate == null) {
            parsedDate = FormatUtility.iso8601StringToDate(date);
        }
        return parsedDate;
    }

    public static <K> AsyncRuntimeExceptionDao<Game, K> getDao() {
        return DatabaseManager.getDao(Game.class);
    }

    /** The team's stored games, in the order the database returns them. */
    public static List<Game> fetchFromDbSync(String teamId) {
        return Game.<String>getDao().queryForEq("team_id", teamId);
    }

    /** Reads the team's stored games off the main thread and hands them to the listener. */
    public static void fetchFromDb(final String teamId, final Response.Listener<List<Game>> listener) {
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(fetchFromDbSync(teamId));
            }
        });
    }

    /** The earliest game dated now or later, or null. */
    public static Game getNextGame(List<Game> games) {
        Date now = new Date();
        Game next = null;
        if (games != null) {
            for (Game game : games) {
                Date d = game.getDate();
                if (d != null && !d.before(now) && (next == null || d.before(next.getDate()))) {
                    next = game;
                }
            }
        }
        return next;
    }

    /** The latest game dated before now, or null. */
    public static Game getLastGame(List<Game> games) {
        Date now = new Date();
        Game last = null;
        if (games != null) {
            for (Game game : games) {
                Date d = game.getDate();
                if (d != null && d.before(now) && (last == null || d.after(last.getDate()))) {
                    last = game;
                }
            }
        }
        return last;
    }
}
