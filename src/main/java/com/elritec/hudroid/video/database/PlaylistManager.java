/*
 * Static helpers that persist playlists and their clip trees through ORMLite DAOs: clips table,
 * clips list, clips, clip angles, media files and annotations, plus PlaylistClipLookup rows that
 * link playlists to clips. storeClipsTableForPlaylist writes a tree and assigns local file paths,
 * loadClipsTableIntoPlaylist reads it back, deleteOfflinePlaylist removes rows and files for clips
 * no other playlist links, and updateOfflinePlaylist diffs server data against local data before
 * storing. Writes in createOrUpdatePlaylist are serialized per playlist id with striped locks.
 * Most database failures are reported through Hudlog and swallowed, leaving empty results or
 * defaults.
 */
package com.elritec.hudroid.video.database;

import android.database.SQLException;

import com.google.common.util.concurrent.Striped;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.models.apiv2.annotations.Annotation;
import com.elritec.hudroid.core.models.lookuptables.AnnotationLookup;
import com.elritec.hudroid.core.models.lookuptables.PlaylistClipLookup;
import com.elritec.hudroid.core.models.lookuptables.PlaylistLookup;
import com.elritec.hudroid.core.utilities.CollectionsHelper;
import com.elritec.hudroid.core.utilities.FileHelper;
import com.elritec.hudroid.video.models.Clip;
import com.elritec.hudroid.video.models.ClipAngle;
import com.elritec.hudroid.video.models.ClipsList;
import com.elritec.hudroid.video.models.ClipsTable;
import com.elritec.hudroid.video.models.MediaFile;
import com.elritec.hudroid.video.models.Playlist;
import com.elritec.hudroid.video.services.PlaylistDownloaderService;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.stmt.PreparedQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;

public class PlaylistManager {

    /**
     * Eight stripes are shared by all playlist ids, so two ids that hash to the same stripe share
     * a lock and can briefly block each other.
     */
    private static final Striped<ReadWriteLock> mReadWriteLockStripes = Striped.readWriteLock(8);

    /**
     * Inserts the playlist when no row has its id; otherwise it updates the row but keeps the
     * stored downloadState and offlineSize, so refreshed playlist data does not reset local
     * download progress.
     */
    public static void createOrUpdatePlaylist(Playlist inPlaylist)  {

        // The write lock covers the lookup and the create or update, so the create-or-update
        // choice rests on the current row.
        Lock lock = mReadWriteLockStripes.get(inPlaylist.playlistId).writeLock();
        lock.lock();
        Playlist dbPlaylist;
        try{
            dbPlaylist = Playlist.getDao().queryForId(inPlaylist.playlistId);

        if(dbPlaylist == null){
            try {
                // Guava's striped read-write locks are reentrant, so the thread already holding
                // this write lock takes it again here, and the unlock in finally keeps the hold
                // count balanced.
                mReadWriteLockStripes.get(inPlaylist.playlistId).writeLock().lock();
                Playlist.getDao().create(inPlaylist);
            } catch (SQLException ex) {
                Hudlog.reportException(ex);
            } finally {
                mReadWriteLockStripes.get(inPlaylist.playlistId).writeLock().unlock();
            }
        }else{
            // Local-only fields are copied onto the incoming object before the update, because
            // update writes every column from that object.
            inPlaylist.downloadState = dbPlaylist.downloadState;
            inPlaylist.offlineSize = dbPlaylist.offlineSize;
            mReadWriteLockStripes.get(inPlaylist.playlistId).writeLock().lock();
            try {
                Playlist.getDao().update(inPlaylist);
            } finally {
                mReadWriteLockStripes.get(inPlaylist.playlistId).writeLock().unlock();
            }
        }
        }finally {
           lock.unlock();
        }
    }

    /**
     * Offline content is removed first only for DOWNLOADED or DOWNLOADING playlists; the playlist
     * row is deleted in every case.
     */
    public static void deletePlaylist(Playlist playlist) {
        if(playlist.downloadState == Playlist.DownloadState.DOWNLOADED ||
           playlist.downloadState == Playlist.DownloadState.DOWNLOADING){
            deleteOfflinePlaylist(playlist);
        }

        Playlist.getDao().delete(playlist);
    }

