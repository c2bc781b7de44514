/*
 * Keeps playlists, their categories and their clip data in the local ORMLite database, and deletes
 * the media files on disk that belong to that data. Each playlist owns one clips table, which owns
 * one clips list. The clips in that list are tied to playlists through PlaylistClipLookup rows,
 * and each clip's angles own media files and annotations. Store, link and update calls rewrite the
 * lookup rows for a playlist each time they run. Delete calls first load the clips table through
 * loadClipsTableIntoPlaylist and then remove only the clips that no other playlist still
 * references.
 */
package com.elritec.library.local_storage.repositories

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.local_storage.models.lookuptables.AnnotationLookup
import com.elritec.base.clients.local_storage.models.lookuptables.PlaylistClipLookup
import com.elritec.base.clients.local_storage.models.lookuptables.PlaylistLookup
import com.elritec.base.clients.local_storage.models.video.Clip
import com.elritec.base.clients.local_storage.models.video.ClipAngle
import com.elritec.base.clients.local_storage.models.video.ClipsList
import com.elritec.base.clients.local_storage.models.video.ClipsTable
import com.elritec.base.clients.local_storage.models.video.GameCategory
import com.elritec.base.clients.local_storage.models.video.MediaFile
import com.elritec.base.clients.local_storage.models.video.Playlist
import com.elritec.base.clients.local_storage.models.video.PlaylistCategory
import com.elritec.base.clients.local_storage.models.video.annotations.Annotation
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager
import com.elritec.base.clients.local_storage.repositories.PlaylistRepository
import com.elritec.base.di.Injections
import com.elritec.base.events.PlaylistsEvent
import com.elritec.base.utilities.Cancellable
import com.elritec.base.utilities.FileHelper
import com.elritec.base.utilities.cancellable
import com.elritec.base.utilities.postOnMainThread
import com.elritec.logging.Hudlog
import com.elritec.network.interfaces.RunOnThread
import com.google.common.util.concurrent.Striped
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReadWriteLock

/**
 * Represents a repository which handles access to local playlist data.
 */
class PlaylistRepositoryImpl : PlaylistRepository {
    /**
     * Injected at first access. It runs loadPlaylists off the calling thread.
     */
    private val runOnThread : RunOnThread by Injections.inject<RunOnThread>()
    private val daoManager : OrmLiteDaoManager by Injections.inject<OrmLiteDaoManager>()
    /**
     * Each DAO is created from daoManager the first time it is used. Nothing touches the database
     * while the repository is being built.
     */
    private val playlistDao: AsyncRuntimeExceptionDao<Playlist, String> by lazy { daoManager.getDao(Playlist::class.java, String::class.java) }
    private val playlistClipLookupDao: AsyncRuntimeExceptionDao<PlaylistClipLookup, String> by lazy { daoManager.getDao(PlaylistClipLookup::class.java, String::class.java) }
    private val playlistLookupDao: AsyncRuntimeExceptionDao<PlaylistLookup, String> by lazy { daoManager.getDao(PlaylistLookup::class.java, String::class.java) }
    private val playlistCategoryDao: AsyncRuntimeExceptionDao<PlaylistCategory, String> by lazy { daoManager.getDao(PlaylistCategory::class.java, String::class.java) }
    private val clipDao: AsyncRuntimeExceptionDao<Clip, String> by lazy { daoManager.getDao(Clip::class.java, String::class.java) }
    private val clipAngleDao: AsyncRuntimeExceptionDao<ClipAngle, String> by lazy { daoManager.getDao(ClipAngle::class.java, String::class.java) }
    private val mediaFileDao: AsyncRuntimeExceptionDao<MediaFile, String> by lazy { daoManager.getDao(MediaFile::class.java, String::class.java) }
    private val clipsTableDao: AsyncRuntimeExceptionDao<ClipsTable, String> by lazy { daoManager.getDao(ClipsTable::class.java, String::class.java) }
    private val clipsListDao: AsyncRuntimeExceptionDao<ClipsList, String> by lazy { daoManager.getDao(ClipsList::class.java, String::class.java) }
    private val annotationDao: AsyncRuntimeExceptionDao<Annotation, String> by lazy { daoManager.getDao(Annotation::class.java, String::class.java) }
    /**
     * There are eight lock stripes, keyed by playlist id. The same id always maps to the same
     * lock, but two different ids can share a stripe and so block each other.
     */
    private val readWriteLockStripes = Striped.readWriteLock(8)

