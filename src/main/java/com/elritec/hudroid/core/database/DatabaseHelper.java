/*
 * Creates, migrates and maintains the app's SQLite database through OrmLite, driven by the fixed
 * list of model classes in tableClasses. A fresh install builds every listed table, while an older
 * install runs onUpgrade: a chain of version gates in ascending order, each firing when the stored
 * version is at or below its threshold, so a device several versions behind runs every later step
 * in turn. Most steps add columns through addNewColumn, which probes the table first and skips a
 * column already present; others drop, recreate or clear tables through TableUtils. An exception
 * that escapes the chain sends control to upgradeFailed, which snapshots populated tables, drops
 * and recreates the whole schema, and reinserts the saved rows. The same class answers the
 * OrmLiteHelper calls for DAO lookup, clearing a table, clearing all tables and wiping the schema.
 */
package com.elritec.hudroid.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.elritec.base.clients.local_storage.models.core.Game;
import com.elritec.base.clients.local_storage.models.core.School;
import com.elritec.base.clients.local_storage.models.core.Season;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.models.lookuptables.AnnotationLookup;
import com.elritec.base.clients.local_storage.models.lookuptables.PlaylistClipLookup;
import com.elritec.base.clients.local_storage.models.lookuptables.PlaylistLookup;
import com.elritec.base.clients.local_storage.models.lookuptables.TeamLookup;
import com.elritec.base.clients.local_storage.models.video.Clip;
import com.elritec.base.clients.local_storage.models.video.ClipAngle;
import com.elritec.base.clients.local_storage.models.video.ClipsList;
import com.elritec.base.clients.local_storage.models.video.ClipsTable;
import com.elritec.base.clients.local_storage.models.video.GameCategory;
import com.elritec.base.clients.local_storage.models.video.MediaFile;
import com.elritec.base.clients.local_storage.models.video.Playlist;
import com.elritec.base.clients.local_storage.models.video.PlaylistCategory;
import com.elritec.base.clients.local_storage.models.video.SeasonCategory;
import com.elritec.base.clients.local_storage.models.video.annotations.Annotation;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteBatchTasksHelper;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteHelper;
import com.elritec.base.clients.local_storage.repositories.PlaylistRepository;
import com.elritec.base.di.Injections;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.UserUtils;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.capture.models.CapturePlaylist;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.data.v3.DrawingElement;
import com.elritec.hudroid.core.data.v3.DrawingKeyValuePair;
import com.elritec.hudroid.core.data.v3.Event;
import com.elritec.hudroid.core.data.v3.Owner;
import com.elritec.hudroid.core.data.v3.Permissions;
import com.elritec.hudroid.core.data.v3.PermissionsEntry;
import com.elritec.hudroid.core.data.v3.PlaylistClip;
import com.elritec.hudroid.core.data.v3.PlaylistClipComment;
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread;
import com.elritec.hudroid.core.data.v3.PlaylistCommentUser;
import com.elritec.hudroid.core.data.v3.PlaylistDrawing;
import com.elritec.hudroid.core.data.v3.PlaylistPermissions;
import com.elritec.hudroid.core.data.v3.Video;
import com.elritec.hudroid.core.models.PushNotificationId;
import com.elritec.hudroid.core.models.apiv2.requests.RequestETag;
import com.elritec.hudroid.core.models.apiv2.requests.RequestLastModified;
import com.elritec.hudroid.core.models.lookuptables.HighlightLookup;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.CommunityContentTags;
import com.elritec.hudroid.feed.models.db.FeedContent;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.db.FeedUserLookup;
import com.elritec.hudroid.feed.models.db.HudlContentId;
import com.elritec.hudroid.feed.models.db.Notification;
import com.elritec.hudroid.feed.models.db.Reactions;
import com.elritec.hudroid.feed.models.enums.FollowStatus;
import com.elritec.hudroid.highlights.models.Highlight;
import com.elritec.hudroid.library.data.LibraryRequest;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.common.base.Preconditions;