    /**
     * Maps playlistId to downloadState with a single IN query; ids with no row are left out of the
     * map, and a failed query gives an empty map.
     */
    public static Map<String, Integer> getPlaylistDownloadStates(List<Playlist> playlists){
        List<String> playlistIds = CollectionsHelper.map(playlists, new CollectionsHelper.MapFunction<Playlist, String>() {
            @Override
            public String map(Playlist input) {
                return input.playlistId;
            }
        });

        List<Playlist> downloadStates = new ArrayList<>();

        try {
            // Only two columns are selected, so the returned Playlist objects are partly filled
            // and only playlistId and downloadState are read from them.
            downloadStates = DatabaseManager.getDao(Playlist.class).queryBuilder()
                    .selectColumns("download_state", "playlist_id")
                    .where().in("playlist_id", playlistIds)
                    .query();
        } catch (java.sql.SQLException e) {
            Hudlog.reportException(e);
        }

        Map<String, Integer> results = new HashMap<>(downloadStates.size());

        for(Playlist downloadState : downloadStates){
            results.put(downloadState.playlistId, downloadState.downloadState);
        }

        return results;
    }

    /**
     * Keeps the team's playlists whose download state is above 0 and that a PlaylistLookup row
     * links to the user. The break adds each team playlist at most once, and the check costs team
     * playlists times lookup rows comparisons. Both queries run before the loop, so a failure
     * returns an empty list.
     */
    public static List<Playlist> getDownloadedPlaylistsForTeamAndUser(String teamId, String userId) {
        List<Playlist> playlists = new ArrayList<>();

        try{
            PreparedQuery<Playlist> playlistQuery =
                    Playlist.getDao().queryBuilder().where().gt("download_state", 0).and().eq("team_id", teamId).prepare();
            List<Playlist> teamPlaylists = Playlist.getDao().query(playlistQuery);
            List<PlaylistLookup> userPlaylistIds = PlaylistLookup.getDao().queryBuilder()
                                                                          .where().eq("user_id", userId)
                                                                          .query();
            for(Playlist tp : teamPlaylists){
                for(PlaylistLookup userPlaylistId : userPlaylistIds){
                    if(userPlaylistId.playlistId.equals(tp.playlistId)){
                        playlists.add(tp);
                        break;
                    }
                }
            }

        }catch(java.sql.SQLException e){
            Hudlog.reportException(e);
        }

        return playlists;
    }

    public static List<Playlist> getDownloadingAndDownloadedPlaylists(){
        List<Playlist> playlists = new ArrayList<>();

        try{
            // Only download states 1 and 2 match.
            PreparedQuery<Playlist> playlistQuery =
                    Playlist.getDao().queryBuilder().where().eq("download_state", 1)
                            .or().eq("download_state", 2).prepare();
            playlists = Playlist.getDao().query(playlistQuery);
        }catch(java.sql.SQLException e){
            Hudlog.reportException(e);
        }
        return playlists;
    }

    /**
     * The whole row is updated, so the caller's object must already hold current values for the
     * other columns.
     */
    public static void setPlaylistDownloadState(Playlist playlist, int state) {
        playlist.downloadState = state;
        Playlist.getDao().update(playlist);
    }

    /**
     * Points the existing clips table and list at the playlist and rebuilds its join rows from the
     * clip list, inside one Playlist DAO batch, without writing the clips themselves.
     */
    public static void linkPlaylistToExistingClips(final ClipsTable clipsTable, final Playlist playlist){
        try {
            Playlist.getDao().callBatchTasks(new Callable<Void>() {
                public Void call() throws java.sql.SQLException {
                    clipsTable.playlist = playlist;
                    ClipsTable.getDao().createOrUpdate(clipsTable);

                    clipsTable.clipsList.clipsTable = clipsTable;
                    ClipsList.getDao().createOrUpdate(clipsTable.clipsList);

                    AsyncRuntimeExceptionDao<PlaylistClipLookup, Integer> playlistClipLookups = PlaylistClipLookup.getDao();

                    // The old join rows are cleared first, so clips that left the list lose their
                    // link and the create loop adds no duplicates.
                    PlaylistClipLookup.deletePlaylistClipLookups(playlist.playlistId);

                    for (Clip clip : clipsTable.clipsList.clips) {
                        PlaylistClipLookup playlistClipLookup = new PlaylistClipLookup(playlist.playlistId, clip.clipId);
                        playlistClipLookups.create(playlistClipLookup);
                    }

                    return null;
                }
            });
        }catch(Exception ex){
            Hudlog.reportException(ex);
        }
    }

