/*
 * Hands out one shared instance that loads a user's teams from local storage and delivers them
 * through LiveData. The load runs in the background, and the result is posted on the UI thread.
 */
package com.elritec.hudroid.data.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.repositories.TeamRepository
import com.elritec.network.interfaces.RunOnThread
import org.koin.core.context.GlobalContext

class TeamsRepository private constructor(
        private val teamRepository: TeamRepository = GlobalContext.get().get(TeamRepository::class, null, null)) {

    companion object {
        /**
         * Volatile so the double-checked lock below sees an instance published by another thread.
         */
        @Volatile private var INSTANCE: TeamsRepository? = null

        @JvmStatic
        fun getInstance(): TeamsRepository =
            INSTANCE ?: synchronized(this) {
                // Checked again inside the lock so that two racing callers cannot both create an
                // instance.
                INSTANCE ?: TeamsRepository().also { INSTANCE = it }
            }
    }

    private val runOnThread: RunOnThread by GlobalContext.get().inject()

    fun getTeams(userId: String, forceRefresh: Boolean = false): LiveData<List<Team>> {
        // Holds no value until the background load finishes, so observers first see nothing.
        val teams = MutableLiveData<List<Team>>()
        val teamsFromDB = ArrayList<Team>()

        // The list is filled on the background thread and only then assigned on the UI thread.
        runOnThread.runInBackgroundThenUi(
            { teamsFromDB.addAll(teamRepository.findAll(userId)) },
            { teams.value = teamsFromDB }
        )

        return teams
    }
}
