/*
 * A recording session stored as an ORMLite row that owns a collection of CaptureClip rows. Besides
 * the DAO lookup and refresh, it builds display text: a playlist name from the user, device maker,
 * date string and same-day count, and a category name for the Sunday-to-Saturday week of the
 * current date. getGameDayGame asks GameService once and keeps the first non-null game in a
 * per-instance map.
 */
package com.elritec.hudroid.capture.models;

import android.os.Build;

import com.elritec.base.clients.local_storage.models.core.Game;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.services.GameService;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@DatabaseTable
public class CapturePlaylist extends DatabaseResource<CapturePlaylist, Integer> {

    /**
     * Single key for mGameCache, which never holds more than this one entry.
     */
    private static final String CACHE_KEY_GAME = "com.elritec.hudroid.capture.models.CapturePlaylist.cacheKeyGame";

    /**
     * Not a database column: the cache lasts only as long as this object.
     */
    private Map<String, Game> mGameCache = new HashMap<>(1);

    // Columns
    public static class Columns {
        public static final String TEAM_ID = "team_id";
        public static final String PLAYLIST_ID = "playlist_id";
        public static final String CATEGORY_ID = "category_id";
        public static final String DATE_STRING = "date_string";
        public static final String SESSION_IDENTIFIER = "session_identifier";
        public static final String CLIP_COUNT = "clip_count";
        public static final String PLAYLIST_SAME_DAY_COUNT = "playlists_same_day_count";
        public static final String FINALIZED = "finalized";
        public static final String SEASON_ID = "season_id";
        public static final String CATEGORY_TYPE = "category_type";
        public static final String MOBILE_UPLOADS_CATEGORY_ID = "mobile_uploads_category_id";
    }

    public static class PlaylistStatus {
        public static final int Default = 0;
        public static final int Publishing = 1;
        public static final int Published = 2;
        public static final int Republishing = 3;
        public static final int PartialPublish = 4;
        public static final int Complete = 5;
        public static final int LiveTagged = 6;
    }

    @DatabaseField(columnName = Columns.TEAM_ID)
    public String teamId;

    /**
     * Assigned by the local database on insert; playlistId is the separate string stored in its
     * own column.
     */
    @DatabaseField(generatedId = true, index = true)
    public int id; // unique to sqlite db

    @DatabaseField(columnName = Columns.PLAYLIST_ID)
    public String playlistId;

    @DatabaseField(columnName = Columns.CATEGORY_ID)
    public String categoryId;

    @DatabaseField(columnName = Columns.DATE_STRING)
    public String dateString;

    @DatabaseField(columnName = Columns.SESSION_IDENTIFIER)
    public String sessionIdentifier;

    @DatabaseField(columnName = Columns.CLIP_COUNT)
    public int clipCount;

    @DatabaseField(columnName = Columns.PLAYLIST_SAME_DAY_COUNT)
    public int playlistSameDayCount;

    @DatabaseField(columnName = Columns.FINALIZED)
    public boolean finalized;

    @DatabaseField(columnName = Columns.SEASON_ID)
    public String seasonId;

    @DatabaseField(columnName = Columns.CATEGORY_TYPE)
    public int categoryType;

    @DatabaseField(columnName = Columns.MOBILE_UPLOADS_CATEGORY_ID)
    public String gameCategoryId;

    /**
     * ORMLite fills this with the clips whose foreign_capture_playlist_id points at this row.
     */
    @ForeignCollectionField
    public Collection<CaptureClip> clips;

    /**
     * Reloads this row from the database; a failed reload returns -1 and leaves the fields as they are.
     */
    public int tryRefresh() {
        return getDao().tryRefresh(this);
    }

    public static AsyncRuntimeExceptionDao<CapturePlaylist, Integer> getDao() {
        final OrmLiteDaoManager ormLiteDaoManager = Injections.get(OrmLiteDaoManager.class);
        return ormLiteDaoManager.getDao(CapturePlaylist.class, Integer.class);
    }

    public static String getPlaylistStringFromDate(Date date) {
        // Builds a new formatter on every call, so no SimpleDateFormat instance is shared between
        // callers; the output is a zero-padded month/day/four-digit year.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        return dateFormat.format(date);
    }

    public Game getGameDayGame(String dateString,Date gameDate) {
        // Once a game is cached, later calls return it whatever dateString and gameDate are
        // passed.
        if (mGameCache.containsKey(CapturePlaylist.CACHE_KEY_GAME)) {
            return mGameCache.get(CapturePlaylist.CACHE_KEY_GAME);
        }

        GameService gameAdapter = Injections.get(GameService.class);
        Game foundGame = gameAdapter.getGameDayGame(dateString,gameDate);

        // A null result is not cached, so the service is asked again on the next call.
        if (foundGame != null) {
            mGameCache.put(CapturePlaylist.CACHE_KEY_GAME, foundGame);
        }

        return foundGame;
    }

    public String getPlaylistName(User user){
        StringBuilder labelText = new StringBuilder();
        // A null user leaves the name starting with " - ". A user with no last name gives
        // "Recording", and one with only a last name gives "Coach " plus that name.
        if (user != null) {
            if (user.lastName == null) {
                labelText.append("Recording");
            } else {
                if (user.firstName == null) {
                    labelText.append("Coach ");
                } else {
                    labelText.append(user.firstName).append(' ');
                }
                labelText.append(user.lastName);
            }
        }
        labelText.append(" - ").append(Build.MANUFACTURER).append(" - ").append(dateString);
        // A count of 0 or 1 adds no suffix; for Ann Lee with a count of 2 the result is "Ann Lee -
        // <maker> - <dateString> 2".
        if(playlistSameDayCount>1)
            labelText.append(' ').append(playlistSameDayCount);
        return labelText.toString();
    }

    public String getServerSideCategoryName(){
        Calendar c = Calendar.getInstance();
        int dayOfWeek  = c.get(Calendar.DAY_OF_WEEK);
        // SUNDAY is 1, so on a Wednesday (4) this is -3 and moves the calendar back to that week's
        // Sunday; on a Sunday it is 0.
        int deltaFirst = Calendar.SUNDAY - dayOfWeek;
        c.add(Calendar.DAY_OF_WEEK,deltaFirst);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String rangeStart = sdf.format(c.getTime());
        int deltaLast  = 6;
        // Six days after that Sunday is the Saturday ending the week; Calendar.add carries across
        // month and year ends.
        c.add(Calendar.DAY_OF_MONTH, deltaLast);
        String rangeEnd = sdf.format(c.getTime());
        return rangeStart + " to " + rangeEnd;
    }

}