    /**
     * Writes the category row directly, with no locking and no merging of fields.
     */
    override fun createOrUpdate(playlistCategory: PlaylistCategory) {
        playlistCategoryDao.createOrUpdate(playlistCategory)
    }

    /**
     * Given a playlist, this will first check if it exists locally and if not, it will create it.  If it
     * does exist locally, then it will update the local playlist with the new values but retain the original
     * download state and offline size attributes
     */
    override fun createOrUpdatePlaylist(playlist: Playlist) {
        // The write locks taken again further down in this method are nested inside this one on
        // the same lock. Each lock call is paired with an unlock, so the hold count returns to
        // zero when the method exits.
        val lock: ReadWriteLock = readWriteLockStripes[playlist.playlistId]
        lock.writeLock().lock()
        // The write lock covers the lookup and the create or update, so the create-or-update
        // choice rests on the current row.
        try {
        val existingPlaylist = playlistDao.queryForId(playlist.playlistId)

        if(existingPlaylist == null) {
            try {
                lock.writeLock().lock()
                playlistDao.create(playlist)
            }
            catch (e : SQLException) {
                Hudlog.reportException(e)
            }
            finally {
                lock.writeLock().unlock()
            }
        }
        else {
            // Copies the stored download state and offline size onto the incoming object. The
            // update then keeps the local values instead of the server's.
            playlist.downloadState = existingPlaylist.downloadState
            playlist.offlineSize = existingPlaylist.offlineSize
            lock.writeLock().lock()
            try {
                playlistDao.update(playlist)
            }
            finally {
                lock.writeLock().unlock()
            }

        }
        } finally {
            lock.writeLock().unlock()
        }
    }

    /**
     * Clears the download state before anything else. If a later step throws, the exception is
     * only reported, so the playlist is left with state 0 even though some of its data may remain.
     */
    override fun deleteOfflinePlaylist(playlist : Playlist, userId: String) {
        setPlaylistDownloadState(playlist, 0)
        try {
            // This throws if the playlist has no clips table or clips list row. The catch below
            // reports it, and then nothing else is deleted.
            loadClipsTableIntoPlaylist(playlist, userId)

            playlistDao.callBatchTasks {
                // This playlist's lookups are removed first. That way getDeletableClips sees only
                // the lookups of other playlists and keeps every clip those playlists still use.
                deletePlaylistClipLookups(playlist.playlistId)

                val deletableClips = getDeletableClips(playlist.clipsTable.clipsList.clips)

                deletableClips.forEach { clip ->

                    clipDao.delete(deletableClips)
                    // The angle rows are deleted here, but the loop below still reads the
                    // in-memory angles to find the thumbnail, media and annotation files.
                    clipAngleDao.delete(clip.clipAngles)

                    clip.clipAngles.forEach { clipAngle ->

                        FileHelper.deleteFile(clipAngle.thumbnailFileNameLocal)
                        FileHelper.deleteFile(clipAngle.largeThumbnailFileNameLocal)
                        mediaFileDao.delete(clipAngle.files)

                        clipAngle.files.forEach { mediaFile ->
                            FileHelper.deleteFile(mediaFile.fileNameLocal)
                        }

                        clipAngle.annotations?.let { annotationDao.delete(it) }
                    }
                }

                // Builds a path inside this playlist's download folder and passes it to
                // FileHelper.deleteFolderForFile.
                FileHelper.deleteFolderForFile(getPlaylistDownloadLocation(playlist.playlistId, "iOS_is_bad"))
                clipsListDao.delete(playlist.clipsTable.clipsList)
                clipsTableDao.delete(playlist.clipsTable)
                AnnotationLookup.deleteAnnotationLookups(playlist.playlistId)
            }
        } catch (e : Exception) {
            Hudlog.reportException(e)
        }
    }

