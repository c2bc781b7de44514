/*
 * Builds the navigation view model factory around the teams repository.
 */
package com.elritec.hudroid.util

import com.elritec.hudroid.data.team.TeamsRepository
import com.elritec.hudroid.navigation.NavigationViewModelFactory

object InjectorUtils {

    /**
     * A getter, not a stored field, so getInstance is called on each access.
     */
    private val teamsRepository: TeamsRepository
        get() = TeamsRepository.getInstance()

    fun provideNavigationViewModelFactory(): NavigationViewModelFactory {
        return NavigationViewModelFactory(teamsRepository)
    }
}