    //Gather the existing ids of the clips table and clips list from the database and reuse them
    //if they exist, so the rows are updated instead of created again.
    public static void storeClipsTableForPlaylist(final ClipsTable clipsTable, final Playlist playlist) {
        try {
            Playlist.getDao().callBatchTasks(new Callable<Void>() {
                public Void call() throws java.sql.SQLException {
                    /* clipTable */

                    List<ClipsTable> existingClipsTables = ClipsTable.getDao().queryForEq("playlist_id", playlist.playlistId);
                    // When a table already exists for the playlist, its first row's id is reused,
                    // so createOrUpdate updates that row.
                    if (existingClipsTables.size() > 0) clipsTable.id = existingClipsTables.get(0).id;

                    clipsTable.playlist = playlist;
                    ClipsTable.getDao().createOrUpdate(clipsTable);

                    /* clipList */

                    ClipsList clipsList = clipsTable.clipsList;
                    // The lookup uses the id the save above left on clipsTable, so a table that
                    // was just created still finds or creates its own list.
                    List<ClipsList> existingClipsLists = ClipsList.getDao().queryForEq("clipsTable_id", clipsTable.id);
                    if (existingClipsLists.size() > 0) clipsList.id = existingClipsLists.get(0).id;

                    clipsList.clipsTable = clipsTable;
                    ClipsList.getDao().createOrUpdate(clipsTable.clipsList);

                    /* create clips */

                    AsyncRuntimeExceptionDao<Clip, String> clips = Clip.getDao(); //clip uses natural keys, so no need to query database
                    AsyncRuntimeExceptionDao<ClipAngle, String> clipAngles = ClipAngle.getDao(); //clip angle uses natural keys, so no need to query database
                    AsyncRuntimeExceptionDao<MediaFile, Integer> mediaFiles = MediaFile.getDao();
                    AsyncRuntimeExceptionDao<Annotation, String> annotations = Annotation.getDao();

                    AsyncRuntimeExceptionDao<PlaylistClipLookup, Integer> playlistClipLookups = PlaylistClipLookup.getDao();

                    // As when linking existing clips, the old links are dropped so that the loop
                    // below rewrites exactly the current clip set.
                    PlaylistClipLookup.deletePlaylistClipLookups(playlist.playlistId);

                    for (Clip clip : clipsTable.clipsList.clips) {
                        //associate the clip with the new clip list
                        clip.clipList = clipsTable.clipsList;

                        clips.createOrUpdate(clip);

                        PlaylistClipLookup playlistClipLookup = new PlaylistClipLookup(playlist.playlistId, clip.clipId);
                        playlistClipLookups.create(playlistClipLookup);

                        for (ClipAngle clipAngle : clip.clipAngles) {

                            // refresh loads the stored row into the angle, which brings back any
                            // saved thumbnailFileNameLocal before the path check below.
                            clipAngles.refresh(clipAngle);

                            //reuse the existing file path or make a new one
                            String baseFilepath;

                            if (clipAngle.thumbnailFileNameLocal != null) {
                                // The base path is the stored thumbnail path before ".jpg", so
                                // "/d/a.jpg" gives "/d/a", then "/d/aL.jpg" for the large
                                // thumbnail and "/d/a.mp4" for media.
                                baseFilepath = clipAngle.thumbnailFileNameLocal.split(".jpg")[0];
                            }else {
                                baseFilepath = PlaylistDownloaderService.getDownloadLocation(playlist.playlistId, clipAngle.clipAngleId);
                            }

                            clipAngle.clip = clip;
                            clipAngle.thumbnailFileNameLocal = baseFilepath + ".jpg";
                            clipAngle.largeThumbnailFileNameLocal = baseFilepath + "L.jpg";

                            clipAngles.createOrUpdate(clipAngle);

                            for (MediaFile mediaFile : clipAngle.files) {

                                mediaFile.clipAngle = clipAngle;
                                // Every media file of one angle is given the same base + ".mp4"
                                // path.
                                mediaFile.fileNameLocal = baseFilepath + ".mp4";
                                mediaFiles.createOrUpdate(mediaFile);

                            }

                            // Annotations are written only when the angle reports a valid
                            // annotation.
                            if (clipAngle.hasValidAnnotation()) {

                                for (Annotation annotation : clipAngle.annotations) {

                                    annotation.clipAngle = clipAngle;
                                    annotations.createOrUpdate(annotation);

                                }
                            }

                        }

                    }

                    return null;
                }
            });
        }catch(Exception ex){
            Hudlog.reportException(ex);
        }
    }

