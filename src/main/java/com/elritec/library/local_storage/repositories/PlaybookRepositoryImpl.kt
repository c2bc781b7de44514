/*
 * Stores and loads playbooks, play cards, installs, summaries and example clips through OrmLite
 * DAOs, and keeps the id lists on each Playbook row in step with the rows it points to. The store
 * methods upsert play cards or installs and then write their ids back onto the Playbook. The load
 * methods later read those id lists and fetch the rows with an IN query. Methods that return
 * Completable, Single or Maybe wrap the work in a callable subscribed on the given scheduler; the
 * rest run at once and first call checkNotOnUiThread. One fair read/write lock orders play card,
 * playbook and install access, and loadPlaybook creates a missing Playbook under the write lock.
 */
package com.elritec.library.local_storage.repositories

import com.elritec.base.clients.api.playbook.PlaybookMappers
import com.elritec.base.clients.local_storage.models.playbook.PlayCard
import com.elritec.base.clients.local_storage.models.playbook.PlayCardList
import com.elritec.base.clients.local_storage.models.playbook.Playbook
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstall
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstallList
import com.elritec.base.clients.local_storage.models.playbook.PlaybookSummary
import com.elritec.base.clients.local_storage.models.video.Clip
import com.elritec.base.clients.local_storage.models.video.ClipAngle
import com.elritec.base.clients.local_storage.models.video.MediaFile
import com.elritec.base.clients.local_storage.models.video.annotations.Annotation
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteBatchTasksHelper
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteHelper
import com.elritec.base.clients.local_storage.repositories.PlaybookRepository
import com.elritec.base.clients.playbook.models.PlayGroup
import com.elritec.base.clients.playbook.models.PlayType
import com.elritec.base.clients.playbook.models.SideOfBall
import com.elritec.base.di.Injections
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo
import com.elritec.base.utilities.checkNotOnUiThread
import com.elritec.logging.Hudlog
import java.sql.SQLException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.concurrent.write
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import android.app.Application
import org.koin.core.context.GlobalContext
import java.io.File

/**
 * Every method that returns an Rx type subscribes on this scheduler, so a caller can pass another
 * one in place of the io scheduler.
 */