    /**
     * Each playlist the user has in this category is removed through deletePlaylist, which also
     * deletes offline data for states 1 and 2. Only after that is the category row deleted.
     */
    override fun deletePlaylistCategory(playlistCategory: PlaylistCategory, userId: String) {
        val playlists = getPlaylistsForPlaylistCategoryId(playlistCategory.categoryId, userId)

        playlists.forEach { playlist -> deletePlaylist(playlist,userId) }

        playlistCategoryDao.delete(playlistCategory)
    }

    /**
     * Matches rows whose download_state is 1 or 2, the same two values deletePlaylist checks. An
     * SQLException is reported and yields an empty list.
     */
    override fun getDownloadingAndDownloadedPlaylists(): List<Playlist> {
        var playlists: List<Playlist> = ArrayList()
        try {
            val preparedQuery = playlistDao.queryBuilder().where()
                    .eq("download_state", 1)
                    .or()
                    .eq("download_state", 2)
                    .prepare()
            playlists = playlistDao.query(preparedQuery)
        } catch (e: SQLException) {
            Hudlog.reportException(e)
        }
        return playlists
    }

    /**
     * Only download_state and playlist_id are selected, so the returned Playlist objects carry
     * just those two fields. An id with no stored row is absent from the map, and a query failure
     * gives an empty map.
     */
    override fun getPlaylistDownloadStates(playlists: List<Playlist>): Map<String, Int> {
        val playlistIds = ArrayList<String>(10)

        playlists.forEach { playlist: Playlist -> playlistIds.add(playlist.playlistId)}

        var playlistsWithDownloadState: List<Playlist> = ArrayList()
        try {
            playlistsWithDownloadState = playlistDao.queryBuilder()
                    .selectColumns("download_state", "playlist_id")
                    .where()
                    .`in`("playlist_id", playlistIds)
                    .query()
        } catch (e: SQLException) {
            Hudlog.reportException(e)
        }

        // map each playlist id to its download state
        val playlistDownloadStateMap : HashMap<String, Int> = HashMap(playlistsWithDownloadState.size)
        playlistsWithDownloadState.forEach { playlist: Playlist ->
            playlistDownloadStateMap[playlist.playlistId] = playlist.downloadState
        }

        return playlistDownloadStateMap
    }

    override fun getPlaylistsForPlaylistCategoryId(playlistCategoryId: String, userId: String): List<Playlist> {
        var playlists: List<Playlist> = ArrayList()

        try {
            // Two steps: first the user's lookup rows for the category, then the playlists with
            // those ids, sorted by the order column in ascending order.
            val playlistLookups = playlistLookupDao.queryBuilder().where().eq("user_id", userId).and().eq("playlist_category_id", playlistCategoryId).query()

            val playlistIds = ArrayList<String>(10)

            playlistLookups.forEach { playlistLookup: PlaylistLookup -> playlistIds.add(playlistLookup.playlistId) }

            playlists = playlistDao.queryBuilder()
                    .orderBy("order", true)
                    .where()
                    .`in`("playlist_id", playlistIds)
                    .query()
        } catch (e: SQLException) {
            Hudlog.reportException(e)
        }

        return playlists
    }

    /**
     * Runs as a single batch. The back-references are set before each createOrUpdate so the
     * foreign keys get written. The playlist's clip lookups are then replaced with one row per
     * clip in the table, and the clips themselves are not rewritten.
     */
    override fun linkPlaylistToExistingClips(clipsTable: ClipsTable, playlist: Playlist) {
        try {
            playlistDao.callBatchTasks {
                clipsTable.playlist = playlist
                clipsTableDao.createOrUpdate(clipsTable)
                clipsTable.clipsList.clipsTable = clipsTable
                clipsListDao.createOrUpdate(clipsTable.clipsList)

                deletePlaylistClipLookups(playlist.playlistId)

                clipsTable.clipsList.clips.forEach { clip: Clip ->
                    playlistClipLookupDao.create(PlaylistClipLookup(playlist.playlistId, clip.clipId))
                }
            }
        }
        catch (e : Exception) {
            Hudlog.reportException(e)
        }
    }