/**
 * Extends OrmLiteSqliteOpenHelper, so the platform calls onCreate when the database has no schema
 * yet and onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper implements OrmLiteHelper {

    /**
     * The file the helper opens; a different name would open a separate database file, and rows in
     * the old file would not be read.
     */
    private static final String DATABASE_NAME = "Hudroid.db";
    /**
     * Raising this makes onUpgrade run on existing installs with their stored version as
     * oldVersion, so each new migration needs a gate at the previous value; for example a device
     * stored at 68 passes the <= 68 and <= 69 gates and nothing earlier.
     */
    private static final int DATABASE_VERSION = 70;
    /**
     * Drives createDatabase, deleteDatabase, clearAllTables and the failure backup, all in this
     * order; a model missing here gets no table on a fresh install or after a wipe. The v3
     * Playlist is written out in full because another Playlist class is imported.
     */
    private static final Class[] tableClasses = new Class[]{
            SeasonCategory.class,
            GameCategory.class,
            PlaylistCategory.class,
            Playlist.class,
            Team.class,
            Season.class,
            User.class,
            School.class,
            Clip.class,
            ClipAngle.class,
            ClipsList.class,
            ClipsTable.class,
            MediaFile.class,
            PlaylistLookup.class,
            TeamLookup.class,
            CaptureClip.class,
            CapturePlaylist.class,
            Annotation.class,
            AnnotationLookup.class,
            PlaylistClipLookup.class,
            Highlight.class,
            HighlightLookup.class,
            Game.class,
            RequestETag.class,
            RequestLastModified.class,
            FeedContent.class,
            FeedUser.class,
            FeedUserLookup.class,
            Notification.class,
            HudlContentId.class,
            Reactions.class,
            PushNotificationId.class,
            Event.class,
            Video.class,
            com.elritec.hudroid.core.data.v3.Playlist.class,
            PlaylistClip.class,
            LibraryRequest.class,
            PlaylistClipCommentThread.class,
            PlaylistClipComment.class,
            PlaylistCommentUser.class,
            PlaylistDrawing.class,
            CommunityContentId.class,
            PlaylistPermissions.class,
            CommunityContentTags.class,
            DrawingKeyValuePair.class,
            DrawingElement.class,
            Owner.class,
            Permissions.class,
            PermissionsEntry.class
    };

    /**
     * The null cursor factory makes the platform use its default cursors; name and version go to
     * the platform open helper, which compares the version with the stored one.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the file has no schema yet, so none of the upgrade steps apply to a fresh
     * install.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // A failure inside createDatabase comes out as a RuntimeException, so the first open of
        // the database fails instead of leaving a half-built schema unnoticed.
        createDatabase(connectionSource);
    }

    /**
     * Gates use <= rather than ==, so migrations stack: oldVersion 5 runs the <= 5 gate, then <=
     * 6, <= 7 and every later one up to <= 69, in source order. Steps must stay in ascending
     * order, because later ones touch tables and columns that earlier ones create.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // Logs both versions so a failed migration can be matched to the path the device took.
        Hudlog.i("onUpgrade, oldVersion=" + oldVersion + ", newVersion=" + newVersion);

        // The whole chain shares one try, so the first exception that escapes a step skips all
        // later gates and goes to upgradeFailed. Helpers that catch SQLException themselves only
        // report it and let the chain go on; steps that declare throws SQLException, and the
        // inline gates, fall through to the fallback.
        try {
            // Versions 1 and below get the capture tables and a rebuilt Season table; dropping
            // Season with ignoreErrors true discards all of its rows and does not fail if the
            // table is missing.
            if (oldVersion <= 1) {
                // add the CaptureClip and CapturePlaylist objects
                TableUtils.createTable(connectionSource, CaptureClip.class);
                // createTable fails if the table already exists, which would send the upgrade to
                // the fallback path.
                TableUtils.createTable(connectionSource, CapturePlaylist.class);

                // re-create Season table
                TableUtils.dropTable(connectionSource, Season.class, true);
                // Recreated from the current Season model, so the new table matches its annotated
                // fields.
                TableUtils.createTable(connectionSource, Season.class);

                // Adds a nullable column, so existing user rows get NULL for last_name; a column
                // already present is only logged.
                addNewColumn(database, "user", "last_name",
                        "varchar(30) DEFAULT (NULL)");
            }
            // Existing clipstable rows get 0 for highlightable because the column is NOT NULL with
            // a default.
            if (oldVersion <= 2) {
                // add highlightable column to ClipsTable
                addNewColumn(database, "clipstable", "highlightable",
                        "BOOLEAN NOT NULL DEFAULT 0");
            }
            // The rows are kept in memory between the drop and the reinsert, so a crash between
            // those calls loses them.
            if (oldVersion <= 3) {
                // persist existing rows, then recreate empty and repopulate the CapturePlaylist table
                List list = getDao(CapturePlaylist.class).queryBuilder().selectColumns("id", "category_id", "clip_count", "date_string", "mobile_uploads_category_id", "playlist_id", "season_id").query();
                // The drop and recreate give the table the schema of the current CapturePlaylist
                // model.
                TableUtils.dropTable(connectionSource, CapturePlaylist.class, true);
                TableUtils.createTable(connectionSource, CapturePlaylist.class);
                // Reinserts the saved objects in one batch; a failure here reaches the outer catch
                // and the fallback.
                Injections.get(OrmLiteBatchTasksHelper.class).batchCreate(CapturePlaylist.class, list);
            }
            // Creates the Log table, which the <= 30 step later drops again.
            if (oldVersion <= 4) {
                // The Log table has been added since the 4th version, so we should only add it if
                // the oldVersion coming in was <= 4, since all later versions have this table.
                TableUtils.createTable(connectionSource, com.elritec.hudroid.core.logging.Log.class);
            }
            // Builds the annotation tables and the playlist-to-clip lookup, then fills the lookup
            // from data already stored.
            if (oldVersion <= 5) {
                // Each createTable here throws if its table exists, and the exception reaches the
                // fallback.
                TableUtils.createTable(connectionSource, Annotation.class);

                TableUtils.createTable(connectionSource, AnnotationLookup.class);

                TableUtils.createTable(connectionSource, PlaylistClipLookup.class);

                // The repository is taken from the injection container, so the installed
                // PlaylistRepository decides which playlists count as downloading or downloaded.
                final PlaylistRepository apiV2ZeusPlaylistClient = Injections.get(PlaylistRepository.class);
                // Only these playlists get lookup rows; others are left without entries.
                final List<Playlist> apiV2Playlists = apiV2ZeusPlaylistClient.getDownloadingAndDownloadedPlaylists();
                // An empty list skips the walk, and no lookup rows are written.
                if (apiV2Playlists.size() > 0) {
                    for (Playlist playlist : apiV2Playlists) {
                        // Each lookup takes the first match through get(0); a playlist with no
                        // matching clipstable row throws IndexOutOfBoundsException, which reaches
                        // the outer catch and the fallback.
                        playlist.clipsTable = (ClipsTable) getDao(ClipsTable.class).queryForEq("playlist_id", playlist.playlistId).get(0);
                        // Goes from the clipstable row to its clipslist through the foreign column
                        // clipsTable_id; an empty result throws here as well.
                        playlist.clipsTable.clipsList = (ClipsList) getDao(ClipsList.class).queryForEq("clipsTable_id", playlist.clipsTable.id).get(0);
                        // Unlike the two lookups above, the clip query keeps every match, and an
                        // empty list simply yields no lookup rows.
                        playlist.clipsTable.clipsList.clips = getDao(Clip.class).queryForEq("foreign_clip_list_id", playlist.clipsTable.clipsList.id);
                        // Writes one PlaylistClipLookup per clip, pairing the playlist id with the
                        // clip id; a playlist with three clips yields three rows.
                        for (Clip clip : playlist.clipsTable.clipsList.clips) {
                            // A DAO is looked up again for each clip; the rows are created one at
                            // a time, not in a batch.
                            getDao(PlaylistClipLookup.class).create(new PlaylistClipLookup(playlist.playlistId, clip.clipId));
                        }
                    }
                }
            }
            // Seven columns are added to team, user and captureclip, and every existing capture
            // clip is reset to the NOT_STARTED publish status.
            if (oldVersion <= 6) {
                addNewColumn(database, "team", "team_photo_uri",
                        "varchar(255) DEFAULT (NULL)");
                addNewColumn(database, "team", "team_logo_uri",
                        "varchar(255) DEFAULT (NULL)");
                addNewColumn(database, "team", "order",
                        "INTEGER NOT NULL DEFAULT 0");
                addNewColumn(database, "user", "photo_uris",
                        "varchar(255) DEFAULT (NULL)");
                addNewColumn(database, "user", "first_name",
                        "varchar(255) DEFAULT (NULL)");
                addNewColumn(database, "captureclip", "small_thumbnail_key",
                        "varchar(255) DEFAULT (NULL)");
                addNewColumn(database, "captureclip", "large_thumbnail_key",
                        "varchar(255) DEFAULT (NULL)");
                addNewColumn(database, "captureclip", "bucket",
                        "varchar(255) DEFAULT (NULL)");
                addNewColumn(database, "captureclip", "content_server_id",
                        "INTEGER NOT NULL DEFAULT 0");

                // set publish status of all existing CaptureClips to NOT_STARTED
                ContentValues resetPublishStatus = new ContentValues();
                // Stores the enum's value field, not its name, matching how the column holds the
                // status.
                resetPublishStatus.put("publish_status", CaptureClip.PublishStatus.NOT_STARTED.value);
                // A null where-clause updates every row of captureclip in one statement, touching
                // only this column.
                database.update("captureclip", resetPublishStatus, null, null);

                // add Clip Sharing tables - Highlight, HighlightLookup, and Game
                TableUtils.createTable(connectionSource, Highlight.class);
                // Highlight, HighlightLookup and Game are created in this order; a failure leaves
                // the later tables uncreated and goes to the fallback.
                TableUtils.createTable(connectionSource, HighlightLookup.class);
                TableUtils.createTable(connectionSource, Game.class);
            }
            // NOT NULL columns added to an existing table need a DEFAULT, which SQLite requires so
            // that current rows can be filled.
            if (oldVersion <= 7) {
                addNewColumn(database, "captureplaylist", "category_type",
                        "INTEGER DEFAULT 14");
                addNewColumn(database, "captureplaylist", "playlists_same_day_count",
                        "INTEGER DEFAULT 0");
                addNewColumn(database, "captureplaylist", "finalized",
                        "BOOLEAN NOT NULL DEFAULT 0");
            }
            if (oldVersion <= 8) {
                // new cache objects
                TableUtils.createTable(connectionSource, RequestETag.class);
                TableUtils.createTable(connectionSource, RequestLastModified.class);
            }
            // The angle id column is nullable, so old capture clips have no angle.
            if (oldVersion <= 9) {
                addNewColumn(database, "captureclip", "angle_id", "varchar(255) DEFAULT (NULL)");
            }
            // Both thumbnail keys are nulled and the publish status reset on every row, so no
            // capture clip keeps the values it had before the temporary columns were added.
            if (oldVersion <= 10) {
                // new columns for "shareable" clips and capture clips
                addNewColumn(database, "captureclip", "temp_small_thumbnail_key",
                        "varchar(255) DEFAULT (NULL)");
                addNewColumn(database, "captureclip", "temp_large_thumbnail_key",
                        "varchar(255) DEFAULT (NULL)");
                addNewColumn(database, "captureclip", "temp_content_server_id",
                        "INTEGER DEFAULT 0");

                // previous clips must be reset so that they don't use the cached key/id
                ContentValues updatePublishStatus = new ContentValues();
                updatePublishStatus.put("publish_status", CaptureClip.PublishStatus.NOT_STARTED.value);
                updatePublishStatus.putNull("small_thumbnail_key");
                updatePublishStatus.putNull("large_thumbnail_key");
                // With a null where-clause this one update covers every captureclip row, changing
                // only the three columns listed above.
                database.update("captureclip", updatePublishStatus, null, null);
            }
            // Adds the session identifier as a nullable varchar, leaving existing capture
            // playlists without one.
            if (oldVersion <= 11) {
                addNewColumn(database, "captureplaylist", "session_identifier",
                        "varchar(255) DEFAULT (NULL)");
            }
            // The gate sits at 14 and there is no step for 12 or 13, so devices at 12 to 14 all
            // create the feed tables here.
            if (oldVersion <= 14) {
                // Feed tables
                TableUtils.createTable(connectionSource, FeedContent.class);
                TableUtils.createTable(connectionSource, FeedUser.class);
                TableUtils.createTable(connectionSource, FeedUserLookup.class);
            }
            // Nullable TEXT columns leave existing rows with NULL colours and abbreviations.
            if (oldVersion <= 15) {
                // New team fields for prettier displays
                addNewColumn(database, "school", "primary_color",
                        "TEXT");
                addNewColumn(database, "team", "school_color",
                        "TEXT");
                addNewColumn(database, "team", "school_name_abbreviation",
                        "TEXT");
            }
            // Creates Notification and adds follow_status to feed_user, with a default built from
            // FollowStatus.Unknown.toString() at upgrade time.
            if (oldVersion <= 17) {
                // Notification table
                TableUtils.createTable(connectionSource, Notification.class);

                // Added to feed_user table
                addNewColumn(database, "feed_user", "follow_status",
                        String.format("TEXT DEFAULT `%s`", FollowStatus.Unknown.toString()));

            }
            // From here on each version's changes sit in a separate method, but only the order of
            // these calls decides when they run, not the order in which the methods are declared.
            if (oldVersion <= 19) {
                // Feed user counts for their activity
                upgradeDbToVersion20(database);
            }
            if (oldVersion <= 20) {
                // Reactions!
                upgradeDbToVersion21(database);
            }
            if (oldVersion <= 21) {
                // Added Targeted content filter
                upgradeDbToVersion22(database);
            }
            if (oldVersion <= 22) {
                // Added Notification Message parts
                upgradeDbToVersion23(database);
            }
            // upgradeDbToVersion24 declares SQLException, so a failure there skips every later
            // gate and goes to the fallback.
            if (oldVersion <= 23) {
                // Tables for grouping multiple reaction/notification content id structures
                upgradeDbToVersion24();
            }

            // Highlights table migrations
            if (oldVersion <= 24) {
                // Adds three highlight columns; the helper has no try, so only unchecked
                // exceptions from addNewColumn would reach the catch.
                upgradeDbToVersion25(database);
            }

            // New push notification modeling object for ID mapping
            if (oldVersion <= 25) {
                // Creating the push notification id table throws if the table already exists,
                // sending the upgrade to the fallback.
                upgradeDbToVersion26();
            }

            // Flag the old SNS registration to be unregistered
            if (oldVersion <= 26) {
                // Writes a preference flag instead of changing the schema; it is the only step
                // that touches SharedPreferences.
                upgradeDbToVersion27();
            }

            // Each remaining gate calls one helper named after the version it produces, so the
            // gate value is one less than that number.
            if (oldVersion <= 27) {
                upgradeDbToVersion28(database);
            }

            if (oldVersion <= 28) {
                upgradeDbToVersion29(database);
            }

            // Adds highlight.shortened_url and drops the Log table created by the <= 4 step.
            if (oldVersion <= 30) {
                upgradeDbToVersion31(database);
            }

            if (oldVersion <= 31) { // adds alternate reaction message parts
                upgradeDbToVersion32(database);
            }

            // Creates four v3 tables; the helper declares SQLException, so a table that already
            // exists aborts the chain here.
            if (oldVersion <= 32) { // new v3 tables (Event, Video, Playlist, LibraryRequest)
                upgradeDbToVersion33();
            }

            // Also declares SQLException; the PlaylistClip table is created before the is_deleted
            // and updated_at columns are added.
            if (oldVersion <= 33) { // v3 playlist clips and deleted flags
                upgradeDbToVersion34(database);
            }

            if (oldVersion <= 34) { //added availableOffline column to video_v3
                upgradeDbToVersion35(database);
            }

            // remove messages tables
            if (oldVersion <= 35) { // removing unused v3 message tables
                upgradeDbToVersion36(database);
            }

            // upgrade feed - adds pixel tracking column
            if (oldVersion <= 36) { // upgrade feed - adds pixel tracking column
                upgradeDbToVersion37(database);
            }

            if (oldVersion <= 37) { // add highlights public to team
                upgradeDbToVersion38(database);
            }

            if (oldVersion <= 38) { // add is public to clip angle
                upgradeDbToVersion39(database);
            }

            // The Reactions table is rebuilt and the old hudl_content_id rows are copied into
            // community_content_id.
            if (oldVersion <= 39) { // merge hudl content id with community content id
                upgradeDbToVersion40(database);
            }

            if (oldVersion <= 40) { // Updates v3 Feed Content tags table
                upgradeDbToVersion41(database);
            }

            if (oldVersion <= 41) { // Added local video uri to video table
                upgradeDbToVersion42(database);
            }

            if (oldVersion <= 42) { // Drops unused highlightLookup table
                upgradeDbToVersion43(database);
            }

            // Playlist and PlaylistClip are dropped and rebuilt, and their dependent comment,
            // drawing and permission tables are created.
            if (oldVersion <= 43) { // Drops and refreshes playlist tables
                upgradeDbToVersion44(database);
            }

            if (oldVersion <= 44) { // Clears reactions and notifications tables
                upgradeDbToVersion45();
            }

            if (oldVersion <= 45) { // Adds impression pixel tracking column
                upgradeDbToVersion46(database);
            }

            // FeedContent is dropped and recreated, discarding its stored rows.
            if (oldVersion <= 46) { // Recreates the feed content table
                upgradeDbToVersion47(database);
            }

            // The drawing table is replaced and all cached v3 library data is cleared.
            if (oldVersion <= 47) { // Changes drawing model on playlist clip to get the new list drawings
                upgradeDbToVersion48(database);
            }

            if (oldVersion <= 48) { // Renders community feed content
                upgradeDbToVersion49(database);
            }

            if (oldVersion <= 49) {// Added playback url to video table
                upgradeDbToVersion50(database);
            }

            if (oldVersion <= 50) { // Added clip sync checkpoints
                upgradeDbToVersion51(database);
            }

            if (oldVersion <= 51) { // Added updated at field to video table
                upgradeDbToVersion52(database);
            }

            if (oldVersion <= 52) { // Can athletes hear audio for team
                upgradeDbToVersion53(database);
            }

            if (oldVersion <= 53) { // Share, quartile 1-4 pixel tracking
                upgradeDbToVersion54(database);
            }

            if (oldVersion <= 54) { // Added video legacy event id column to playlist clip
                upgradeDbToVersion55(database);
            }

            if (oldVersion <= 55) { // Added boolean flag to store If feed content is sponsored
                upgradeDbToVersion56(database);
            }

            if (oldVersion <= 56) { // Added elite flag and school coordinates
                upgradeDbToVersion57(database);

            }

            if (oldVersion <= 58) { // drop event and mark tables
                upgradeDbToVersion59(database);
            }

            if (oldVersion <= 59) { // video streams
                upgradeDbToVersion60(database);
            }

            if (oldVersion <= 60) { // playlist clip streams
                upgradeDbToVersion61(database);
            }

            if (oldVersion <= 61) { // audio tracks
                upgradeDbToVersion62(database);
            }

            if (oldVersion <= 62) { //remove unused v3 events tables
                upgradeDbToVersion63(database);
            }

            if (oldVersion <= 63) { // Added backdoored flag for user
                upgradeDbToVersion64(database);
            }
            if(oldVersion <= 64) { // Added team level
                upgradeDbToVersion65(database);

            }
            // Receives the connection source passed into onUpgrade, unlike the other helpers,
            // which use the inherited field.
            if(oldVersion <= 65) { // Clear feed and community data of other users
                upgradeDbToVersion66(connectionSource);
            }
            // The column is added before the user migration that follows it in the same step.
            if(oldVersion <= 66) { // add token_secure column and migrate users to it
                upgradeDbToVersion67(database);
            }
            if(oldVersion <= 67) { // Rebaked video objects
                upgradeDbToVersion68(database);
            }

            // Runs after the Video rebuild of the <= 67 step, so a device at 67 gets both rebuilds
            // in one upgrade.
            if(oldVersion <=  68) { // Rebaked Playlists
                upgradeDbToVersion69(database);
            }
            // The last gate; a new DATABASE_VERSION of 71 would need a gate at <= 70 after this
            // one.
            if(oldVersion <= 69) { // permissions entries link to their group, team or user collection
                upgradeDbToVersion70(database);
            }
        } catch (Exception e) {
            // Reports the exception before falling back; the rebuild in upgradeFailed then decides
            // what data survives.
            Hudlog.reportException(e);
            // Passes the same database and connection source, so the backup reads the partly
            // migrated schema as it stands after the failed step.
            upgradeFailed(database, connectionSource);
        }
    }

    // Playlist
    // Updating playlist model because of breaking changes
    private void upgradeDbToVersion69(SQLiteDatabase database) {
        // Drops and recreates the v3 Playlist table from the current model, discarding every
        // stored row. connectionSource here is the field inherited from OrmLiteSqliteOpenHelper. A
        // SQLException is only reported, so the chain goes on and the fallback does not run.
        try {
            TableUtils.dropTable(connectionSource, com.elritec.hudroid.core.data.v3.Playlist.class,true);
            TableUtils.createTable(connectionSource, com.elritec.hudroid.core.data.v3.Playlist.class);
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    /**
     * The three nullable INTEGER columns give each permissions entry a link to its owning
     * collection; existing entries get NULL in all three.
     */
    private void upgradeDbToVersion70(SQLiteDatabase database) {
        addNewColumn(database, PermissionsEntry.TABLE_NAME, "group_permissions_id", "INTEGER");
        addNewColumn(database, PermissionsEntry.TABLE_NAME, "team_permissions_id", "INTEGER");
        addNewColumn(database, PermissionsEntry.TABLE_NAME, "user_permissions_id", "INTEGER");
    }

    // Video V3 tables
    // Updating video models because of breaking changes
    private void upgradeDbToVersion68(SQLiteDatabase database) {
        // Video is dropped and recreated, then three new tables are created. createTable throws
        // when a table exists, so the first one already present stops the rest of this method; the
        // exception is reported and the chain continues.
        try {
            TableUtils.dropTable(connectionSource, Video.class, true);
            TableUtils.createTable(connectionSource, Video.class);
            TableUtils.createTable(connectionSource, Owner.class);
            TableUtils.createTable(connectionSource, Permissions.class);
            TableUtils.createTable(connectionSource, PermissionsEntry.class);
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    /**
     * The migration call is outside any try, so an unchecked exception from it reaches onUpgrade's
     * catch and the fallback.
     */
    private void upgradeDbToVersion67(SQLiteDatabase database) {
        addNewColumn(database, "user", "token_secure", "VARCHAR(1024) DEFAULT (NULL)");
        UserUtils.migrateUsersToSecureToken();
    }

    // Break up database of other users
    private void upgradeDbToVersion66(ConnectionSource connectionSource){
        // clearTable deletes rows but keeps each schema. The first SQLException skips the
        // remaining clears; it is reported and the chain continues.
        try {
            // Clear out feed user tables
            TableUtils.clearTable(connectionSource, FeedUser.class);
            TableUtils.clearTable(connectionSource, FeedUserLookup.class);
            // Clear out Community tables
            TableUtils.clearTable(connectionSource, CommunityContentId.class);
            TableUtils.clearTable(connectionSource, CommunityContentTags.class);
            TableUtils.clearTable(connectionSource, Notification.class);
            TableUtils.clearTable(connectionSource, Reactions.class);
            TableUtils.clearTable(connectionSource, FeedContent.class);
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }

    }

    /**
     * Existing users get NULL for backdoored_user_id, since the column is nullable.
     */
    private void upgradeDbToVersion64(SQLiteDatabase database) {
        addNewColumn(database, "user", "backdoored_user_id", "varchar(255) DEFAULT (NULL)");
    }

    /**
     * TEXT with no default, so existing team rows get NULL for team_level.
     */
    private void upgradeDbToVersion65(SQLiteDatabase database){
        addNewColumn(database, "team","team_level","TEXT");
    }

    /**
     * A VARBINARY column with a NULL default, which existing video_v3 rows take.
     */
    private void upgradeDbToVersion60(SQLiteDatabase database) {
        addNewColumn(database, "video_v3", "streams", "VARBINARY DEFAULT (NULL)");
    }

    /**
     * Adds two columns to playlist_clip_v3; existing rows get NULL in both.
     */
    private void upgradeDbToVersion61(SQLiteDatabase database) {
        addNewColumn(database, "playlist_clip_v3", "default_stream_id", "TEXT");
        addNewColumn(database, "playlist_clip_v3", "streams", "VARBINARY DEFAULT (NULL)");
    }

    /**
     * Same shape as the streams column added to video_v3 by the <= 59 step.
     */
    private void upgradeDbToVersion62(SQLiteDatabase database) {
        addNewColumn(database, "video_v3", "tracks", "VARBINARY DEFAULT (NULL)");
    }

    /**
     * Drops two tables with no model in tableClasses; IF EXISTS makes each statement do nothing
     * when the table is absent.
     */
    private void upgradeDbToVersion63(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS feeditem;");
        database.execSQL("DROP TABLE IF EXISTS feeditemlookup;");
    }

    /**
     * Raw SQL with IF EXISTS, so devices that never had these tables pass through without error.
     */
    private void upgradeDbToVersion59(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS event");
        database.execSQL("DROP TABLE IF EXISTS mark");
    }

    /**
     * Every column here is NOT NULL, so each carries a DEFAULT that SQLite uses to fill existing
     * rows, for example 0.0 for both school coordinates.
     */
    private void upgradeDbToVersion57(SQLiteDatabase database){
        addNewColumn(database, "team", "is_elite", "BOOLEAN NOT NULL DEFAULT 0");
        addNewColumn(database, "team", "school_latitude", "REAL NOT NULL DEFAULT 0.0");
        addNewColumn(database, "team", "school_longitude", "REAL NOT NULL DEFAULT 0.0");
        addNewColumn(database, "school", "latitude", "REAL NOT NULL DEFAULT 0.0");
        addNewColumn(database, "school", "longitude", "REAL NOT NULL DEFAULT 0.0");
    }

    /**
     * Existing feed items get 0 for is_sponsored.
     */
    private void upgradeDbToVersion56(SQLiteDatabase database) {
        addNewColumn(database, "feed_content", "is_sponsored", "BOOLEAN NOT NULL DEFAULT 0");
    }

    /**
     * A nullable TEXT column; existing playlist clips get NULL for video_legacy_event_id.
     */
    private void upgradeDbToVersion55(SQLiteDatabase database) {
        addNewColumn(database, "playlist_clip_v3", "video_legacy_event_id", "TEXT");
    }

    /**
     * Five nullable VARBINARY columns, each left NULL on existing feed_content rows.
     */
    private void upgradeDbToVersion54(SQLiteDatabase database) {

        // share, quartile 1-4 pixel tracking
        addNewColumn(database, "feed_content", "share_pixel_tracking", "VARBINARY DEFAULT (NULL)");
        addNewColumn(database, "feed_content", "quart1_pixel_tracking", "VARBINARY DEFAULT (NULL)");
        addNewColumn(database, "feed_content", "quart2_pixel_tracking", "VARBINARY DEFAULT (NULL)");
        addNewColumn(database, "feed_content", "quart3_pixel_tracking", "VARBINARY DEFAULT (NULL)");
        addNewColumn(database, "feed_content", "quart4_pixel_tracking", "VARBINARY DEFAULT (NULL)");
    }

    /* For team that's allowed to have audio set to true */
    private void upgradeDbToVersion53(SQLiteDatabase database) {
        // Existing teams get 0 for can_athletes_hear_audio.
        addNewColumn(database, "team", "can_athletes_hear_audio", "BOOLEAN NOT NULL DEFAULT 0");
    }

    /**
     * Declared before version 52's helper but called after it by onUpgrade; only the call order
     * there matters.
     */
    private void upgradeDbToVersion51(SQLiteDatabase database) {
        addNewColumn(database, "playlist_v3", "clips_last_synced_at", "DATE");
    }

    /**
     * Nullable DATE column, so existing videos have no updated_at until rewritten.
     */
    private void upgradeDbToVersion52(SQLiteDatabase database){
        addNewColumn(database, "video_v3", "updated_at", "DATE");
    }


    /**
     * The column name keeps its camel case as given.
     */
    private void upgradeDbToVersion50(SQLiteDatabase database) {
        addNewColumn(database, "video_v3", "playbackUrl", "TEXT");
    }

    /**
     * Existing feed items get 0 for rendering.
     */
    private void upgradeDbToVersion49(SQLiteDatabase database) {
        addNewColumn(database, "feed_content", "rendering", "BOOLEAN NOT NULL DEFAULT 0");
    }

    /**
     * Drops the drawing table first, clears eight v3 tables so their schemas stay, then creates
     * the three drawing tables. A SQLException partway through leaves the later steps undone; it
     * is only reported.
     */
    private void upgradeDbToVersion48(SQLiteDatabase database) {
        try {
            TableUtils.dropTable(connectionSource, PlaylistDrawing.class,true);
            // Clear all zeus data - do to drawing change
            TableUtils.clearTable(connectionSource, LibraryRequest.class);
            TableUtils.clearTable(connectionSource, Video.class);
            TableUtils.clearTable(connectionSource, com.elritec.hudroid.core.data.v3.Playlist.class);
            TableUtils.clearTable(connectionSource, PlaylistClip.class);
            TableUtils.clearTable(connectionSource, PlaylistClipCommentThread.class);
            TableUtils.clearTable(connectionSource, PlaylistClipComment.class);
            TableUtils.clearTable(connectionSource, PlaylistCommentUser.class);
            TableUtils.clearTable(connectionSource, PlaylistPermissions.class);
            // Create playlist drawing tables
            TableUtils.createTable(connectionSource, PlaylistDrawing.class);
            TableUtils.createTable(connectionSource, DrawingElement.class);
            TableUtils.createTable(connectionSource, DrawingKeyValuePair.class);
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    /**
     * Drops FeedContent with ignoreErrors true and recreates it from the current model, losing
     * every stored feed item.
     */
    private void upgradeDbToVersion47(SQLiteDatabase database){
        try {
            TableUtils.dropTable(connectionSource, FeedContent.class, true);
            TableUtils.createTable(connectionSource, FeedContent.class);
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    /**
     * Two nullable VARBINARY columns for pixel tracking on feed_content.
     */
    private void upgradeDbToVersion46(SQLiteDatabase database) {
        addNewColumn(database, "feed_content", "imp_pixel_tracking", "VARBINARY DEFAULT (NULL)");
        addNewColumn(database, "feed_content", "react_pixel_tracking", "VARBINARY DEFAULT (NULL)");
    }

    /**
     * Clears Reactions before Notification; a failure on the first skips the second, and it is
     * only reported.
     */
    private void upgradeDbToVersion45() {
        try {
            TableUtils.clearTable(connectionSource, Reactions.class);
            TableUtils.clearTable(connectionSource, Notification.class);
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    /**
     * Clears LibraryRequest and Video after the two drops, and before the createTable calls for
     * the comment, drawing and permission tables, any of which throws if its table already exists.
     */
    private void upgradeDbToVersion44(SQLiteDatabase database) {
        try {
            TableUtils.dropTable(connectionSource, com.elritec.hudroid.core.data.v3.Playlist.class, true);
            TableUtils.dropTable(connectionSource, PlaylistClip.class, true);
            TableUtils.clearTable(connectionSource, LibraryRequest.class);
            TableUtils.clearTable(connectionSource, Video.class);
            TableUtils.createTable(connectionSource, com.elritec.hudroid.core.data.v3.Playlist.class);
            TableUtils.createTable(connectionSource, PlaylistClip.class);
            TableUtils.createTable(connectionSource, PlaylistClipCommentThread.class);
            TableUtils.createTable(connectionSource, PlaylistClipComment.class);
            TableUtils.createTable(connectionSource, PlaylistCommentUser.class);
            TableUtils.createTable(connectionSource, PlaylistDrawing.class);
            TableUtils.createTable(connectionSource, PlaylistPermissions.class);
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    /**
     * Drops the highlight lookup table; with ignoreErrors true a missing table is not an error.
     */
    private void upgradeDbToVersion43(SQLiteDatabase database){
        try {
            TableUtils.dropTable(connectionSource, HighlightLookup.class, true);
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    /**
     * Nullable TEXT column for a video's local uri.
     */
    private void upgradeDbToVersion42(SQLiteDatabase database) {
        addNewColumn(database, "video_v3", "local_video_uri", "TEXT");
    }

    /**
     * Creates CommunityContentTags before rebuilding FeedContent; if that table already exists
     * createTable throws, and the FeedContent drop and create are skipped.
     */
    private void upgradeDbToVersion41(SQLiteDatabase database) {
        try {
            // create table may add additional columns, so drop table here before re-creating it and its columns
            TableUtils.createTable(connectionSource, CommunityContentTags.class);
            // The drop comes before the create so that the new table gets every column of the
            // current FeedContent model.
            TableUtils.dropTable(connectionSource, FeedContent.class, true);
            TableUtils.createTable(connectionSource, FeedContent.class);
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    /**
     * The order matters: community_content_id must exist before copyTable inserts into it, and the
     * source table hudl_content_id is left in place.
     */
    private void upgradeDbToVersion40(SQLiteDatabase database) {
        try {
            // drop and re-create
            TableUtils.dropTable(connectionSource, Reactions.class, true);
            // Reactions is rebuilt empty, so stored reactions are lost.
            TableUtils.createTable(connectionSource, Reactions.class);
            // create community content id table
            TableUtils.createTable(connectionSource, CommunityContentId.class);
            // copy old table data into new table
            copyTable(database, "hudl_content_id", "community_content_id");
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    /**
     * The two columns are added outside the try, so a failure there reaches onUpgrade's catch and
     * the fallback, while failures in the clears below are only reported.
     */
    private void upgradeDbToVersion39(SQLiteDatabase database) {
        // additional v3 dependencies
        addNewColumn(database, "clipangle", "is_public", "BOOLEAN NOT NULL DEFAULT 1");
        // Nullable varchar on video_v3; existing videos get NULL.
        addNewColumn(database, "video_v3", "legacy_event_id", "varchar(255) DEFAULT (NULL)");

        // Clears the v3 playlist, clip, request and video tables, keeping their schemas.
        try {
            // force a resync of the v3 library data
            TableUtils.clearTable(connectionSource, com.elritec.hudroid.core.data.v3.Playlist.class);
            TableUtils.clearTable(connectionSource, PlaylistClip.class);
            TableUtils.clearTable(connectionSource, LibraryRequest.class);
            TableUtils.clearTable(connectionSource, Video.class);
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    /**
     * DEFAULT 1 marks highlights public on every existing team.
     */
    private void upgradeDbToVersion38(SQLiteDatabase database) {
        addNewColumn(database, "team", "are_highlights_public", "BOOLEAN NOT NULL DEFAULT 1");
    }

    /**
     * Adds one nullable VARBINARY column to feed_content.
     */
    private void upgradeDbToVersion37(SQLiteDatabase database) {
        // add impression pixel url
        addNewColumn(database, "feed_content", "pixel_tracking", "VARBINARY DEFAULT (NULL)");
    }

    /**
     * Raw drops with IF EXISTS; neither table has a model in tableClasses.
     */
    private void upgradeDbToVersion36(SQLiteDatabase database) {
        // remove message tables
        database.execSQL("DROP TABLE IF EXISTS message;");
        database.execSQL("DROP TABLE IF EXISTS message_lookup;");
    }

    /**
     * Existing videos get 0 for is_available_offline.
     */
    private void upgradeDbToVersion35(SQLiteDatabase database) {
        addNewColumn(database, "video_v3", "is_available_offline", "BOOLEAN NOT NULL DEFAULT 0");
    }

    /**
     * Declares SQLException, so a failing createTable aborts the chain; the three columns are
     * added only after the table creation succeeds.
     */
    private void upgradeDbToVersion34(SQLiteDatabase database) throws SQLException {
        TableUtils.createTable(connectionSource, PlaylistClip.class);
        addNewColumn(database, "video_v3", "is_deleted", "BOOLEAN NOT NULL DEFAULT 0");
        addNewColumn(database, "playlist_v3", "is_deleted", "BOOLEAN NOT NULL DEFAULT 0");
        addNewColumn(database, "playlist_v3", "updated_at", "DATE");
    }

    /**
     * Creates four tables in order, and the first failure propagates to onUpgrade.
     */
    private void upgradeDbToVersion33() throws SQLException {
        TableUtils.createTable(connectionSource, Event.class);
        TableUtils.createTable(connectionSource, Video.class);
        TableUtils.createTable(connectionSource, com.elritec.hudroid.core.data.v3.Playlist.class);
        TableUtils.createTable(connectionSource, LibraryRequest.class);
    }

    /**
     * Nullable VARBINARY column on reactions.
     */
    private void upgradeDbToVersion32(SQLiteDatabase database) {
        // Notifications overhaul - add multiple action ids
        addNewColumn(database, "reactions", "reaction_message_parts_alternate", "VARBINARY DEFAULT (NULL)");
    }

    /**
     * The column is added outside the try, so its failure reaches the fallback, while a failed
     * drop of the Log table is only reported.
     */
    private void upgradeDbToVersion31(SQLiteDatabase database) {
        addNewColumn(database, "highlight", "shortened_url", "TEXT");
        // Drops with ignoreErrors true, so a device that never had the Log table passes through.
        try {
            TableUtils.dropTable(connectionSource, com.elritec.hudroid.core.logging.Log.class, true);
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    /**
     * Nullable VARBINARY column on notification.
     */
    private void upgradeDbToVersion29(SQLiteDatabase database) {
        // Notification Strings converted to array
        addNewColumn(database, "notification", "author_ids", "VARBINARY DEFAULT (NULL)");
    }

    /**
     * Nullable VARBINARY column on reactions.
     */
    private void upgradeDbToVersion28(SQLiteDatabase database) {
        // Reaction Strings converted to array
        addNewColumn(database, "reactions", "reaction_message_parts", "VARBINARY DEFAULT (NULL)");
    }

    /**
     * Changes no schema: it stores a boolean flag in the default shared preferences of the
     * application context.
     */
    private void upgradeDbToVersion27() {
        // Uses the application object as the context, so this step depends on it being available
        // during the upgrade.
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(HudlApplication.getApplication()).edit();
        // apply writes the preference in the background, so the flag is not durable the instant
        // this returns.
        prefs.putBoolean("should_unregister_sns", true).apply();
    }

    /**
     * Declares SQLException, so an existing table aborts the chain.
     */
    private void upgradeDbToVersion26() throws SQLException {
        TableUtils.createTable(connectionSource, PushNotificationId.class);
    }

    /**
     * The date is TEXT with no default; the duration and views columns default to 0.
     */
    private void upgradeDbToVersion25(SQLiteDatabase database) {
        // Highlights - add video details like duration, views, timestamp
        addNewColumn(database, "highlight", "date_updated", "TEXT");
        addNewColumn(database, "highlight", "duration", "INTEGER DEFAULT 0");
        addNewColumn(database, "highlight", "views", "INTEGER DEFAULT 0");
    }

    /**
     * Declares SQLException; the two new tables are created before FeedContent is dropped and
     * rebuilt.
     */
    private void upgradeDbToVersion24() throws SQLException {
        // New content tables for reaction and notifications
        TableUtils.createTable(connectionSource, HudlContentId.class);
        // A Reactions table that already exists throws here, which skips the FeedContent rebuild
        // and triggers the fallback.
        TableUtils.createTable(connectionSource, Reactions.class);

        // Drop the feed content table - allow to recreate table on feed table sync
        TableUtils.dropTable(connectionSource, FeedContent.class, true);
        // Recreated empty from the current model; the following sync fills it.
        TableUtils.createTable(connectionSource, FeedContent.class);
    }

    /**
     * Two nullable columns on two tables; a failure in the first addNewColumn skips the second.
     */
    private void upgradeDbToVersion23(SQLiteDatabase database) {
        // Notification - New parts field, so we can remove the old message. We will keep them separate.
        addNewColumn(database, "notification", "message_parts", "VARBINARY DEFAULT (NULL)");

        // Default field models for default reaction json
        addNewColumn(database, "feed_content", "hudl_content_id_secondary_related_id", "varchar(255) DEFAULT (NULL)");
    }

    /**
     * Existing feed items get 0 for targeted.
     */
    private void upgradeDbToVersion22(SQLiteDatabase database) {
        // Targets notification for content
        addNewColumn(database, "feed_content", "targeted", "BOOLEAN NOT NULL DEFAULT 0");
    }

    /**
     * One NOT NULL boolean and three nullable columns are added to feed_content.
     */
    private void upgradeDbToVersion21(SQLiteDatabase database) {
        // Preferred and native reactions added to the feed_content table
        addNewColumn(database, "feed_content", "show_reactions", "BOOLEAN NOT NULL DEFAULT 0");
        addNewColumn(database, "feed_content", "hudl_content_id", "varchar(255) DEFAULT (NULL)");
        addNewColumn(database, "feed_content", "reactions_count", "VARBINARY DEFAULT (NULL)");
        addNewColumn(database, "feed_content", "current_user_reactions", "VARBINARY DEFAULT (NULL)");
    }

    /**
     * Both counts default to 0 on existing feed users.
     */
    private void upgradeDbToVersion20(SQLiteDatabase database) {
        // User count information for their timelines
        addNewColumn(database, "feed_user", "home_timeline_count", "INTEGER DEFAULT 0");
        addNewColumn(database, "feed_user", "user_timeline_count", "INTEGER DEFAULT 0");
    }

    /**
     * Returns one list of saved rows per table, in tableClasses order, for every table that has
     * rows; empty or unreadable tables add nothing. Rows are held in memory until
     * restoreImportantDatabaseTables reinserts them.
     */
    private List<List<DatabaseResource<Object, Object>>> backupImportantDatabaseTables(SQLiteDatabase db) {
        // Backup important tables before deleting existing database - only if those tables are populated.
        final List<List<DatabaseResource<Object, Object>>> tableSnapshots = new ArrayList<>();
        // Walks the same class list that deleteDatabase drops, so only listed tables can be saved.
        for (Class clazz : tableClasses) {
            // Only backup the table if it has content or a table / rows exist.
            try {
                // Counts rows through the injected DAO manager; a table with zero rows is skipped.
                if (Injections.get(OrmLiteDaoManager.class).getDao(clazz).countOf() == 0) {
                    continue;
                }
            } catch (RuntimeException e) {
                // A RuntimeException from the DAO lookup or the count skips the table without a
                // report, so its rows are not saved.
                continue;
            }

            // A SQLException from the column lookup or the query is reported, and that table's
            // rows are lost in the rebuild.
            try {
                // Limits the query to columns that exist both on the model and in the live table,
                // since the schema may be half migrated.
                final List<String> fields = getFieldsToBackup(db, clazz);
                // Queries with the restricted column list, so columns left out stay unset on the
                // saved objects.
                final List<DatabaseResource<Object, Object>> databaseResource = Injections.get(OrmLiteDaoManager.class).getDao(clazz)
                        .queryBuilder().selectColumns(fields).query();
                // Each table's rows are added as a separate list, keeping their table grouping for
                // the restore.
                tableSnapshots.add(databaseResource);
            } catch (SQLException e) {
                // Only the table that failed is skipped; the loop goes on with the next class.
                Hudlog.reportException(e);
            }
        }
        // Tables that were empty, unreadable or failed are absent from the result, so the restore
        // recreates nothing for them.
        return tableSnapshots;
    }

    /**
     * Returns a list of database column names for the provided class's database fields that are found as database columns.
     * We will ignore all fields from the provided class that doesn't match or is missing from the database fields.
     */
    private List<String> getFieldsToBackup(SQLiteDatabase database, Class clazz) {
        // create a list of name for the database fields that are present on this class
        final List<String> fields = new ArrayList<>();
        // Only fields declared on the class itself are read, not inherited ones.
        for (Field field : clazz.getDeclaredFields()) {
            for (java.lang.annotation.Annotation a : field.getDeclaredAnnotations()) {
                if (a.annotationType().equals(DatabaseField.class)) {
                    // The column name follows OrmLite's default naming when no explicit name is
                    // set.
                    boolean isForeignKey;
                    // The annotation is cast once its type is confirmed as DatabaseField.
                    DatabaseField databaseField = (DatabaseField) a;
                    // An explicit columnName is used as written; only the fallback name is
                    // lowercased.
                    String columnName = databaseField.columnName();
                    // With no explicit name, the field name in lowercase is used, so a field named
                    // clipCount becomes clipcount.
                    if (TextUtils.isEmpty(columnName)) {
                        // Locale.US keeps lowercasing stable on devices whose locale changes
                        // letter case rules.
                        columnName = field.getName().toLowerCase(Locale.US);
                    }
                    // Foreign fields store the referenced id, not the object.
                    isForeignKey = databaseField.foreign();
                    // A foreign field with no explicit name gets _id appended, so a foreign field
                    // clipsTable maps to clipstable_id; an explicit name is never suffixed.
                    if (isForeignKey && TextUtils.isEmpty(databaseField.columnName())) {
                        columnName += "_id";
                    }
                    // Names are collected before being checked against the live table below.
                    fields.add(columnName);
                    // Stops at the first DatabaseField annotation on a field, so each field adds
                    // at most one name.
                    break;
                }
            }
        }

        // Send column name request to get existing column names for a table
        // Column cid name type notnull dflt_value pk
        final List<String> updatedFields = new ArrayList<>();
        final Cursor c = database.rawQuery("PRAGMA table_info(" + DatabaseTableConfig.extractTableName(connectionSource.getDatabaseType(), clazz).toLowerCase(Locale.US) + ")", null);
        // A missing table gives no rows, and the method returns an empty list.
        if (c.moveToFirst()) {
            do {
                String table_comment = c.getString(1);
                // Compares in lowercase, so live column clipsTable_id matches model name
                // clipstable_id.
                if (fields.contains(table_comment.toLowerCase(Locale.US))) {
                    updatedFields.add(c.getString(1));
                }
            } while (c.moveToNext());
        }
        // Closed before returning, so the cursor is not held while the backup goes on.
        c.close();
        return updatedFields;
    }

    /**
     * Reinserts every saved row by calling create on it, table by table in the order they were
     * saved.
     */
    private void restoreImportantDatabaseTables(List<List<DatabaseResource<Object, Object>>> dbSnapshots) {
        for (List<DatabaseResource<Object, Object>> dbSnapshot : dbSnapshots) {
            // Tables whose schema changed still get the rows, with only the columns saved by the
            // backup set.
            for (DatabaseResource<Object, Object> table : dbSnapshot) {
                // An exception from create is not caught here and propagates out of upgradeFailed
                // and onUpgrade.
                table.create();
            }
        }
    }

    /**
     * The order is fixed: the backup must run before the drops, and the schema must be recreated
     * before the rows are reinserted.
     */
    private void upgradeFailed(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Reads the schema as it stood after the step that failed, including columns that earlier
        // steps added.
        final List<List<DatabaseResource<Object, Object>>> dbSnapshot = backupImportantDatabaseTables(database);
        // Drops every listed table; any exception here is rethrown as a RuntimeException and stops
        // the rebuild.
        deleteDatabase(connectionSource);
        // Builds every table fresh from the current models, matching a new install.
        createDatabase(connectionSource);
        // Rows from tables that were empty or could not be read are not restored.
        restoreImportantDatabaseTables(dbSnapshot);
    }

    /**
     * Adds one column unless a probe finds it already, so running a step a second time only logs a
     * warning. The arguments are appended raw after the quoted names; for example ("team",
     * "order", "INTEGER NOT NULL DEFAULT 0") gives ALTER TABLE `team` ADD COLUMN `order` INTEGER
     * NOT NULL DEFAULT 0, where the backticks let the keyword order serve as a column name.
     */
    private static void addNewColumn(SQLiteDatabase db, String tableName, String columnName, String newColumnArguments) {
        // Null or empty arguments throw from these checks before any SQL runs, and the exception
        // reaches onUpgrade's catch.
        Preconditions.checkNotNull(db, "SQLiteDatabase parameter cannot be null.");
        Preconditions.checkArgument(StringUtils.isNotEmpty(tableName), "Table name parameter cannot be null.");
        Preconditions.checkArgument(StringUtils.isNotEmpty(columnName), "Column name parameter cannot be null.");
        Preconditions.checkArgument(StringUtils.isNotEmpty(newColumnArguments), "New column type arguments parameter cannot be null.");

        // Checks first, because ALTER TABLE ADD COLUMN fails on a duplicate column name.
        if (isColumnExists(db, tableName, columnName)) {
            Hudlog.w(String.format("Not altering table '%s', column '%s' already exists.", tableName, columnName));
        } else {
            // A failing ALTER, such as on a missing table, throws out of this method to the
            // caller.
            db.execSQL(String.format("ALTER TABLE `%s` ADD COLUMN `%s` %s", tableName, columnName, newColumnArguments));
        }
    }

    /**
     * Returns true when a zero-row SELECT of the column compiles and reports at least one column,
     * and false on any error. A no such column error is expected and passes silently; other errors
     * are reported but still give false.
     */
    private static boolean isColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        // Blank names are rejected before they are concatenated into the query.
        Preconditions.checkNotNull(db, "SQLiteDatabase parameter cannot be null.");
        Preconditions.checkArgument(StringUtils.isNotEmpty(tableName), "Table name parameter cannot be null.");
        Preconditions.checkArgument(StringUtils.isNotEmpty(columnName), "Column name parameter cannot be null.");

        // Stays false unless the query succeeds.
        boolean columnExists = false;

        // Declared outside the try so the finally block can close it.
        Cursor cursor = null;
        // The query runs only to check that the column can be selected; its rows are not read.
        try {
            // LIMIT 0 makes the statement compile against the schema but return no rows; the names
            // are concatenated without quoting.
            cursor = db.rawQuery("SELECT " + columnName + " FROM " + tableName + " LIMIT 0", null);
            // A compiled query lists the selected column, so the count is 1 when it exists.
            columnExists = cursor != null && cursor.getColumnCount() > 0;
        } catch (Throwable e) {
            // The message can be null, which is treated as an unexpected error.
            String errorMessage = e.getMessage();
            // A missing table gives a message without no such column, so it is reported before
            // false is returned.
            if (errorMessage == null || !errorMessage.contains("no such column")) {
                Hudlog.reportException(e);
            }
            // The finally block still closes the cursor after this return.
            return false;
        } finally {
            // The cursor is null when rawQuery itself threw.
            if (cursor != null) {
                cursor.close();
            }
        }

        return columnExists;
    }

    /**
     * Copies every row from one table into another with SELECT *, so both tables must have the
     * same number of columns, matched by position, not by name.
     */
    private static void copyTable(SQLiteDatabase db, String sourceTableName, String destinationTableName) {
        // Null or empty names throw before the statement is built.
        Preconditions.checkNotNull(db, "SQLiteDatabase parameter cannot be null.");
        Preconditions.checkArgument(StringUtils.isNotEmpty(sourceTableName), "Source table name parameter cannot be empty/null.");
        Preconditions.checkArgument(StringUtils.isNotEmpty(destinationTableName), "Destination table name parameter cannot be empty/null.");

        // Table names are in single quotes, which SQLite accepts as identifiers in this position.
        final String copyTable = String.format("INSERT INTO '%s' SELECT * FROM '%s';", destinationTableName, sourceTableName);
        db.execSQL(copyTable);
    }

    /**
     * Creates necessary database
     */
    private void createDatabase(ConnectionSource connectionSource) {
        // Creates tables in tableClasses order; the first failure stops the loop, and the tables
        // after it are not built.
        try {
            for (Class clazz : tableClasses) {
                TableUtils.createTable(connectionSource, clazz);
            }
        } catch (android.database.SQLException | SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Delete entire database - CAREFUL!
     */
    private void deleteDatabase(ConnectionSource connectionSource) {
        // Drops with ignoreErrors true, so tables that are missing do not stop the loop.
        try {
            for (Class clazz : tableClasses) {
                TableUtils.dropTable(connectionSource, clazz, true);
            }
        } catch (Exception e) {
            Hudlog.reportException(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes every row of one table but keeps its schema; a failure is only reported, so the
     * caller cannot tell it happened.
     */
    @Override
    public <T> void clearTable(Class<T> clazz) {
        try {
            // Uses getConnectionSource() instead of the inherited field, the same source the open
            // helper uses.
            TableUtils.clearTable(getConnectionSource(), clazz);
        } catch (SQLException e) {
            Hudlog.reportException(e);
        }
    }

    /**
     * Drops and creates new database schema
     */
    @Override
    public void wipeEntireDatabase() {
        // Drops and then recreates every listed table, so all stored rows are lost; a failure in
        // either step surfaces as a RuntimeException.
        final ConnectionSource connectionSource = getConnectionSource();
        deleteDatabase(connectionSource);
        createDatabase(connectionSource);
    }

    /**
     * A failing table is reported, and the loop goes on with the tables after it.
     */
    @Override
    public void clearAllTables() {
        // Clears rows only; the tables and their columns stay as they are.
        for (Class clazz: tableClasses) {
            try {
                TableUtils.clearTable(getConnectionSource(),clazz);
            } catch (SQLException e) {
                Hudlog.reportException(e);
            }
        }
    }

    /**
     * Returns the OrmLite DAO for the class, cast to the caller's DAO type without a check.
     */
    @Override
    public <D extends Dao<T, ?>, T> D getOrmLiteDao(Class<T> clazz) {
        try {
            // getDao comes from OrmLiteSqliteOpenHelper, which reuses a DAO it has already created
            // for the same class.
            return getDao(clazz);
        } catch (SQLException e) {
            // The checked SQLException is wrapped, so callers get an unchecked exception naming
            // the class.
            throw new RuntimeException("Can't get access to data table " + clazz, e);
        }
    }

    /** Public interface for retrieving current database version */
    public static int getDatabaseVersion() {
        // Static, so the schema version can be read without opening the database.
        return DATABASE_VERSION;
    }

}