class PlaybookRepositoryImpl(
        private val subscribeOnScheduler: Scheduler = Schedulers.io()
) : PlaybookRepository {

    /**
     * Fair mode hands the lock to waiting threads roughly in arrival order. Clip, summary and
     * single-install lookups run without it.
     */
    private val readWriteLock: ReentrantReadWriteLock = ReentrantReadWriteLock(true)

    private val daoManager: OrmLiteDaoManager by Injections.inject()
    /**
     * Each DAO is fetched lazily, so daoManager is only resolved on the first query that needs
     * that table.
     */
    private val playbookDao: AsyncRuntimeExceptionDao<Playbook, String> by lazy { daoManager.getDao(Playbook::class.java, String::class.java) }
    private val playbookInstallDao: AsyncRuntimeExceptionDao<PlaybookInstall, String> by lazy { daoManager.getDao(PlaybookInstall::class.java, String::class.java) }
    private val playbookSummaryDao: AsyncRuntimeExceptionDao<PlaybookSummary, String> by lazy { daoManager.getDao(PlaybookSummary::class.java, String::class.java) }
    private val playCardDao: AsyncRuntimeExceptionDao<PlayCard, String> by lazy { daoManager.getDao(PlayCard::class.java, String::class.java) }
    private val clipDao: AsyncRuntimeExceptionDao<Clip, String> by lazy { daoManager.getDao(Clip::class.java, String::class.java) }

    /**
     * Errors are reported and swallowed, so the Completable completes even if the table was not
     * cleared.
     */
    override fun clearCachedPlaybookInstalls(): Completable {
        return Completable.fromCallable {
            try {
                Injections.get<OrmLiteHelper>().clearTable(PlaybookInstall::class.java)
            } catch (e: Exception) {
                Hudlog.reportException(e)
            }
        }.subscribeOn(subscribeOnScheduler)
    }

    /**
     * Same pattern as clearCachedPlaybookInstalls: a failure is logged and the stream still
     * completes.
     */
    override fun clearPlaybookSummaries(): Completable {
        return Completable.fromCallable {
            try {
                Injections.get<OrmLiteHelper>().clearTable(PlaybookSummary::class.java)
            } catch (e: Exception) {
                Hudlog.reportException(e)
            }
        }.subscribeOn(subscribeOnScheduler)
    }

    /**
     * Ids with no stored clip are skipped, so the result can be shorter than clipIds. For example,
     * three ids with one missing give two display infos.
     */
    override fun loadExampleClipInfo(playCardId: String, clipIds: List<String>): Single<List<ClipDisplayInfo>> {
        return Single.fromCallable {
            val exampleClips = ArrayList<Clip>(clipIds.size)
            for (clipId in clipIds) {
                val clip = clipDao.queryForId(clipId)
                        ?: continue

                // The angle and file collections are copied into plain lists, because the mapper
                // reads clipAngles and files. A null collection becomes an empty list.
                clip.clipAngles = ArrayList(clip.clipAngleCollection ?: emptyList())
                clip.clipAngles.forEach {
                    it.files = ArrayList(it.fileCollection ?: emptyList())
                }
                exampleClips.add(clip)
            }

            PlaybookMappers.mapClipDisplayInfos(exampleClips)
        }.subscribeOn(subscribeOnScheduler)
    }

    /**
     * Looks up the install and fetches every play card named in its allInstallPlayCardIds.
     */
    override fun loadInstallPlayCards(installId: String): Single<PlayCardList> {
        return Single.fromCallable {
            var playCardList: List<PlayCard>? = null

            readWriteLock.readLock().withLock {
                val install = playbookInstallDao.queryForId(installId)
                // A missing install, a null id list or an empty id list all skip the query, and
                // the result is an empty PlayCardList.
                if (install?.allInstallPlayCardIds != null && !install.allInstallPlayCardIds.isEmpty()) {
                    try {
                        playCardList = playCardDao.queryBuilder()
                                .where()
                                .`in`("playcard_id", install.allInstallPlayCardIds)
                                .query()
                    } catch (e: SQLException) {
                        // A failed query leaves playCardList null, which becomes an empty list
                        // below.
                        Hudlog.reportException(e)
                    }
                }
            }

            PlayCardList().apply {
                addAll(playCardList.orEmpty())
            }
        }.subscribeOn(subscribeOnScheduler)
    }

    /**
     * Maybe.fromCallable completes empty when the callable returns null, so a missing id gives no
     * value and no error.
     */
    override fun loadPlayCard(playCardId: String): Maybe<PlayCard> {
        return Maybe.fromCallable {
            readWriteLock.readLock().withLock {
                playCardDao.queryForId(playCardId)
            }
        }.subscribeOn(subscribeOnScheduler)
    }

    /**
     * Fetches the cards under the read lock, then groups them outside it with populatePlayGroup.
     */
    override fun loadPlayCardGrouping(playGroup: PlayGroup, playCardIds: List<String>): Single<Map<String, PlayCardList>> {
        return Single.fromCallable {
            val playCardList = readWriteLock.readLock().withLock {
                try {
                    playCardDao.queryBuilder()
                            .where()
                            .`in`("playcard_id", playCardIds)
                            .query()
                } catch (e: SQLException) {
                    Hudlog.reportException(e)
                    // On a query failure the grouping gets no cards and returns an empty map.
                    emptyList<PlayCard>()
                }
            }

            populatePlayGroup(playGroup, playCardList)
        }.subscribeOn(subscribeOnScheduler)
    }

    /**
     * A missing card or a card with no stored SVG both give an empty Maybe.
     */
    override fun loadPlayCardRender(playCardId: String): Maybe<String?> {
        return Maybe.fromCallable {
            readWriteLock.readLock().withLock {
                playCardDao.queryForId(playCardId)?.playCardSVG
            }
        }.subscribeOn(subscribeOnScheduler)
    }

    /**
     * Returns the first row that matches both ids. It takes no lock itself, so callers must
     * already hold one.
     */
    private fun findPlaybook(teamId: String, userId: String): Playbook? =
        playbookDao.queryBuilder()
                .where()
                .eq("team_id", teamId)
                .and()
                .eq("user_id", userId)
                .queryForFirst()

    /**
     * Find-or-create: callers always get a Playbook unless creating the row throws.
     */
    override fun loadPlaybook(teamId: String, userId: String): Playbook? {
        checkNotOnUiThread()
        return readWriteLock.readLock().withLock {
            var playbook: Playbook? = null

            try {
                playbook = findPlaybook(teamId, userId)
            } catch (ex: Exception) {
                // A failed lookup is treated like a missing row and falls through to the create
                // path.
                Hudlog.reportException(ex)
            }

            if (playbook == null) {
                // Temporarily unlock (release) from reading and lock writing
                readWriteLock.write {
                    // The query is repeated because another thread may have created the row while
                    // the read lock was released. Without this check, two threads could each
                    // insert a row for the same team and user.
                    playbook = findPlaybook(teamId, userId)
                    if (playbook == null) {
                        playbook = Playbook(teamId, userId)
                        playbookDao.create(playbook)
                    }
                }
            }

            playbook
        }
    }

    /**
     * loadPlaybook runs before this method takes its own read lock; loadPlaybook takes and
     * releases its locks itself.
     */
    override fun loadPlaybookAllPlayCards(userId: String, teamId: String, playType: PlayType): Single<List<String>> {
        return Single.fromCallable {
            val playbook = loadPlaybook(teamId, userId)
            readWriteLock.readLock().withLock {
                playbook?.run {
                    // Picks the id list for the play type's side. For example, a DEFENSE play type
                    // returns allPlaysDefenseIds. Any other side, or a null list, ends as an empty
                    // list through orEmpty.
                    when (playType.sideOfBall) {
                        SideOfBall.OFFENSE -> allPlaysOffenseIds
                        SideOfBall.DEFENSE -> allPlaysDefenseIds
                        SideOfBall.SPECIAL_TEAMS -> allPlaysSpecialTeamsIds
                        else -> null
                    }
                }
            }.orEmpty()
        }.subscribeOn(subscribeOnScheduler)
    }

    /**
     * Queries without the read/write lock and returns null when no install has this id.
     */
    override fun loadPlaybookInstall(installId: String): PlaybookInstall? {
        checkNotOnUiThread()
        return playbookInstallDao.queryForId(installId)
    }

    override fun loadPlaybookInstalls(userId: String, teamId: String): Single<PlaybookInstallList> {
        return Single.fromCallable {
            val playbook = loadPlaybook(teamId, userId)

            val installList = readWriteLock.readLock().withLock {
                // A playbook with no installIds gives null here, and that becomes an empty
                // PlaybookInstallList below.
                if (playbook?.installIds != null) {
                    try {
                        playbookInstallDao.queryBuilder()
                                .where()
                                .`in`("install_id", playbook.installIds)
                                .query()
                    } catch (e: SQLException) {
                        Hudlog.reportException(e)
                        emptyList<PlaybookInstall>()
                    }
                } else null
            }

            PlaybookInstallList().apply {
                addAll(installList.orEmpty())
            }
        }.subscribeOn(subscribeOnScheduler)
    }

    /**
     * Summaries are keyed by team id alone.
     */
    override fun loadPlaybookSummary(teamId: String): Maybe<PlaybookSummary> {
        return Maybe.fromCallable {
            playbookSummaryDao.queryForId(teamId)
        }.subscribeOn(subscribeOnScheduler)
    }

    /**
     * Saves each clip with its angles, media files and annotations inside one batch on the clip
     * DAO.
     */
    override fun storeExampleClips(exampleClips: List<Clip>, playCardId: String): Completable {
        return Completable.fromCallable {
            val clipAngleDao = ClipAngle.getDao()
            val mediaFileDao = MediaFile.getDao()
            val annotationDao = Annotation.getDao()

            clipDao.callBatchTasks {
                for (clip in exampleClips) {
                    clip.clipAngles.forEach { angle ->
                        // A stored row gives only its local file name and download state.
                        clipAngleDao.queryForId(angle.clipAngleId)?.let { stored ->
                            angle.thumbnailFileNameLocal = stored.thumbnailFileNameLocal
                            angle.downloadState = stored.downloadState
                        }
                        // Builds the prefix from the stored thumbnail name if one was copied
                        // above; otherwise it builds a path under external storage. For example, a
                        // prefix of "/x/abc" gives "/x/abc.jpg", "/x/abcL.jpg" and "/x/abc.mp4".
                        val thumbnailBaseFileName = getClipThumbnailStoragePrefixString(angle, playCardId)
                        // The back-reference is set before createOrUpdate so the angle row is
                        // saved linked to its clip.
                        angle.clip = clip
                        angle.thumbnailFileNameLocal = "$thumbnailBaseFileName.jpg"
                        angle.largeThumbnailFileNameLocal = "${thumbnailBaseFileName}L.jpg"
                        clipAngleDao.createOrUpdate(angle)

                        angle.files.forEach { file ->
                            file.clipAngle = angle
                            // Every file of the angle gets the same local name, built from the
                            // angle's prefix.
                            file.fileNameLocal = "$thumbnailBaseFileName.mp4"
                            mediaFileDao.createOrUpdate(file)
                        }

                        // Annotations are saved only when the angle reports a valid annotation;
                        // otherwise none are written.
                        if (angle.hasValidAnnotation()) {
                            angle.annotations.forEach { annotation ->
                                annotation.clipAngle = angle
                                annotationDao.createOrUpdate(annotation)
                            }
                        }
                    }
                    // The clip row is upserted after all its angles.
                    clipDao.createOrUpdate(clip)
                }
            }
        }.subscribeOn(subscribeOnScheduler)
    }

    /**
     * Upserts the cards under the write lock. It does not change any id list on the Playbook.
     */
    override fun storeInstallPlayCards(installPlayCardList: List<PlayCard>, teamId: String, userId: String) {
        checkNotOnUiThread()

        readWriteLock.write {
            Injections.get<OrmLiteBatchTasksHelper>().batchCreateOrUpdate(PlayCard::class.java, installPlayCardList)
        }
    }

    override fun storeInstallsInPlaybook(playbookInstallList: PlaybookInstallList, teamId: String, userId: String) {
        checkNotOnUiThread()

        // If no playbook can be loaded, nothing is stored.
        val playbook = loadPlaybook(teamId = teamId, userId = userId) ?: return

        readWriteLock.write {
            try {
                val installIds = ArrayList<String>(playbookInstallList.size)
                playbookInstallDao.callBatchTasks {
                    // Installs with a null id are skipped, so they neither reach the database nor
                    // appear in installIds.
                    playbookInstallList.filterNot { it.installId == null }
                            .forEach {
                                playbookInstallDao.createOrUpdate(it)
                                installIds.add(it.installId!!)
                            }
                }
                // The stored list replaces the old one instead of merging with it. For example,
                // storing installs A and B over an earlier A and C leaves installIds as A and B.
                playbook.installIds = installIds
                playbookDao.update(playbook)
            } catch (ex: Throwable) {
                // Any Throwable is reported and swallowed, so callers get no failure signal.
                Hudlog.reportException(ex)
            }
        }
    }

    /**
     * Does nothing if the card is missing. Passing a null svg clears the stored render.
     */
    override fun storePlayCardRender(playCardId: String, svg: String?) {
        checkNotOnUiThread()

        readWriteLock.write {
            try {
                playCardDao.queryForId(playCardId)?.let { playCard ->
                    playCard.playCardSVG = svg
                    playCardDao.update(playCard)
                }
            } catch (ex: Throwable) {
                Hudlog.reportException(ex)
            }
        }
    }

    /**
     * Returns the ids of the cards it stored, or an empty list when no playbook can be loaded.
     */
    override fun storePlayCardsInPlaybook(playCardList: List<PlayCard>, teamId: String, userId: String, sideOfBall: SideOfBall): List<String> {
        checkNotOnUiThread()

        val playbook = loadPlaybook(teamId = teamId, userId = userId) ?: return emptyList()

        val playCardIds = ArrayList<String>(playCardList.size)

        readWriteLock.write {
            try {
                playCardDao.callBatchTasks {
                    // Cards with a null id are skipped and left out of the returned list.
                    playCardList.filterNot { it.playCardId == null }
                            .forEach {
                                playCardDao.createOrUpdate(it)
                                playCardIds.add(it.playCardId!!)
                            }
                }

                // For a side other than these three, the cards are still stored but no playbook
                // list changes.
                when (sideOfBall) {
                    SideOfBall.OFFENSE -> playbook.allPlaysOffenseIds = playCardIds
                    SideOfBall.DEFENSE -> playbook.allPlaysDefenseIds = playCardIds
                    SideOfBall.SPECIAL_TEAMS -> playbook.allPlaysSpecialTeamsIds = playCardIds
                    else -> {}
                }
                // The chosen side's list is replaced, not merged, and then the playbook row is
                // saved.
                playbookDao.update(playbook)
            } catch (ex: Throwable) {
                Hudlog.reportException(ex)
            }
        }

        // The ids collected before any later failure are returned, even if the playbook update
        // threw.
        return playCardIds
    }

    override fun storePlaybookSummary(playbookSummary: PlaybookSummary): Completable {
        return Completable.fromCallable {
            playbookSummaryDao.createOrUpdate(playbookSummary)
        }.subscribeOn(subscribeOnScheduler)
    }
}