    /**
     * Rebuilds the playlist's tree from the database using the first clips table and first clips
     * list; get(0) throws IndexOutOfBoundsException when no row exists. Clips come from the join
     * rows, and each lazy collection is copied into a plain list. Annotations are kept only when
     * their id is authorized for this playlist, and each kept one is parsed.
     */
    public static void loadClipsTableIntoPlaylist(Playlist playlist) throws java.sql.SQLException {
        playlist.clipsTable = ClipsTable.getDao().queryForEq("playlist_id", playlist.playlistId).get(0);

        playlist.clipsTable.clipsList = ClipsList.getDao().queryForEq("clipsTable_id", playlist.clipsTable.id).get(0);

        List<String> authorizedAnnotationIds = AnnotationLookup.getAuthorizedAnnotations(
                playlist.playlistId);

        playlist.clipsTable.clipsList.clips = PlaylistClipLookup.getClips(
                playlist.playlistId);
        
        for (Clip clip : playlist.clipsTable.clipsList.clips) {
            clip.clipAngles = new ArrayList<>();

            for (ClipAngle clipAngle : clip.clipAngleCollection) {
                clip.clipAngles.add(clipAngle);

                clipAngle.files = new ArrayList<>();

                for (MediaFile mediaFile :  clipAngle.fileCollection) {
                    clipAngle.files.add(mediaFile);
                }

                clipAngle.annotations = new ArrayList<>();

                for (Annotation annotation :  clipAngle.annotationsCollection) {
                    // contains is a linear scan of a List, so the cost grows with authorized ids
                    // times annotations.
                    if (authorizedAnnotationIds.contains(annotation.annotationId)) {
                        annotation.parseData();
                        clipAngle.annotations.add(annotation);
                    }
                }

            }
        }

    }