    /**
     * Requires at least one clips table row and one clips list row; [0] takes the first match and
     * throws when there is none. The lazy collections are copied into plain lists, and only
     * annotations whose id is in the user's authorized set are parsed and kept.
     */
    override fun loadClipsTableIntoPlaylist(playlist: Playlist, userId: String) {
        playlist.clipsTable = clipsTableDao.queryForEq("playlist_id", playlist.playlistId)[0]
        playlist.clipsTable.clipsList = clipsListDao.queryForEq("clipsTable_id", playlist.clipsTable.id)[0]
        val authorizedAnnotations = AnnotationLookup.getAuthorizedAnnotations(playlist.playlistId, userId)
        playlist.clipsTable.clipsList.clips = getPlaylistClips(playlist.playlistId)

        playlist.clipsTable.clipsList.clips.forEach { clip ->
            clip.clipAngles = ArrayList<ClipAngle>()
            clip.clipAngleCollection.forEach { clipAngle ->
                clip.clipAngles.add(clipAngle)
                clipAngle.files = ArrayList<MediaFile>(clipAngle.fileCollection)
                clipAngle.annotations = ArrayList<Annotation>()
                clipAngle.annotationsCollection.forEach { annotation ->
                    if (authorizedAnnotations.contains(annotation.annotationId)) {
                        annotation.parseData()
                        clipAngle.annotations.add(annotation)
                    }
                }
            }
        }
    }

    override fun loadGamePlaylistCategories(gameCategoryId : String) : List<PlaylistCategory> {
        return playlistCategoryDao.queryForEq("game_category_id", gameCategoryId)
    }

    /**
     * The inner query loads the game's categories so their ids can be used in the IN clause.
     */
    override fun loadGamePlaylistLookups(userId : String, gameCategoryId : String) : List<PlaylistLookup> {
            return playlistLookupDao.queryBuilder()
                    .where()
                    .eq("user_id", userId)
                    .and()
                    .`in`("playlist_category_id", loadGamePlaylistCategories(gameCategoryId).map { it.categoryId })
                    .query() ?:
                    emptyList()
    }

    /**
     * Loads playlist categories based on a list of category ids
     */
    override fun loadPlaylistCategories(itemIds: List<String>): List<PlaylistCategory> {
        return playlistCategoryDao.queryBuilder().where()
                .`in`("category_id", itemIds)
                .query() ?:
                emptyList()
    }

    /**
     * Loads a game category with playlists.
     */
     override fun loadPlaylists(user : User, team : Team, gameCategory : GameCategory) : Cancellable {
        // Checked before each post. Once the flag returned through cancellable(ab) is true, no
        // PlaylistsEvent is posted, but the background query still runs to the end.
        val ab = AtomicBoolean(false)

        runOnThread.runInBackground {
            val playlistCategories = playlistCategoryDao.queryForEq("game_category_id", gameCategory.categoryId)

            // Subcategories are assigned even when the query returns null or an empty list, so the
            // event carries the game category in its current state.
            gameCategory.subcategories = playlistCategories
            if (playlistCategories.isNullOrEmpty()) {
                if (!ab.get()) {
                    postOnMainThread(PlaylistsEvent(user, team, gameCategory, null, true))
                }
            }
            else {
                playlistCategories.forEach { c ->
                    c.playlists = getPlaylistsForPlaylistCategoryId(c.categoryId, user.userId)
                }

                if (!ab.get()) {
                    postOnMainThread(PlaylistsEvent(user, team, gameCategory, playlistCategories, true))
                }
            }

        }
        return cancellable(ab)
    }

    /**
     * Set the download state of a playlist
     */
    override fun setPlaylistDownloadState(playlist : Playlist, downloadState: Int) {
        playlist.downloadState = downloadState
        playlistDao.update(playlist)
    }