/**
 * Returns a path without an extension, which callers extend with ".jpg", "L.jpg" or ".mp4".
 */
fun getClipThumbnailStoragePrefixString(angle: ClipAngle, storagePrefix: String): String {
    var thumbnail = ""
    val thumbnailFileNameLocal = angle.thumbnailFileNameLocal
    if (thumbnailFileNameLocal != null) {
        // Keeps the text before the first match and drops trailing empty pieces. For example,
        // "/d/p/a1.jpg" gives "/d/p/a1".
        val temp = thumbnailFileNameLocal.split(".jpg".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        thumbnail = temp[0]
    } else {
        // No external storage available leaves the prefix empty
        val baseDirContainer = GlobalContext.get().get<Application>(Application::class, null, null)
                .getExternalFilesDir(null)?.let {
                    "${it.absolutePath}${File.separator}$storagePrefix${File.separator}${angle.clipAngleId}"
                }
        // Otherwise the prefix has the form externalFilesDir/storagePrefix/clipAngleId;
        // storeExampleClips passes the play card id as storagePrefix.
        thumbnail = baseDirContainer ?: ""
    }
    return thumbnail
}

/**
 * Groups cards by the value stored under one data key, chosen by the play group.
 */
fun populatePlayGroup(group: PlayGroup, plays: List<PlayCard>): Map<String, PlayCardList> {
    val playGroups = HashMap<String, PlayCardList>()
    // The when has no else branch, so adding a PlayGroup value will not compile until it is mapped
    // here.
    val key = when (group) {
        PlayGroup.NAME -> PlayCard.KEY_OFF_PLAY
        PlayGroup.FRONT -> PlayCard.KEY_DEF_FRONT
        PlayGroup.FORMATION -> PlayCard.KEY_OFF_FORM
        PlayGroup.BLITZ -> PlayCard.KEY_BLITZ
        PlayGroup.COVERAGE -> PlayCard.KEY_COVERAGE
        PlayGroup.SPECIAL_NAME -> PlayCard.KEY_SPECIAL_NAME
        PlayGroup.SPECIAL_TYPE -> PlayCard.KEY_SPECIAL_TYPE
        PlayGroup.SPECIAL_VS -> PlayCard.KEY_SPECIAL_VS
    }

    for (blitz in plays) {
        // A card with no value for the key is grouped under the empty-string label.
        val label = blitz.data.get(key) ?: ""
        // The first card with a new label creates its list. Cards keep their input order within
        // each list. For example, fronts "4-3", "4-3" and none give "4-3" with two cards and ""
        // with one.
        if (!playGroups.containsKey(label)) {
            playGroups.put(label, PlayCardList())
        }
        playGroups[label]?.add(blitz)
    }

    return playGroups
}