    /**
     * Saves state 0 first, then loads the tree and, in one batch, drops the join rows and deletes
     * the rows and local files of clips that no other playlist links. It then removes the
     * playlist's download folder, clips list, clips table and annotation lookups. The state change
     * is already saved if a later step fails.
     */
    public static void deleteOfflinePlaylist(final Playlist playlist) {
        setPlaylistDownloadState(playlist, 0);

        try {
            loadClipsTableIntoPlaylist(playlist);

            Playlist.getDao().callBatchTasks(new Callable<Void>() {
                public Void call() throws java.sql.SQLException {
                    AsyncRuntimeExceptionDao<Clip, String> clipDao = Clip.getDao();
                    AsyncRuntimeExceptionDao<ClipAngle, String> clipAngleDao = ClipAngle.getDao();
                    AsyncRuntimeExceptionDao<MediaFile, Integer> mediaFileDao = MediaFile.getDao();
                    AsyncRuntimeExceptionDao<ClipsTable, Integer> clipsTableDao = ClipsTable.getDao();
                    AsyncRuntimeExceptionDao<ClipsList, Integer> clipsListDao = ClipsList.getDao();
                    AsyncRuntimeExceptionDao<Annotation, String> annotationDao = Annotation.getDao();

                    // This must run before getDeletableClips, which treats any lookup row still
                    // present as a link from another playlist.
                    PlaylistClipLookup.deletePlaylistClipLookups(playlist.playlistId);
                    List<Clip> deletableClips = getDeletableClips(playlist.clipsTable.clipsList.clips);

                    for (Clip clip : deletableClips) {
                        clipDao.delete(deletableClips);
                        clipAngleDao.delete(clip.clipAngles);
                        for (ClipAngle clipAngle : clip.clipAngles) {
                            FileHelper.deleteFile(clipAngle.thumbnailFileNameLocal);
                            FileHelper.deleteFile(clipAngle.largeThumbnailFileNameLocal);
                            mediaFileDao.delete(clipAngle.files);
                            for (MediaFile mediaFile : clipAngle.files) {
                                FileHelper.deleteFile(mediaFile.fileNameLocal);
                            }

                            if(clipAngle.annotations != null){
                                annotationDao.delete(clipAngle.annotations);
                            }
                        }
                    }

                    // The path is used only for the folder that holds it, which the next line
                    // removes along with any files left in it.
                    String deletePartition = PlaylistDownloaderService.getDownloadLocation(playlist.playlistId, "iOS_is_bad");
                    FileHelper.deleteFolderForFile(deletePartition);

                    clipsListDao.delete(playlist.clipsTable.clipsList);
                    clipsTableDao.delete(playlist.clipsTable);
                    AnnotationLookup.deleteAnnotationLookups(playlist.playlistId);

                    return null;
                }
            });

        }catch (Exception ex) {
            Hudlog.reportException(ex);
        }
    }

    /**
     * Returns a copy of the clips without those that any remaining PlaylistClipLookup row
     * references. For each such link, the linking playlist's offlineSize grows by the clip's media
     * size; a 5 MB clip shared with playlists B and C adds 5 MB to each. Each playlist is loaded
     * once and cached, a missing one stays null and is skipped, and all rows are scanned against
     * all clips.
     */
    private static List<Clip> getDeletableClips(List<Clip> clips){
        Map<String, Playlist> playlistsToUpdate = new HashMap<>();
        List<Clip> clipsIn = clips;
        List<Clip> clipsNotToDelete = new ArrayList<>(clipsIn);

        //Make sure that we aren't deleting clips that exist in other playlists
        List<PlaylistClipLookup> playlistClips = PlaylistClipLookup.getDao().queryForAll();
        for(PlaylistClipLookup playlistClip : playlistClips){
            for(Clip clip : clipsIn){
                if(playlistClip.clipId.equals(clip.clipId)){
                    //Remove from list
                    clipsNotToDelete.remove(clip);
                    if(!playlistsToUpdate.containsKey(playlistClip.playlistId)){
                        //If we are going to change this playlist, keep track of how much we adjust it.
                        Playlist playlist = Playlist.getDao().queryForId(playlistClip.playlistId);
                        playlistsToUpdate.put(playlistClip.playlistId, playlist);
                    }
                    Playlist playlist = playlistsToUpdate.get(playlistClip.playlistId);
                    if(playlist != null){
                        playlist.offlineSize += getSizeOfAllAngles(clip);
                    }
                }
            }
        }
        //Go ahead and update the playlists with their new offline size
        for(Playlist playlist : playlistsToUpdate.values()){
            Playlist.getDao().update(playlist);
        }

        return clipsNotToDelete;
    }

    /**
     * Sums fileSize over every media file of every angle; angles holding files of 3 and 4 give 7,
     * and a null clip or angle list gives 0.
     */
    private static long getSizeOfAllAngles(Clip clip){
        if(clip == null || clip.clipAngles == null){
            return 0;
        }
        long size = 0;
        for(ClipAngle clipAngle : clip.clipAngles){
            for(MediaFile mediaFile : clipAngle.files){
                size += mediaFile.fileSize;
            }
        }
        return size;
    }

