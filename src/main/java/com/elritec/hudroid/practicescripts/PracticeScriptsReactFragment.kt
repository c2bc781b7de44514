/*
 * Builds the React view for practice scripts. It passes the signed-in user's auth token, current
 * team id, host base URL and brownfield event id as launch options. No view is returned when the
 * fragment has no activity, no user is set, or there is no current team.
 */
package com.elritec.hudroid.practicescripts

import android.os.Bundle
import android.view.View
import com.elritec.hudroid.core.utilities.ConfigurationUtility
import com.elritec.hudroid.navigation.NavigationViewModel
import com.elritec.hudroid.react.HudlReactFragment

class PracticeScriptsReactFragment : HudlReactFragment() {

    override fun reactViewSupportsDarkMode(): Boolean {
        return true
    }

    override fun createReactView(): View? {
        // An early null return here or on the next line skips building the launch options.
        val user = activity?.let { NavigationViewModel.provide(it).user.value } ?: return null
        val teamId = user.currentTeam?.orNull()?.teamId ?: return null
        val reactService = react

        val launchOptions = Bundle().apply {
            putString("authToken", user.authToken)
            putString("currentTeamId", teamId)
            putString("hostUri", ConfigurationUtility.getUrlBase())
            putString("brownfieldEventID", brownfieldEventID)
        }

        return reactService.reactView(
            this,
            "Practice Scripts",
            launchOptions
        )
    }

    companion object {
        @JvmStatic
        fun newInstance() = PracticeScriptsReactFragment()
    }
}