    /**
     * Stores a clips table for a playlist, reusing the ids of the playlist's existing local clips table
     * and clips list.
     */
    override fun storeClipsTableForPlaylist(clipsTable: ClipsTable, playlist: Playlist?) {
        if (playlist == null) {
            return
        }

        // Reusing the ids of the existing clips table and clips list makes createOrUpdate update
        // those rows instead of inserting a second table for the playlist.
        try {
            val clipsTables = clipsTableDao.queryForEq("playlist_id", playlist.playlistId)
            if (clipsTables.isNotEmpty()) {
                clipsTable.id = clipsTables[0].id
            }

            clipsTable.playlist = playlist
            clipsTableDao.createOrUpdate(clipsTable)

            val clipsList = clipsTable.clipsList

            val clipsLists = clipsListDao.queryForEq("clipsTable_id", clipsTable.id)
            if (clipsLists.isNotEmpty()) {
                clipsList.id = clipsLists[0].id
            }

            clipsList.clipsTable = clipsTable
            clipsListDao.createOrUpdate(clipsTable.clipsList)

            deletePlaylistClipLookups(playlist.playlistId)

            clipsTable.clipsList.clips.forEach { clip: Clip ->

                clip.clipList = clipsTable.clipsList
                clipDao.createOrUpdate(clip)
                playlistClipLookupDao.create(PlaylistClipLookup(playlist.playlistId, clip.clipId))

                clip.clipAngles.forEach { clipAngle: ClipAngle ->
                    clipAngleDao.refresh(clipAngle)
                    val fileLocation: String = if (clipAngle.thumbnailFileNameLocal != null) {
                        // Strips the extension from the stored path. For example, ".../p1/a7.jpg"
                        // becomes ".../p1/a7", which gives ".../p1/a7.jpg", ".../p1/a7L.jpg" and
                        // ".../p1/a7.mp4" below. Angles without a stored path get <external files
                        // dir>/<playlistId>/<clipAngleId> as the base.
                        clipAngle.thumbnailFileNameLocal.split(".jpg".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    } else {
                        getPlaylistDownloadLocation(playlist.playlistId, clipAngle.clipAngleId)
                    }

                    clipAngle.clip = clip
                    clipAngle.thumbnailFileNameLocal = fileLocation + ".jpg"
                    clipAngle.largeThumbnailFileNameLocal = fileLocation + "L.jpg"
                    clipAngleDao.createOrUpdate(clipAngle)

                    clipAngle.files.forEach { mediaFile: MediaFile ->
                        mediaFile.clipAngle = clipAngle
                        // Every media file of an angle is given the same local name.
                        mediaFile.fileNameLocal = "$fileLocation.mp4"
                        mediaFileDao.createOrUpdate(mediaFile)
                    }

                    if (clipAngle.hasValidAnnotation()) {
                        clipAngle.annotations.forEach { annotation: Annotation ->
                            annotation.clipAngle = clipAngle
                            annotationDao.createOrUpdate(annotation)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Hudlog.reportException(e)
        }

    }

    override fun storePlaylistsForGame(gameCategory : GameCategory, playlists : List<Playlist>, userId: String) {
        // Finds playlists currently attached to the game's categories that are missing from the
        // new list; contains compares with equals. These are deleted, along with any offline data,
        // before the lookup rows are rebuilt.
        val playlistsToDelete = gameCategory.subcategories
                .filter { it.playlists != null }
                .flatMap { it.playlists }
                .filter { playlist -> !playlists.contains(playlist) }

        playlistsToDelete.forEach { playlist ->
            deletePlaylist(playlist,userId)
        }

        playlistLookupDao.callBatchTasks {
            // Clears this user's lookup rows for every category in the game, so only the playlists
            // stored below remain linked. A failure for one category is reported and the loop
            // moves on to the next.
            gameCategory.subcategories.forEach { playlistCategory ->
                try {
                    val deleteBuilder = playlistLookupDao.deleteBuilder()
                    deleteBuilder.where().eq("playlist_category_id", playlistCategory.categoryId).and().eq("user_id", userId)
                    deleteBuilder.delete()
                } catch (e: SQLException) {
                    Hudlog.reportException(e)
                }
            }

            playlists.forEach { playlist ->
                for (playlistCategory in gameCategory.subcategories) {
                    if (playlist.categoryId == playlistCategory.categoryId) {
                        playlist.playlistCategory = playlistCategory
                        createOrUpdatePlaylist(playlist)

                        val playlistLookup = PlaylistLookup(userId, playlistCategory.categoryId, playlist.playlistId)

                        playlistLookupDao.createOrUpdate(playlistLookup)
                        break
                    }
                }
            }
        }
    }

    /**
     * Deletes local clips and angles that no longer exist in the server clips table, then stores the server
     * clips table for the playlist.  Returns whether the highlightable flag or the clip total changed.
     */
    override fun updateOfflinePlaylist(serverClipsTable : ClipsTable, localClipsTable : ClipsTable, playlistId : String) : Boolean {
        return try {
            // The deletions and the change check run in one batch. The server table takes the
            // local table's id before it is stored, so it replaces the local row. For example,
            // with the same highlightable flag but totals of 10 locally and 12 from the server,
            // the method returns true.
            val playlistChanged = clipDao.callBatchTasks {
                deleteOldClipsAndAngles(serverClipsTable, localClipsTable)
                serverClipsTable.id = localClipsTable.id
                serverClipsTable.highlightable != localClipsTable.highlightable
                        || serverClipsTable.clipsList.total != localClipsTable.clipsList.total
            }
            // Runs outside the batch. A missing playlist row gives null, and
            // storeClipsTableForPlaylist then does nothing.
            storeClipsTableForPlaylist(serverClipsTable, playlistDao.queryForId(playlistId))

            playlistChanged
        } catch (e: Exception) {
            Hudlog.reportException(e)
            false
        }
    }





    /************************************************************************************
     *
     *  Private methods
     *
     ************************************************************************************/


    /**
     * Deletes any old angles in the local database that may no longer exist server-side
     */
    private fun deleteOldAngles(serverClipsTable: ClipsTable, localClipsTable: ClipsTable) : Boolean {
        // Looks only at clips that exist both on the server and locally. Clips that are only local
        // have already been removed by deleteOldClips.
        var anglesDeleted = false

        serverClipsTable.clipsList.clips.forEach { clip: Clip ->
            val currentClip = localClipsTable.findClip(clip.clipId)

            if (currentClip != null) {
                if (deleteOldAngles(clip, currentClip)) {
                    anglesDeleted = true
                }
            }
        }

        return anglesDeleted
    }

    private fun deleteOldAngles(serverClip: Clip, localClip: Clip) : Boolean {
        // The set difference relies on ClipAngle equality. Each remove drops only one matching
        // element, so local duplicates can survive.
        val deletableAngles = ArrayList(localClip.clipAngles)
        serverClip.clipAngles.forEach { deletableAngles.remove(it) }

        deleteAngles(deletableAngles)
        return !deletableAngles.isEmpty()
    }

    private fun deleteAngles(angles: List<ClipAngle>) {
        // Each angle's database rows are deleted before its thumbnail and media files are removed
        // from disk.
        angles.forEach { angle: ClipAngle ->
            clipAngleDao.delete(angle)
            mediaFileDao.delete(angle.files)
            angle.annotations?.let { annotationDao.delete(it) }
            FileHelper.deleteFile(angle.thumbnailFileNameLocal)
            FileHelper.deleteFile(angle.largeThumbnailFileNameLocal)
            angle.files.forEach { file ->
                file.clipAngle = angle
                FileHelper.deleteFile(file.fileNameLocal)
            }
        }
    }

    private fun deleteOldClips(serverClipsTable: ClipsTable, localClipsTable: ClipsTable) : Boolean {
        // Local clips minus server clips, compared with Clip equality. Each leftover clip is
        // deleted together with all of its angles.
        val deletableClips = ArrayList<Clip>(localClipsTable.clipsList.clips.size)
        localClipsTable.clipsList.clips.toCollection(deletableClips)
        serverClipsTable.clipsList.clips.forEach { deletableClips.remove(it) }

        var clipsDeleted = false

        deletableClips.forEach { clip: Clip ->
            clipDao.delete(clip)
            val angles = clip.clipAngles
            deleteAngles(angles)
            clipsDeleted = true
        }

        return clipsDeleted
    }

    /**
     * Clips go first, then angles. Both steps always run, because neither result short-circuits
     * the other.
     */
    private fun deleteOldClipsAndAngles(serverClipsTable: ClipsTable, localClipsTable: ClipsTable) : Boolean {
        val clipsDeleted = deleteOldClips(serverClipsTable, localClipsTable)
        val anglesDeleted = deleteOldAngles(serverClipsTable, localClipsTable)
        return (clipsDeleted || anglesDeleted)
    }

    private fun deletePlaylist(playlist : Playlist, userId: String){
        val playlistDownloadState = playlist.downloadState
        // Offline data is removed only for download states 1 and 2. The playlist row itself is
        // deleted in every case.
        if (playlistDownloadState == 2 || playlistDownloadState == 1) {
            deleteOfflinePlaylist(playlist, userId)
        }

        playlistDao.delete(playlist)
    }

    private fun deletePlaylistClipLookups(playlistId: String) {
        val playlistClipLookupDeleteBuilder = playlistClipLookupDao.deleteBuilder()
        playlistClipLookupDeleteBuilder.where().eq("playlist_id", playlistId)
        playlistClipLookupDeleteBuilder.delete()
    }

    /**
     * Scans every remaining lookup against every clip, which costs lookups times clips. A clip
     * still referenced by another playlist is kept, and that playlist's offlineSize grows by the
     * clip's size. For example, a clip with files of 3 and 2 bytes adds 5.
     */
    private fun getDeletableClips(clips: List<Clip>): List<Clip> {
        val playlistsMap = HashMap<String, Playlist>()
        val deletableClips = ArrayList<Clip>(clips)

        playlistClipLookupDao.queryForAll().forEach { playlistClipLookup: PlaylistClipLookup ->
            clips.forEach subClip@ { clip: Clip ->
                if (playlistClipLookup.clipId == clip.clipId) {
                    deletableClips.remove(clip)

                    // Each other playlist is loaded at most once, and saved once at the end. A
                    // lookup whose playlist row is gone is skipped.
                    if (!playlistsMap.containsKey(playlistClipLookup.playlistId)) {
                        val playlistFound = playlistDao.queryForId(playlistClipLookup.playlistId)

                        if (playlistFound != null) {
                            playlistsMap[playlistClipLookup.playlistId] = playlistFound
                        }
                    }

                    playlistsMap[playlistClipLookup.playlistId]?.offlineSize += getSizeOfAllAngles(clip)

                    // Leaves the inner loop for this lookup after the first matching clip.
                    return@subClip
                }
            }
        }

        playlistsMap.values.forEach {playlist: Playlist -> playlistDao.update(playlist) }

        return deletableClips
    }

    private fun getPlaylistClips(playlistId : String) : List<Clip> {
        // Keeps the order of the lookup rows. Lookups that point to a clip with no row are
        // skipped.
        val playlistClipLookups = PlaylistClipLookup.getDao().queryForEq("playlist_id", playlistId)

        val playlistClips = ArrayList<Clip>()

        playlistClipLookups.forEach playlistClipLookup@ { playlistClipLookup: PlaylistClipLookup ->
            val clip = clipDao.queryForId(playlistClipLookup.clipId) ?: return@playlistClipLookup

            playlistClips.add(clip)
        }

        return playlistClips
    }

    /**
     * Layout is <external files dir>/<playlistId>/<clipAngleId>.
     */
    private fun getPlaylistDownloadLocation(playlistId: String, clipAngleId: String): String {
        // Throws if external storage is unavailable, because the result of getExternalFilesDir is
        // asserted non-null.
        return Injections.get<android.app.Application>().getExternalFilesDir(null)!!.absolutePath +
            java.io.File.separator + playlistId + java.io.File.separator + clipAngleId
    }

    /**
     * Total file size of all angles of the clip; a null clip or angle list counts as 0.
     */
    private fun getSizeOfAllAngles(clip: Clip?): Long {
        // Sums fileSize across every media file of every angle. For example, angles holding files
        // of 4 bytes and of 1 and 2 bytes give 7.
        return clip?.clipAngles?.sumOf { angle -> angle.files.sumOf { it.fileSize } } ?: 0L
    }
}
