/*
 * Loads a team's season categories and storage usage, either from the network or from local
 * storage, and delivers them as a SeasonCategoriesEvent posted to the main thread instead of a
 * return value. Both load paths run in the background, look up the current season id, and post one
 * event with the list, that id, a flag that differs per path, the storage usage, the user and the
 * team. The network path also writes the fetched seasons and usage locally, so a later local load
 * can read them back.
 */
package com.elritec.library.platform.services

import com.elritec.base.clients.api.rest.StorageUsageApiClient
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.local_storage.models.video.SeasonCategory
import com.elritec.base.clients.local_storage.models.video.SeasonCategoryList
import com.elritec.base.clients.local_storage.repositories.SeasonRepository
import com.elritec.base.clients.local_storage.repositories.StorageUsageRepository
import com.elritec.base.clients.monolith.StorageUsageService
import com.elritec.base.clients.platform.services.SeasonService
import com.elritec.base.clients.platform.services.TeamService
import com.elritec.base.di.Injections
import com.elritec.base.events.SeasonCategoriesEvent
import com.elritec.base.mappers.TeamMapper
import com.elritec.base.models.storageusage.apiv2.response.GroupStorageUsageResponse
import com.elritec.base.models.team.api.response.SeasonCategoryListResponse
import com.elritec.base.utilities.postOnMainThread
import com.elritec.logging.Hudlog
import com.elritec.network.cache.CachingThreadPolicy
import com.elritec.network.interfaces.RunOnThread
import com.elritec.network.utils.ParallelHudlRequestManager
import java.sql.SQLException

class SeasonServiceImpl(
    private val seasonRepository: SeasonRepository = Injections.get(),
    private val teamService: TeamService = Injections.get(),
    private val storageUsageService: StorageUsageService = Injections.get(),
    private val storageUsageApiClient: StorageUsageApiClient = Injections.get(),
    private val storageUsageRepository: StorageUsageRepository = Injections.get()
): SeasonService {
    /**
     * Always resolved from Injections at construction, and unlike the other dependencies it cannot
     * be passed through the constructor.
     */
    private val runOnThread : RunOnThread = Injections.get()

    /**
     * Returns the id of the first season flagged as current, or null when none is; a SQLException
     * is reported and also gives null, so the event is still posted.
     */
    private fun loadCurrentSeasonId(teamId: String): String? {
        val seasons = try {
            seasonRepository.loadSeasons(teamId)
        } catch (e: SQLException) {
            Hudlog.reportException(e)
            null
        }
        return seasons?.firstOrNull { it.isCurrentSeason }?.seasonId
    }

    override fun fetchSeasonCategories(
        user: User,
        team: Team
    ) {
        runOnThread.runInBackground {
            // getResponse indexes below follow addRequest order: 0 is the category list and 1 the
            // storage usage; startRequestsAndWait blocks this background thread until the requests
            // finish.
            val requestManager = ParallelHudlRequestManager().apply {
                val seasonCategoryListRequest = teamService.fetchCategories(team.teamId).apply {
                    // When data is non-null, the caching callback maps it and stores the list for
                    // this team and user; null data is skipped.
                    setDataCachingStrategy(
                        { data ->
                            data?.let {
                                val list = TeamMapper.mapSeasonCategoryList(it)
                                seasonRepository.storeSeasonList(list, team, user.userId)
                            }
                        }, CachingThreadPolicy.CURRENT_THREAD_BEFORE_RETURN)
                }
                addRequest(seasonCategoryListRequest)
                addRequest(storageUsageApiClient.getStorageUsageForTeam(team.teamId))
                startRequestsAndWait()
            }

            // A null response leaves seasonCategoryList null, and the event is posted with it
            // anyway.
            val seasonCategoryList: SeasonCategoryList? = requestManager.getResponse<SeasonCategoryListResponse>(0)
                ?.let { response ->
                    val newList = TeamMapper.mapSeasonCategoryList(response).also {
                        seasonRepository.storeSeasonList(it, team, user.userId)
                    }
                    newList
                }.also {
                    // Sort seasons by name in descending order
                    it?.sortWith(object : Comparator<SeasonCategory> {
                        override fun compare(lhs: SeasonCategory, rhs: SeasonCategory): Int {
                            return (lhs.name.compareTo(rhs.name) * -1)
                        }
                    })
                }
            val storageUsageApiResponse = requestManager.getResponse<GroupStorageUsageResponse>(1)
            // Built from the index-1 response and written for this user and team before the event
            // is posted.
            val storageUsage = storageUsageService.buildAndWriteStorageUsage(
                storageUsageApiResponse,
                user.userId,
                team.teamId
            )

            // false here and true in loadSeasonCategories lets receivers tell the two paths apart.
            postOnMainThread(
                SeasonCategoriesEvent(
                    seasonCategoryList,
                    loadCurrentSeasonId(team.teamId),
                    false,
                    storageUsage,
                    user,
                    team
                )
            )
        }
    }

    override fun loadSeasonCategories(
        user: User,
        team: Team
    ) {
        // Reads only local data: seasons come from the team via TeamService and storage usage from
        // the repository, with no request made.
        runOnThread.runInBackground {
            val list = teamService.getSeasonsToGameCategoryLevel(team)
            val storageUsage = storageUsageRepository.getStorageUsage(user.userId, team.teamId)
            postOnMainThread(
                SeasonCategoriesEvent(
                    list,
                    loadCurrentSeasonId(team.teamId),
                    true,
                    storageUsage,
                    user,
                    team
                ))
        }
    }

    /**
     * Delegates straight to the repository, with no sorting and no background thread.
     */
    override fun storeSeasonList(newSeasons: List<SeasonCategory>, team: Team, userId: String) {
        seasonRepository.storeSeasonList(newSeasons, team, userId)
    }
}