    /**
     * Deletes local clips and angles that are absent from the server data, reuses the local table
     * id so the store updates the same row, then stores the server tree. Returns true when the
     * clip total or highlightable differs, and false on any exception.
     */
    public static boolean updateOfflinePlaylist(final ClipsTable serverClipsTable, final ClipsTable localClipsTable, String playlistId){
        boolean updateRequired = false;
        try {
            updateRequired = Clip.getDao().callBatchTasks(new Callable<Boolean>() {
                public Boolean call() {
                    deleteOldClipsAndAngles(serverClipsTable, localClipsTable);
                    serverClipsTable.id = localClipsTable.id;

                    // A server total of 12 against a local total of 10 returns true even when no
                    // rows were deleted.
                    return serverClipsTable.clipsList.total != localClipsTable.clipsList.total
                            || serverClipsTable.highlightable != localClipsTable.highlightable;
                }
            });

            Playlist playlist = Playlist.getDao().queryForId(playlistId);
            storeClipsTableForPlaylist(serverClipsTable, playlist);
        }catch(Exception ex){
            Hudlog.reportException(ex);
            updateRequired = false;
        }

        return updateRequired;
    }

    /**
     * Both deletions run before the results are combined, so the short-circuit || can never skip
     * angle cleanup.
     */
    private static boolean deleteOldClipsAndAngles(ClipsTable serverClipsTable, ClipsTable localClipsTable){
        boolean clipsDeleted = deleteOldClips(serverClipsTable, localClipsTable);
        boolean anglesDeleted = deleteOldAngles(serverClipsTable, localClipsTable);

        return clipsDeleted || anglesDeleted;
    }

    private static boolean deleteOldAngles(ClipsTable serverClipsTable, ClipsTable localClipsTable){
        boolean ret = false;
        for(Clip serverClip : serverClipsTable.clipsList.clips){
            // Only clips present on both sides are compared by angle; new server clips have no
            // local angles to remove.
            Clip localClip = localClipsTable.findClip(serverClip.clipId);
            if(localClip != null){
                if(deleteOldAngles(serverClip, localClip)){
                    ret = true;
                }
            }
        }
        return ret;
    }

    private static boolean deleteOldAngles(Clip serverClip, Clip localClip){
        // Starts from all local angles and removes each server angle by equals, so only local-only
        // angles remain; local {A,B,C} against server {A,C} deletes B and returns true.
        List<ClipAngle> anglesToDelete = new ArrayList<>(localClip.clipAngles);
        for(ClipAngle clipAngle : serverClip.clipAngles){
            anglesToDelete.remove(clipAngle);
        }

        deleteAngles(anglesToDelete);

        return anglesToDelete.size() > 0;
    }

    /**
     * The same diff at clip level: null local entries are skipped, and each removed clip's angles
     * go through deleteAngles for rows and files.
     */
    private static boolean deleteOldClips(ClipsTable serverClipsTable, ClipsTable localClipsTable){
        List<Clip> clipsToDelete = new ArrayList<>(localClipsTable.clipsList.clips.size());
        for(Clip clip : localClipsTable.clipsList.clips){
            if(clip != null){
                clipsToDelete.add(clip);
            }
        }

        for(Clip serverClip : serverClipsTable.clipsList.clips){
            clipsToDelete.remove(serverClip);
        }

        boolean deletedClip = false;
        for(Clip clipToDelete : clipsToDelete){
            Clip.getDao().delete(clipToDelete);
            deleteAngles(clipToDelete.clipAngles);
            deletedClip = true;
        }

        return deletedClip;
    }

    /**
     * For each angle it deletes the angle row, its media file rows and its annotation rows when
     * the list is not null, then the thumbnail, large thumbnail and media files on disk.
     */
    private static void deleteAngles(List<ClipAngle> anglesToDelete){
        for(ClipAngle clipAngle : anglesToDelete){
            ClipAngle.getDao().delete(clipAngle);
            MediaFile.getDao().delete(clipAngle.files);
            if(clipAngle.annotations != null){
                Annotation.getDao().delete(clipAngle.annotations);
            }
            FileHelper.deleteFile(clipAngle.thumbnailFileNameLocal);
            FileHelper.deleteFile(clipAngle.largeThumbnailFileNameLocal);
            for(MediaFile mediaFile : clipAngle.files){
                mediaFile.clipAngle = clipAngle;
                FileHelper.deleteFile(mediaFile.fileNameLocal);
            }
        }
    }
}
